/*
 * List adapter that shows each integer entry as text, with a checkbox in edit mode (3) and
 * select-all mode (1). Check state is kept in mChecked, not in the views, so recycled rows show
 * the right state and the activity can read the selection. The mode is fixed at construction, so
 * changing it means building a new adapter.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrovia.gehua.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消息列表BaseAdapter。type 0 普通, 3 编辑(显示勾选框), 1 全选
 */

public class MessageAdapter extends BaseAdapter {
    private Context mContext;//上下文环境
    private ViewHolder holder;//缓存对象
    private List<Integer> list;
    /**
     * Modes 1 and 3 show the checkbox, and any other value hides it. Mode 1 also starts with every
     * row checked.
     */
    private int type;
    /**
     * One entry per row: true when the row is checked. All true in mode 1, all false otherwise.
     * The activity reads it to find the rows to delete.
     */
    public List<Boolean> mChecked;

    public MessageAdapter(List<Integer> list, Context context, int type) {
        this.list = list;
        this.mContext = context;
        this.type = type;
        mChecked = new ArrayList<Boolean>();
        // The constructor reads list.size(), so list must be non-null. mChecked gets one entry for
        // each item present at this point. Example: 4 items in mode 1 give [true, true, true,
        // true].
        for (int i = 0; i < list.size(); i++) {
            mChecked.add(type == 1);
        }
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
            holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each integer is shown as its decimal text.
        holder.tv_message.setText(String.valueOf(list.get(position)));
        // 编辑和全选时显示勾选框
        if (type == 3 || type == 1) {
            holder.cb_check.setVisibility(View.VISIBLE);
        } else {
            holder.cb_check.setVisibility(View.GONE);
        }
        // The checkbox is set from mChecked on every bind, so a recycled view does not keep the
        // previous row's tick.
        holder.cb_check.setChecked(mChecked.get(position));
        // The listener is rebuilt on every bind so the captured position matches the row.
        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click has already toggled the box, so its new state is what gets stored.
                mChecked.set(position, ((CheckBox) v).isChecked());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        CheckBox cb_check;
        TextView tv_message;
    }
}
