package com.garrovia.gehua.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选项卡下面的ViewPager. Everything the pages use is inherited from the support ViewPager.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one layout inflation uses.
     */
    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
