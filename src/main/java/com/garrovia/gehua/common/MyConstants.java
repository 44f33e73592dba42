/*
 * Fragment indexes 0 to 2 for the home, service and mine tabs, plus mutable screen width and
 * height that stay 0 until code assigns them.
 */
package com.garrovia.gehua.common;

public class MyConstants {

    /**
     * 首页
     */
    public static final int HOME_FRAGMENT_INDEX = 0;
    /**
     * 服务
     */
    public static final int SERVICE_FRAGMENT_INDEX = 1;

    /**
     * 我的
     */
    public static final int MINE_FRAGMENT_INDEX = 2;
    /**
     * 屏幕宽度
     */
    public static int SCREENWIDTH;
    /**
     * 屏幕高度
     */
    public static int SCREENHEITH;

}
