/*
 * A row of three equal-width text segments, built in code at construction. A tap first recolours
 * the row through select, then reports the view and its position (0 to 2) to the listener if one
 * is set. select is the only place colours change and it is private, so the highlight moves only
 * by a tap. Segments show no text until setSegmentText fills them.
 */
package com.garrovia.gehua.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;

/**
 * 三段式菜单栏: three segments in a row. The selected one is white on blue, the others blue on
 * white. Segment 0 starts selected.
 */
public class SegmentViewThree extends LinearLayout {
    /**
     * Fixed at three entries, and the loops in init and select run over its length.
     */
    private TextView[] mSegments = new TextView[3];
    private onSegmentViewClickListener mListener;

    public interface onSegmentViewClickListener {
        void onSegmentViewClick(View v, int position);
    }

    public SegmentViewThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // 8dp turned into pixels for this screen's density, for example 16 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (int i = 0; i < mSegments.length; i++) {
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(0, padding, 0, padding);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight is updated before the listener runs, so the listener already
                    // sees the new selection.
                    select(position);
                    if (mListener != null) {
                        mListener.onSegmentViewClick(v, position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally among the three segments.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mSegments[i] = tv;
        }
        // Applies the starting colours: segment 0 blue, the other two white.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < mSegments.length; i++) {
            if (i == position) {
                mSegments[i].setBackgroundColor(getResources().getColor(R.color.log_blue));
                mSegments[i].setTextColor(getResources().getColor(R.color.white));
            } else {
                mSegments[i].setBackgroundColor(getResources().getColor(R.color.white));
                mSegments[i].setTextColor(getResources().getColor(R.color.log_blue));
            }
        }
    }

    /**
     * 设置第index段的文字 (0..2)
     */
    public void setSegmentText(String text, int index) {
        // An index outside 0..2 throws ArrayIndexOutOfBoundsException.
        mSegments[index].setText(text);
    }

    public void setOnSegmentViewClickListener(onSegmentViewClickListener listener) {
        // Setting null stops the reports, but taps still move the highlight.
        mListener = listener;
    }
}
