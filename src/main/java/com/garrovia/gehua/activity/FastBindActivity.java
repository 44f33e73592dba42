/*
 * Quick-bind confirmation screen that shows the user's status icon and hands a result back to its
 * caller. Confirm sets RESULT_OK with the int extra "return" set to 2 and finishes. The back arrow
 * finishes without setting a result, so the caller receives RESULT_CANCELED. The status icon is
 * refreshed in every onResume from the stored user state, using the same mapping as
 * DeviceInfoActivity.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.utils.SharedUtil;

public class FastBindActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_title,tv_number,tv_username,tv_address;
	private ImageView iv_back; //返回
	private ImageView iv_state; //用户状态
	private Button bt_queding;
	private String state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fastbind);
		initView();
	}
	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("快捷绑定");
		iv_state = (ImageView) findViewById(R.id.iv_state);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_address = (TextView) findViewById(R.id.tv_address);
		bt_queding = (Button) findViewById(R.id.bt_queding);
		bt_queding.setOnClickListener(this);
	}
	@Override
	public void initData() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_queding:
			Intent intent = new Intent();
			// The caller reads this as an int under "return"; 2 is the only value set here.
			intent.putExtra("return", 2);
			setResult(RESULT_OK,intent);
			finish();
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// A null state becomes the text "null" through the concatenation and so shows the "other"
		// icon.
		state =""+ SharedUtil.getUser_State(mContext);
		Log.e("state", state);
		if (state.equals("正常")){
			iv_state.setBackgroundResource(R.mipmap.state_normal);// 正常
		}else if (state.equals("欠费停")){
			iv_state.setBackgroundResource(R.mipmap.state_arrearage);// 欠费停
		}else if (state.equals("剪线停")){
			iv_state.setBackgroundResource(R.mipmap.state_cut_line);// 剪线停
		}else if (state.equals("主动停")){
			iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend);// 主动停
		}else{
			iv_state.setBackgroundResource(R.mipmap.state_other);// 其他
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
