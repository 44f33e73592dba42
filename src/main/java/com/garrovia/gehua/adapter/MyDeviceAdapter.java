/*
 * Binds a list of Equipinfolist items to item_list_tv rows, choosing the icon, the labels and
 * which fields to show from each item's getRestypeid code. The count is the list size, with a null
 * list counted as empty. getItem checks the position range, and the item id is the position
 * itself. getView reuses a recycled row through the ViewHolder kept in its tag, then rewrites
 * every field. Because a row may still carry values from its last binding, each branch must set
 * the visibility and text of everything it shows.
 */
package com.garrovia.gehua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.model.Equipinfolist;

import java.util.ArrayList;

/**
 * @Description 设备列表BaseAdapter
 */

public class MyDeviceAdapter extends BaseAdapter {
    private Context mContext;//上下文环境
    /**
     * Holds the holder of the row bound most recently. It is reassigned on every getView call, so
     * it is only meaningful within that call.
     */
    private ViewHolder holder;//缓存对象
    /**
     * The list is kept by reference, so changes the caller makes to it appear after the list view
     * next asks for rows.
     */
    private ArrayList<Equipinfolist> elist;

    //构造方法初始化成员变量
    public MyDeviceAdapter(Context context, ArrayList<Equipinfolist> list) {
        this.mContext = context;
        this.elist = list;
    }

    /**
     * @Description 获取条目总数
     * @return
     */
    @Override
    public int getCount() {
        // A null list gives 0 rows, so the list view asks for no rows at all.
        return elist != null ? elist.size() : 0;//三目运算符
    }

    /**
     * @Description 根据位置得到对象
     * @param position
     * @return
     */
    @Override
    public Object getItem(int position) {
        // A position outside 0 to size-1 returns null instead of throwing. For example, position 3
        // in a 3-item list returns null.
        return (position >= 0 && position < elist.size()) ? elist.get(position) : null;
    }

    /**
     * @Description 根据位置得到id
     * @param position
     * @return
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @Description 根据位置得到view对象
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //1.获取缓存的view对象
        if (convertView == null) {
            //初始化view
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_tv, null);
            // The holder is built once for each inflated row, so a reused row skips the
            // findViewById lookups.
            holder = new ViewHolder();


            //通过ViewHolder记录
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.deviceinfo_name = (TextView) convertView.findViewById(R.id.deviceinfo_name);
            holder.xinghao = (TextView) convertView.findViewById(R.id.xinghao);
            holder.tv_xinghao = (TextView) convertView.findViewById(R.id.tv_xinghao);
            holder.mac = (TextView) convertView.findViewById(R.id.mac);
            holder.tv_mac = (TextView) convertView.findViewById(R.id.tv_mac);
            holder.kahao = (TextView) convertView.findViewById(R.id.kahao);
            holder.tv_zhinengka = (TextView) convertView.findViewById(R.id.tv_zhinengka);

            //通过setTag()方法，把viewHolder保存起来
            convertView.setTag(holder);

        } else {

            //通过convertView的getTag()方法取出ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }

        //4.重新赋值

        String reCode = elist.get(position).getRestypeid();

        // Codes "40" to "43", "62", "63", "68" and "70" share one layout: icon_jidinghe, a visible
        // card-number row and the number from getResno. Matching uses string equality, so "040"
        // does not match "40" and falls through to the last branch.
        if (reCode.equals("40") || reCode.equals("41") || reCode.equals("42") || reCode.equals("43") || reCode.equals("62")
                || reCode.equals("63") || reCode.equals("68") || reCode.equals("70")) {
            //不同的类型显示不同图标（机顶盒）
            holder.imageView.setBackgroundResource(R.mipmap.icon_jidinghe);
            //设置显示
            holder.kahao.setVisibility(View.VISIBLE);
            // The row is set back to VISIBLE because a recycled row may have been hidden by the
            // "65" branch or the default branch.
            holder.tv_zhinengka.setVisibility(View.VISIBLE);

            holder.xinghao.setText("设备名称:");
            holder.mac.setText("机顶盒号:");
            holder.kahao.setText("智能卡号:");

            holder.deviceinfo_name.setText(elist.get(position).getResTypeName());//设置名称
            holder.tv_xinghao.setText(elist.get(position).getRescodename());
            holder.tv_mac.setText(elist.get(position).getResno());
            // The card-number row is filled from getCarName, and only in the branches that show
            // that row.
            holder.tv_zhinengka.setText(elist.get(position).getCarName());

        } else if (reCode.equals("65")) {
            //电视
            holder.imageView.setBackgroundResource(R.mipmap.icon_tv);
            //设置显示
            holder.kahao.setVisibility(View.INVISIBLE);
            // INVISIBLE keeps the row's space in the layout. The card text is not rewritten here,
            // so any old text stays but cannot be seen.
            holder.tv_zhinengka.setVisibility(View.INVISIBLE);

            //重新赋值
            holder.xinghao.setText("设备名称:");
            holder.mac.setText("设备编号:");
            holder.deviceinfo_name.setText(elist.get(position).getResTypeName());//设置名称
            holder.tv_xinghao.setText(elist.get(position).getRescodename());
            holder.tv_mac.setText(elist.get(position).getResno());

        }else if (reCode.equals("69")) {
            //电视
            holder.imageView.setBackgroundResource(R.mipmap.icon_tv);
            //设置显示
            holder.kahao.setVisibility(View.VISIBLE);
            // Code "69" uses the same icon and labels as "65", but it shows the card-number row as
            // the first branch does.
            holder.tv_zhinengka.setVisibility(View.VISIBLE);

            //重新赋值
            holder.xinghao.setText("设备名称:");
            holder.mac.setText("设备编号:");
            holder.kahao.setText("智能卡号:");
            holder.deviceinfo_name.setText(elist.get(position).getResTypeName());//设置名称
            holder.tv_xinghao.setText(elist.get(position).getRescodename());
            holder.tv_mac.setText(elist.get(position).getResno());
            holder.tv_zhinengka.setText(elist.get(position).getCarName());

        }else {
            //不同的类型显示不同图标（路由器）宽带
            holder.imageView.setBackgroundResource(R.mipmap.icon_web);

            // Any other code, for example "66", gets icon_web, the labels "设备型号:" and "Mac地址:",
            // and getResmac in place of getResno.
            holder.xinghao.setText("设备型号:");
            holder.mac.setText("Mac地址:");
            holder.deviceinfo_name.setText(elist.get(position).getResTypeName());//设置名称
            holder.tv_xinghao.setText(elist.get(position).getRescodename());
            holder.tv_mac.setText(elist.get(position).getResmac());

            //设置显示
            holder.kahao.setVisibility(View.INVISIBLE);
            // The card-number row is hidden after the other fields are set, so any card text left
            // from an earlier binding stays out of sight.
            holder.tv_zhinengka.setVisibility(View.INVISIBLE);
        }

        //5.返回item的view对象
        return convertView;
    }

    /**
     * @Description 缓存条目控件的ViewHolder
     */

    private class ViewHolder {
        /**
         * These views are found once when a row is inflated and reused on every rebind of that
         * row.
         */
        TextView deviceinfo_name,xinghao,tv_xinghao,mac,	tv_mac,kahao,tv_zhinengka;
        ImageView imageView;
    }

}
