/*
 * Registers a new account from a phone number, an SMS verification code and a password typed
 * twice. Asking for a code starts a 60-second countdown on the handler and sends the request in a
 * background task. Submitting checks the inputs in a fixed order and then calls NetUtil.reg in
 * another background task. On success it saves the user code, phone number and password through
 * SharedUtil and opens RegistereSuccessActivity, which reads the phone number and password back to
 * log in. Server replies are posted to the UI thread before any toast is shown.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.TextUtils;
import com.garrovia.gehua.utils.ToolsUtil;

public class RegistereActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private Button bt_registere;
    private LinearLayout ll_error;
    private EditText phonenumber, et_code;
    private TextView request_verifycode, tv_xieyi;
    private EditText et_password, et_repassword;
    private String mobile2;
    private String showContent;
    private String password;
    /**
     * Seconds left before the code can be requested again; it goes back to 60 when the countdown
     * ends.
     */
    private int mReSendTime = 60;
    /**
     * Each message ticks the countdown once and then sends the next tick 1000 ms later until the
     * count reaches 1. Trace: the first message turns 60 into 59 and shows "(59)"; the tick that
     * sees 2 shows "(1)"; the next sees 1, resets the count to 60 and enables the link again,
     * about 59 seconds after the tap. Disabling the link stops a second tap from starting a second
     * chain of ticks.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReSendTime > 1) {
                mReSendTime--;
                request_verifycode.setEnabled(false);
                request_verifycode.setText("验证已发送(" + mReSendTime + ")");
                request_verifycode.setTextColor(getResources().getColor(R.color.my_et));
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                mReSendTime = 60;
                request_verifycode.setEnabled(true);
                request_verifycode.setText("获取验证码");
                request_verifycode.setTextColor(getResources().getColor(R.color.log_blue));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_registere);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // 倒计时的消息随页面一起移除
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("注册账户");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        request_verifycode = (TextView) findViewById(R.id.tv_request_verifycode);
        request_verifycode.setOnClickListener(this);
        phonenumber = (EditText) findViewById(R.id.login_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_registere = (Button) findViewById(R.id.bt_registere);
        bt_registere.setOnClickListener(this);
        // The number is prefilled only when it is non-empty and exactly 11 characters long, with
        // the cursor placed at its end.
        String phonenum = ToolsUtil.getPhoneNumber(RegistereActivity.this);
        if (!ToolsUtil.isEmpty(phonenum) && phonenum.length() == 11) {
            phonenumber.setText(phonenum);
            phonenumber.setSelection(phonenum.length());
        }
        et_password = (EditText) findViewById(R.id.et_password);
        et_repassword = (EditText) findViewById(R.id.et_repassword);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
        tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_registere:
                // The checks run in a fixed order and the first failure returns without sending
                // anything: phone number, code, password, confirmation, then a match between the
                // two. Inputs are trimmed, so spaces at the ends don't count; "abc12" has 5
                // characters and gets the too-short toast.
                password = et_password.getText().toString().trim();
                String repassword = et_repassword.getText().toString().trim();
                mobile2 = phonenumber.getText().toString().trim();
                if (!TextUtils.verificationPhoneNumber(mContext, mobile2)) {
                    return;
                }
                final String code = et_code.getText().toString().trim();
                if ("".equals(code)) {
                    showToast("请输入验证码");
                    return;
                }
                if (ToolsUtil.isEmpty(password)) {
                    showToast("请输入密码");
                    return;
                }
                if (password.length() < 6) {
                    showToast("密码长度不能小于六位");
                    return;
                }
                if (password.length() > 16) {
                    showToast("密码长度不能大于十六位");
                    return;
                }
                if (ToolsUtil.isEmpty(repassword)) {
                    showToast("请确认密码");
                    return;
                }
                if (repassword.length() < 6) {
                    showToast("密码长度不能小于六位");
                    return;
                }
                if (repassword.length() > 16) {
                    showToast("密码长度不能大于十六位");
                    return;
                }
                // On a mismatch ll_error is shown and nothing is sent; once the passwords match it
                // is hidden again.
                if (password.equals(repassword) && !password.equals("")) {
                    ll_error.setVisibility(View.GONE);
                } else {
                    ll_error.setVisibility(View.VISIBLE);
                    return;
                }
                // At this point repassword equals password, so either one could be sent.
                requestRegistere(repassword, mobile2, code);
                break;
            case R.id.tv_request_verifycode:
                final String mobile1 = phonenumber.getText().toString().trim();
                if (!TextUtils.verificationPhoneNumber(mContext, mobile1)) {
                    return;
                }
                // The countdown starts before the request is sent and runs whether or not the
                // request succeeds.
                handler.sendEmptyMessage(0);
                TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                    @Override
                    public void execute() {
                        // The phone number and ConstantValue.BID_APP are sent. The result code
                        // "000000" and any other code both toast the server's resultnote. When the
                        // reply can't be parsed into a bean with a result, the user sees nothing.
                        String result = NetUtil.getverification(mContext, mobile1, ConstantValue.BID_APP);
                        final UserLoginBean bean = ParserJson.user_login(result);
                        if (bean != null && bean.getResult() != null) {
                            if (bean.getResult().getResultcode().equals("000000")) {
                                RegistereActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(bean.getResult().getResultnote());
                                    }
                                });
                            } else {
                                RegistereActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToast(bean.getResult().getResultnote());
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onTaskNumChanged(int taskNum) {

                    }
                });
                break;
            case R.id.tv_xieyi:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the registration agreement in WebViewActivity, passing the "url" and
                // "name" extras.
                intent.putExtra("url", "http://service.example/app_lib/fialureSubmit/serviceAgreement.html");
                intent.putExtra("name", "用户注册协议");
                startActivity(intent);
                break;
            case R.id.iv_back:
                // The countdown messages still pending are removed in onDestroy.
                finish();
                break;
        }
    }

    /**
     * Sends the registration through NetUtil.reg, passing mobile2 in two argument positions, the
     * typed code as rand and "register" as the last argument. Success is result code "0000", not
     * the "000000" used by the verification request. The SharedUtil writes must come before
     * startActivity, because RegistereSuccessActivity logs in with the stored phone number and
     * password. This screen is not finished after success.
     */
    private void requestRegistere(final String rePassword, final String mobile2, final String rand) {
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void execute() {
                String result = NetUtil.reg(mContext, mobile2, rePassword, mobile2, "", "1", rand, "Android", ToolsUtil.phoneInfo(mContext), "register");
                final UserLoginBean bean = ParserJson.user_login(result);
                if (bean != null && bean.getResult() != null) {
                    if (bean.getResult().getResultcode().equals("0000")) {
                        RegistereActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(bean.getResult().getResultnote());
                                SharedUtil.setUser_Code(mContext, bean.getResult().getUsercode());
                                SharedUtil.setPhone_num(mContext, mobile2);
                                SharedUtil.setPass_word(mContext, rePassword);
                                startActivity(new Intent(RegistereActivity.this, RegistereSuccessActivity.class));
                            }
                        });
                    } else {
                        RegistereActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(bean.getResult().getResultnote());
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
}
