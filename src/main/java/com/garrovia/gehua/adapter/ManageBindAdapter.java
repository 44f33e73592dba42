/*
 * List adapter that shows each bound customer as a row with a name and a customer code. It keeps a
 * reference to the list it is given, so changes to that list appear after notifyDataSetChanged.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.model.UserInfo;

import java.util.ArrayList;

/**
 * @Description 已绑定客户信息列表BaseAdapter
 */

public class ManageBindAdapter extends BaseAdapter {
    private Context mContext;//上下文环境
    private ViewHolder holder;//缓存对象
    private ArrayList<UserInfo> list;

    //构造方法初始化成员变量
    public ManageBindAdapter(Context context, ArrayList<UserInfo> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return (position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated and its two text views are cached in the tag. A recycled row
        // reuses them.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manage_bind, null);
            holder = new ViewHolder();
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_usercode = (TextView) convertView.findViewById(R.id.tv_usercode);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 客户名称和客户编号
        holder.tv_username.setText(list.get(position).getUserName());
        holder.tv_usercode.setText(list.get(position).getUserCode());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_username, tv_usercode;
    }
}
