/*
 * A horizontal tab strip whose tabs are built in code from a label array. Each tab is a vertical
 * pair of a text view and a thin underline. mTabs and mLines hold these at matching indexes, and
 * setTabsDisplay walks both to colour the chosen tab and show only its line. A tap selects the
 * tab, then passes its index to the listener. Until setLabels is called the strip is empty and
 * setTabsDisplay does nothing.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部的tab选项卡: one label per page, built in code by setLabels. The selected label is blue with
 * a blue underline, the others are black without one.
 */
public class TopIndicator extends LinearLayout {
    /**
     * Parallel lists: entry i of mTabs and entry i of mLines belong to the same tab. setLabels
     * clears and refills both together, which keeps them aligned.
     */
    private List<TextView> mTabs = new ArrayList<TextView>();
    private List<View> mLines = new ArrayList<View>();
    private OnTopIndicatorListener mListener;

    public interface OnTopIndicatorListener {
        void onIndicatorSelected(int index);
    }

    public TopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Replaces the tabs with one per label; tab 0 starts selected.
     */
    public void setLabels(String[] labels) {
        // Clearing the views and both lists first lets setLabels be called again to replace the
        // tabs, with nothing left over.
        removeAllViews();
        mTabs.clear();
        mLines.clear();
        int padding = dp(10);
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView tv = new TextView(getContext());
            tv.setText(labels[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, padding, 0, padding);
            item.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            View line = new View(getContext());
            line.setBackgroundColor(getResources().getColor(R.color.log_blue));
            // The underline is 2dp high and always blue. Its visibility, not its colour, marks the
            // selection.
            item.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2)));

            // The listener sits on the whole tab, so a tap on the underline area counts too.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight moves before the listener hears the index.
                    setTabsDisplay(getContext(), index);
                    if (mListener != null) {
                        mListener.onIndicatorSelected(index);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tv);
            mLines.add(line);
        }
        // An empty label array leaves the strip empty and this call does nothing, while a null
        // array throws.
        setTabsDisplay(getContext(), 0);
    }

    public void setOnTopIndicatorListener(OnTopIndicatorListener listener) {
        mListener = listener;
    }

    /**
     * Shows the tab at index as selected and the others as not.
     */
    public void setTabsDisplay(Context context, int index) {
        // An index outside the range selects nothing: every tab turns black with no line. Calling
        // this directly moves the highlight without notifying the listener.
        for (int i = 0; i < mTabs.size(); i++) {
            if (i == index) {
                mTabs.get(i).setTextColor(context.getResources().getColor(R.color.log_blue));
                mLines.get(i).setVisibility(View.VISIBLE);
            } else {
                mTabs.get(i).setTextColor(context.getResources().getColor(R.color.black));
                // INVISIBLE rather than GONE keeps the line's 2dp of space, so the tab height does
                // not change with selection.
                mLines.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private int dp(int value) {
        // For example, dp(10) gives 30 px at density 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
