/*
 * Supplies an empty list. With a count of zero the list never asks for a row, so getView just
 * returns whatever it was given.
 */
package com.garrovia.gehua.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * @Description 收货列表BaseAdapter,目前没有数据
 */

public class ReceivingAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
