/*
 * Two callbacks that take a Bundle; the second returns strings.
 */
package com.garrovia.gehua.interfaces;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Fragment中的方法回调
 */
public interface FragmentCallBack {

    void callbackFun1(Bundle bundle);

    ArrayList<String> callbackFun2(Bundle bundle);

}
