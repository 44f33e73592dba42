/*
 * Binds MoniList items to lv_tv rows showing the product name, the state, the price followed by
 * "元" and the end date's first part. The renew area only shows a "敬请期待" toast. Rows are reused
 * through a ViewHolder kept in the view's tag, and every displayed field is rewritten on each
 * bind, so a recycled row shows no stale values.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.model.MoniList;

import java.util.ArrayList;

/**
 * @Description 电视业务列表BaseAdapter
 */

public class MyYewu2Adapter extends BaseAdapter {
    private Context mContext;//上下文环境
    /**
     * Holds the holder of the row bound most recently. It is reassigned on every getView call, so
     * it is only meaningful within that call.
     */
    private ViewHolder holder;//缓存对象
    private ArrayList<MoniList> monis;
    /**
     * Scratch array for the split end date, shared by all rows.
     */
    private String [] time;

    //构造方法初始化成员变量
    public MyYewu2Adapter(Context context, ArrayList<MoniList> monis) {
        this.mContext = context;
        this.monis=monis;
    }

    /**
     * @return
     * @Description 获取条目总数
     */
    @Override
    public int getCount() {
        // A null list gives 0 rows.
        return monis != null ? monis.size() : 0;//三目运算符
    }

    /**
     * @param position
     * @return
     * @Description 根据位置得到对象
     */
    @Override
    public Object getItem(int position) {
        // A position outside the list's range returns null instead of throwing.
        return (position >= 0 && position < monis.size()) ? monis.get(position) : null;
    }

    /**
     * @param position
     * @return
     * @Description 根据位置得到id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @param position
     * @param convertView
     * @param parent
     * @return
     * @Description 根据位置得到view对象
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //1.获取缓存的view对象
        if (convertView == null) {
            //初始化view
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_tv, null);
            holder = new ViewHolder();

            //初始赋值
            holder.tv_net = (TextView) convertView.findViewById(R.id.tv_net);//资费
            holder.tv_feiyong = (TextView) convertView.findViewById(R.id.tv_feiyong);//费用
            holder.tv_daoqi = (TextView) convertView.findViewById(R.id.time);//时间
            holder.zhuangtai=(TextView)convertView.findViewById(R.id.zhuangtai);//状态
            holder.rl_xufei=(RelativeLayout)convertView.findViewById(R.id.rl_xufei);
            // The listener does not depend on the position, so it is set once at inflation and
            // needs nothing on rebind.
            holder.rl_xufei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext,"敬请期待",Toast.LENGTH_SHORT).show();
                }
            });
            //通过setTag()方法，把viewHolder保存起来
            convertView.setTag(holder);

        } else {

            //通过convertView的getTag()方法取出ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        //4.重新赋值

        if (null!=monis.get(position).getEndDate()) {
            // Only the text before the first space is shown. A value like "D T" shows "D", and one
            // with no space is shown whole.
            time = monis.get(position).getEndDate().split(" ");//分割字符串
            holder.tv_daoqi.setText(time[0]);

        }else {
            // Clears text left from a recycled row when the item has no end date.
            holder.tv_daoqi.setText("");
        }


        // Concatenating with "" shows a null name or state as "null".
        holder.tv_net.setText(""+monis.get(position).getProductName());
        holder.zhuangtai.setText(""+monis.get(position).getState());
        // The price is concatenated with "元", so a null price shows as "null元".
        holder.tv_feiyong.setText(monis.get(position).getPrice()+"元");


        //5.返回item的view对象
        return convertView;
    }

    /**
     * @Description 缓存条目控件的ViewHolder
     */

    private class ViewHolder {
        /**
         * These views are found once per inflated row and reused on each rebind.
         */
        TextView tv_net,tv_feiyong,tv_daoqi,zhuangtai;
        RelativeLayout rl_xufei;
    }

}
