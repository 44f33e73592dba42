/*
 * Binds a list of Accountlist payment records to a list view, one row per record showing service
 * name, payment date and amount. The adapter keeps the caller's list by reference, so edits to
 * that list appear after notifyDataSetChanged.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.model.Accountlist;

import java.util.ArrayList;

/**
 * @Description 缴费明细列表BaseAdapter
 */

public class MyDetailAdapter extends BaseAdapter {
    private Context mContext;//上下文环境
    private ViewHolder holder;//缓存对象
    private ArrayList<Accountlist> list;

    //构造方法初始化成员变量
    public MyDetailAdapter(Context context, ArrayList<Accountlist> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the view shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return (position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list has no recycled view to offer, and its three
        // TextViews are looked up once and stored as the view's tag. Later binds read them back
        // from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_detail, null);
            holder = new ViewHolder();
            holder.tv_servicename = (TextView) convertView.findViewById(R.id.tv_servicename);
            holder.tv_paymentdate = (TextView) convertView.findViewById(R.id.tv_paymentdate);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 业务名称、缴费日期、金额
        holder.tv_servicename.setText(list.get(position).getServicename());
        // Every field is rewritten on each bind, so a recycled row never keeps text from the
        // record it showed before.
        holder.tv_paymentdate.setText(list.get(position).getPaymentdate());
        holder.tv_amount.setText(list.get(position).getAmount());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_servicename, tv_paymentdate, tv_amount;
    }
}
