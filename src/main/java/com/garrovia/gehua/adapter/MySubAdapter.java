/*
 * Shows a string array as item_query_grid rows and marks one selected position. The selected row
 * gets black text and a visible check image; every other row gets the child_title colour and has
 * the image removed. setChildData and setSelectedPosition only store values and do not refresh the
 * view, so a refresh such as notifyDataSetChanged is needed afterwards.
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

/**
 *@Description 定义一个类继承BaseAdapter,用来加载二级数据
 */

public class MySubAdapter extends BaseAdapter {
    /**
     * This defaults to 0, so the first row is marked until a selection is set. A value outside the
     * array's range, such as -1, marks no row.
     */
    int mPosition = 0;
	/**
	 * 	声明二级数据存放的数组
	 */	
	String[] mChildArr;
	Context mContext;
	/**
	 * 	提供写的外部可以调用的方法对成员变量赋值
	 */
	public void setChildData(String [] mChildArr)
	{
		this.mChildArr = mChildArr;
	}
	
	public MySubAdapter(Context context){
		mContext = context;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_query_grid, null);

			holder.childText=(TextView)convertView.findViewById(R.id.textview1);

			holder.childImage=(ImageView)convertView.findViewById(R.id.iv_choose);
			convertView.setTag(holder);// 将Holder存储到convertView中
		} else {
			holder = (ViewHolder) convertView.getTag();// 重新获取Holder
		}

		holder.childText.setText(mChildArr[position]);
		// Both branches set the colour and the visibility, so a recycled row never keeps an old
		// mark.
		if(mPosition==position){
			holder.childText.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.childImage.setVisibility(View.VISIBLE);
		}else{
			holder.childText.setTextColor(mContext.getResources().getColor(R.color.child_title));
			holder.childImage.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return mChildArr == null ? 0 : mChildArr.length;
	}

	@Override
	public Object getItem(int position) {
		return mChildArr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 设置选中位置
	 */
	public void setSelectedPosition(int position) {
		mPosition = position;
	}
	static class ViewHolder {
		TextView childText;
		ImageView childImage;
	}
}
