/*
 * Failure screen whose title and message come from the "title_name" and "fail_str" intent extras.
 * Tapping the phone view dials the number in its layout text. The retry view finishes only when a
 * network is connected, so tapping it offline does nothing. The back arrow and the back key both
 * finish.
 */
package com.garrovia.gehua.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.utils.ToolsUtil;

public class Failure2Activity extends BaseActivity implements View.OnClickListener{
	private TextView tv_title;
	private ImageView iv_back; //返回
	private TextView fail_1,fail_2,phone; //再试一次
	private String title_name,fail_str;
	private String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failure2);
		title_name = getIntent().getStringExtra("title_name");
		fail_str = getIntent().getStringExtra("fail_str");
		initView();
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText(title_name);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(this);
		fail_1 =(TextView) findViewById(R.id.fail_1);
		fail_2 =(TextView) findViewById(R.id.fail_2);
		fail_1.setText(fail_str);
		fail_2.setOnClickListener(this);
		phone =(TextView) findViewById(R.id.phone);
		// The number dialled is read once from the layout text, so changing it means changing the
		// layout.
		mobile=phone.getText().toString().trim();
		phone.setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			ToolsUtil.callPhone(Failure2Activity.this, mobile);
			break;
		case R.id.fail_2:
			// Offline, the tap leaves the user on this screen.
			if (ToolsUtil.isNetworkConnected(this)) {
				finish();
			}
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
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	// 监听back键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on a back press, then still passes the event on to super.
		if ((keyCode==KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
