/*
 * Checks a current password, a new password and its repeat on the device, then sends the change
 * request on a background task and acts on the parsed reply. onCreate builds the loading dialog
 * before initView wires the views, and change() is reached only through the change button; the
 * back arrow just finishes the screen. The request sends the stored phone number, the device info
 * and fixed platform and action strings. The reply's result code decides whether to open the
 * settings screen or to stay here and show the server's note.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.UserChageBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Holds the current password: its layout id is et_repassword, while et_chongshe and et_queren
	 * are bound to the new-password and repeat fields.
	 */
	private EditText et_dangqian;
	private EditText et_chongshe;
	private EditText et_queren;

	private Button bt_change;

	private TextView tv_title;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		mLoadingDialog = new LoadingDialog(this);

		initView();
	}


	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("修改密码");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		et_dangqian = (EditText) findViewById(R.id.et_repassword);
		et_chongshe = (EditText) findViewById(R.id.et_renewpassword);
		et_queren = (EditText) findViewById(R.id.et_repword);

		bt_change = (Button) findViewById(R.id.bt_change);
		bt_change.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.bt_change:
				change();
				break;
			default:
				break;
		}
	}

	/**
	 * 修改密码
 	 */
	private void change(){
		// Trimmed, so input of only spaces counts as empty and leading or trailing spaces are
		// never sent.
		final String chongshe = et_chongshe.getText().toString().trim();
		String queren = et_queren.getText().toString().trim();
		final String dangqian = et_dangqian.getText().toString().trim();

		// Checks run in order (current, new, repeat, match) and only the first failing one shows a
		// toast; e.g. new "abc" with repeat "abd" passes every empty check and stops at the
		// mismatch.
		if(dangqian.isEmpty()){
			showToast("当前密码不能为空!!!");
		}else if(chongshe.isEmpty()){
			showToast("请输入新的密码!!!");
		}else if(queren.isEmpty()){
			showToast("请确认当前输入的密码!!!");
		}else if(!queren.equals(chongshe)){
			showToast("两次输入的密码不一致!!!");
		}else{
			// The dialog stays up until one of the reply branches below dismisses it.
			showLoadingDialog();
			TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
				@Override
				public void execute() {
					final String json = NetUtil.passwordChange(mContext, SharedUtil.getPhone_num(ChangePasswordActivity.this),
							dangqian, chongshe, "Android", ToolsUtil.phoneInfo(mContext), "changePassword");

					final UserChageBean bean = ParserJson.user_chage_password(json);
					if(bean!=null && bean.getResult()!=null){
						// Only result code "0000" opens SettingActivity; any other code shows the
						// server's note and leaves the user here, and a null bean or result only
						// closes the dialog.
						if(bean.getResult().getResultcode().equals("0000")){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissLoadingDialog();
									showToast(bean.getResult().getResultnote());
									startActivity(new Intent(ChangePasswordActivity.this,SettingActivity.class));
								}
							});
						}else{
							dismissLoadingDialog();
							showToast(bean.getResult().getResultnote());
						}

					}else{
						dismissLoadingDialog();
					}

				}

				@Override
				public void onTaskNumChanged(int taskNum) {

				}
			});

		}
	}

}
