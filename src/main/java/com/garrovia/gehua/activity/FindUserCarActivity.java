/*
 * Recovers a broadband customer code from a contact number and an ID card number. On submit it
 * classifies the number, then checks in order that the number is present, the ID is present and
 * the ID format is valid. It then shows the loading dialog, hides the keyboard and queries the
 * server in a task. "000000" opens UserCarActivity with the returned user id and finishes; other
 * codes toast the server's note.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.RegExpValidatorUtils;
import com.garrovia.gehua.utils.ToolsUtil;

public class FindUserCarActivity extends BaseActivity implements View.OnClickListener{
	private ImageView iv_back;  //返回
	private TextView tv_title; //标题
	private Button bt_submit; //提交按钮
	private LayoutInflater inflater;
	private MyApplication myApplication;
	private View view;
	private EditText et_usercar; //身份证号
	private EditText et_stbnumb;
	private LinearLayout ll_input;
	private TextView wangji;
	private String certId;
	/**
	 * Extra name under which the returned user id is passed to UserCarActivity.
	 */
	public static final String KEY = "usercar";
	private String contactNumber;
	/**
	 * phone1, phone2 and contactType are rewritten on each submit and read later by the task's
	 * request.
	 */
	private String phone1 = "";
	private String phone2 = "";
	private String contactType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fusercar);
		mLoadingDialog = new LoadingDialog(this);
		initView();
	}
	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("找回宽带用户编码");
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		et_stbnumb = (EditText) findViewById(R.id.et_stbnumb);
		et_usercar = (EditText) findViewById(R.id.et_usercar);
	}
	@Override
	public void initData() {

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_submit:
				 contactNumber = et_stbnumb.getText().toString().trim();
				 certId = et_usercar.getText().toString().trim();
				// More than 9 characters is taken as a mobile (type "0", phone1), otherwise a
				// landline (type "1", phone2); e.g. 11 digits gives type "0". The other one is
				// emptied, so only the number typed now is sent.
				if(contactNumber.length()>9){
					contactType = "0";
					phone1 = contactNumber;
					phone2 = "";
				}else{
					contactType = "1";
					phone1 = "";
					phone2 = contactNumber;
				}
				// Classification runs before this check, so an empty entry is first set up as a
				// landline and only then rejected here.
				if(contactNumber==null|| "".equals(contactNumber)){
					showToast("号码不能为空!");
					et_stbnumb.getSelectionStart();// 获取光标所在位置
				}else if(certId==null|| "".equals(certId)){
					showToast("身份证号码不能为空!");
					et_usercar.getSelectionStart();// 获取光标所在位置

				}else if(!RegExpValidatorUtils.validateIdCard(certId)){
					showToast("身份证号码格式错误!");
				}else{
					showLoadingDialog();
					ToolsUtil.hideKeyboard(this,v);
					TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
						@Override
						public void onTaskNumChanged(int taskNum) {

						}

						@Override
						public void execute() {

							// Sends the contact type, the one filled phone slot, the ID number and
							// four fixed codes.
							String result = NetUtil.querycustomercode(FindUserCarActivity.this,contactType,phone1,phone2,certId,"206","206","10","105");
							final FullServiceBean bean = ParserJson.full_service(result);
							// An unparsed reply, or one with no result block, only dismisses the
							// dialog, with no toast.
							if(bean==null||bean.getResult()==null){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
									}
								});
								return;
							}
							// Any code other than "000000" just toasts the result note; "1" is
							// handled the same as the else branch.
							if(bean.getResult().getResultcode().equals("000000")){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										Intent intent=new Intent(FindUserCarActivity.this,UserCarActivity.class);
										// The user id comes from the result block, and KEY is the
										// name the extra is sent under.
										intent.putExtra(KEY, bean.getResult().getUserId());
										startActivity(intent);
										// Finishing here means back from UserCarActivity skips
										// this form.
										finish();
									}
								});
							}else if(bean.getResult().getResultcode().equals("1")){
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										showToast(""+bean.getResult().getResultnote());
									}
								});
							}else{ //判断是否成功
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										showToast(""+bean.getResult().getResultnote());
									}
								});
							}

						}
					});

				}

				break;
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}

}
