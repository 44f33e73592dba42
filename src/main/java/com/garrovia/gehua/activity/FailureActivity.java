/*
 * Failure screen filled from three intent extras: title, main message and secondary message. An
 * empty "fail_str" is replaced by a default payment-failed text. The phone view dials the number
 * shown in the layout. The home button starts MainActivity without finishing this screen. Back
 * finishes and calls MyApplication.removeActivity.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.utils.ToolsUtil;

public class FailureActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_title;
	private ImageView iv_back; //返回
	private TextView fail_1,fail_2,phone; //再试一次
	private String title_name,fail_str,fail_str2;
	private String mobile;
	private Button bt_home;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failure);
		title_name = getIntent().getStringExtra("title_name");
		fail_str = getIntent().getStringExtra("fail_str");
		fail_str2 = getIntent().getStringExtra("fail_str2");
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
		// Only an exactly empty string gets the default text. The "fail_str" extra must be
		// present, because equals is called on it.
		if (fail_str.equals("")) {
			fail_1.setText("哎呀,支付失败啦!");
		}else{
			fail_1.setText(fail_str);
		}

		fail_2 =(TextView) findViewById(R.id.fail_2);
		fail_2.setText(fail_str2);
		phone =(TextView) findViewById(R.id.phone);
		// The number dialled comes from the layout's own phone text, read once here.
		mobile=phone.getText().toString().trim();
		phone.setOnClickListener(this);
		bt_home = (Button) findViewById(R.id.bt_home);
		bt_home.setOnClickListener(this);

	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			ToolsUtil.callPhone(FailureActivity.this, mobile);
			break;
		case R.id.bt_home:
			// This screen is not finished, so it stays beneath MainActivity on the back stack.
			startActivity(new Intent(this,MainActivity.class));
			break;
		case R.id.iv_back:
			finish();
			MyApplication.removeActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
