/*
 * A Scroller that ignores whatever duration the caller passes and scrolls for mDuration
 * milliseconds every time. Paging speed is therefore set only through setmDuration, not by
 * distance or fling speed.
 */
package com.garrovia.gehua.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定翻页速度的Scroller: every scroll takes mDuration, whatever duration the ViewPager asks for.
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * Defaults to 250 ms. A change takes effect on the next scroll started, not on one already
     * running.
     */
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Without this override, the four-argument form would use Scroller's default duration
        // instead of mDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int time) {
        mDuration = time;
    }
}
