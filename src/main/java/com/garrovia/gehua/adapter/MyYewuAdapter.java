/*
 * Binds a list of ProductList entries to ListView rows inflated from lv_yewu. Each row shows the
 * product name, the product id and the part of the end date before its first space. Rows are
 * recycled through a ViewHolder kept in the view's tag, and the holder and time fields are
 * overwritten as scratch on every getView call. Each row's rl_xufei area opens WebViewActivity on
 * a payment page whose URL carries the stored customer code.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.WebViewActivity;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.model.ProductList;
import com.garrovia.gehua.utils.SharedUtil;

import java.util.ArrayList;

public class MyYewuAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list object itself, not a copy; getCount treats null as an empty list.
     */
    private ArrayList<ProductList> Plist;
    /**
     * Reassigned on every getView call to the holder of the row being bound, so it carries nothing
     * from one row to the next.
     */
    private ViewHolder holder;
    private String time[];

    public MyYewuAdapter(Context mContext, ArrayList<ProductList> plist) {
        this.mContext = mContext;
        this.Plist = plist;
    }

    public int getCount() {
        return Plist != null ? Plist.size() : 0;
    }

    /**
     * Out-of-range positions give null instead of throwing, e.g. index 3 of a three-item list.
     */
    public Object getItem(int index) {
        return index >= 0 && index < Plist.size() ? Plist.get(index) : null;
    }

    /**
     * The row position doubles as the id, so ids shift whenever the list changes.
     */
    public long getItemId(int id) {
        return id;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_yewu, null);
            holder = new ViewHolder();
            holder.tv_zhuangt = (TextView) convertView.findViewById(R.id.tv_zhuangt);
            holder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            holder.tv_daoqi = (TextView) convertView.findViewById(R.id.tv_daoqi);
            holder.carNum = (TextView) convertView.findViewById(R.id.carNum);
            holder.tv_kahao = (TextView) convertView.findViewById(R.id.tv_kahao);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.rl_xufei = (RelativeLayout) convertView.findViewById(R.id.rl_xufei);
            // Set once per inflated view. The target URL does not depend on position, so a
            // recycled row needs no new listener.
            holder.rl_xufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("name", "产品订购");
                    // The customer code is read when the row is clicked, not when it is bound, so
                    // it reflects the latest stored value.
                    intent.putExtra("url", "http://portal.example/app_lib/programe/pay_pro.html?custCode=" + SharedUtil.getCust_Code(MyApplication.getInstance()));
                    mContext.startActivity(intent);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text so that a recycled row never keeps the previous row's date.
        if (Plist.get(position).getEndDate() != null) {
            // Only the part before the first space is shown: "A B" displays "A", and a value with
            // no space is shown whole.
            time = Plist.get(position).getEndDate().split(" ");
            holder.tv_daoqi.setText(time[0]);
        } else {
            holder.tv_daoqi.setText("");
        }
        holder.carNum.setText("产品编号:");
        // String concatenation turns a null name or id into the text "null" rather than failing.
        holder.tv_order.setText("" + Plist.get(position).getProductName());
        holder.tv_kahao.setText("" + Plist.get(position).getProductId());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_zhuangt;
        TextView tv_order;
        TextView tv_daoqi;
        TextView tv_kahao;
        TextView carNum;
        TextView zhuangtai;
        ImageView imageView;
        RelativeLayout rl_xufei;
    }
}
