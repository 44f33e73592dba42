/*
 * Confirms a new registration and at once logs in, in the background, with the phone number and
 * password that RegistereActivity stored in SharedUtil. A "0000" result records "login" =
 * "success" in MyPreference on the UI thread; any other outcome leaves that entry untouched and
 * shows nothing. The user can then bind now, which opens IdentificationActivity after "Number" is
 * set to "99", bind later, which opens MainActivity, or go back.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

/**
 * 注册成功
 */
public class RegistereSuccessActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_title;
	private ImageView iv_back;
	private Button bt_binder;
	private LinearLayout ll_shaohoubangding;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registere_success);
		initView();
		// initData runs straight after initView, so the login starts as soon as the screen opens,
		// without a tap.
		initData();
	}
	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("注册成功");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		bt_binder = (Button) findViewById(R.id.bt_binder);
		bt_binder.setOnClickListener(this);
		ll_shaohoubangding = (LinearLayout) findViewById(R.id.ll_shaohoubangding);
		ll_shaohoubangding.setOnClickListener(this);
	}

	@Override
	public void initData() {
		TaskManagerFactory.createDataTaskManager().addTask(
				new ITask() {
					@Override
					public void execute() {
						//登录
						String result = NetUtil.login(mContext, SharedUtil.getPhone_num(mContext), SharedUtil.getPass_word(mContext), "1", "Android", ToolsUtil.phoneInfo(mContext), "login");
						final UserLoginBean bean = ParserJson.user_login(result);
						// A reply that can't be parsed, or one whose code isn't "0000", is ignored
						// without any message to the user.
						if (bean != null && bean.getResult() != null) {
							if (bean.getResult().getResultcode().equals("0000")) {//成功
								RegistereSuccessActivity.this.runOnUiThread(new Runnable() {//运行在主线程中
									@Override
									public void run() {
										//记录登录状态
										MyPreference.putStringValue(mContext, "login", "success");
									}
								});

							}
						}
					}

					@Override
					public void onTaskNumChanged(int taskNum) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 添加绑定
			case R.id.bt_binder:
				// The "Number" value is written before IdentificationActivity starts, so it is
				// already in place when that screen opens.
				MyPreference.putStringValue(mContext, "Number", "99");
				startActivity(new Intent(mContext, IdentificationActivity.class));
				break;
			//稍后绑定
			case R.id.ll_shaohoubangding:
				startActivity(new Intent(mContext, MainActivity.class));
				break;
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
