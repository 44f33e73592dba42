package com.garrovia.gehua.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrovia.gehua.R;

/**
 *@Description 定义一个类继承BaseAdapter,用来加载一级数据
 */

public class MyStairAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted row. It starts at 0, matching the second-level list, which first
	 * shows the entries of row 0.
	 */
	int mPosition = 0;
	/**
	 * 	声明一级数据存放的数组
	 */
	String[] mGroupArr;
	Context mContext;

	/**
	 * The array may be null; getCount then reports no rows.
	 */
	public MyStairAdapter(Context context, String[] mGroupArr){
		mContext = context;
		this.mGroupArr = mGroupArr;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stair, null);

			holder.groupText=(TextView)convertView.findViewById(R.id.textview);
			convertView.setTag(holder);// 将Holder存储到convertView中
		} else {
			holder = (ViewHolder) convertView.getTag();// 重新获取Holder
		}

		// Text, colour and background are all set on every bind so recycled rows do not keep an
		// old selection state.
		holder.groupText.setText(mGroupArr[position]);
		// Only the row at mPosition gets black text on white; every other row uses the unselected
		// colours.
		if(mPosition==position){
			holder.groupText.setTextColor(mContext.getResources().getColor(R.color.black));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}else{
			holder.groupText.setTextColor(mContext.getResources().getColor(R.color.child_title));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.page_bg));
		}

		return convertView;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list.
		return mGroupArr == null ? 0 : mGroupArr.length;
	}

	@Override
	public Object getItem(int position) {
		// Callers must pass a position below getCount, because there is no range check here.
		return mGroupArr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 设置选中位置
	 */
	public void setSelectedPosition(int position) {
		// This only records the index. The caller must call notifyDataSetChanged for the highlight
		// to move.
		mPosition = position;
	}
	/**
	 * The holder is static, so it keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView groupText;
	}
}
