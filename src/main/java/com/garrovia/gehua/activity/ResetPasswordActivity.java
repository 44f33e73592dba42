/*
 * Lets a user reset a password by phone number. One tap requests a verification code and starts a
 * resend countdown. The reset button checks the code and both password fields before it sends the
 * reset request. Both network calls run as ITask jobs added to the data task manager, parse the
 * reply with ParserJson.user_login, and use runOnUiThread to show the server's note on the main
 * thread. The countdown is a Handler that re-posts message 0 to itself each second and shares
 * mReSendTime with the click handler; onDestroy clears its pending messages.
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
import com.garrovia.gehua.utils.TextUtils;
import com.garrovia.gehua.utils.ToolsUtil;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private TextView request_verifycode;//验证码
    private EditText phonenumber;
    private EditText et_code;//验证码输入框
    private Button bt_registere;//重置密码按钮
    private EditText et_password;//设置密码输入框
    private EditText et_repassword;//再次输入密码输入框
    private LinearLayout ll_error;

    /**
     * Seconds left before another code may be requested; the handler counts it down from 60 and
     * sets it back to 60 when the countdown ends.
     */
    private int mReSendTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView runs, because initView looks up every field with
        // findViewById on this layout.
        setContentView(R.layout.activity_reset_password);
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Without clearing the handler, the delayed message chain keeps re-posting itself every second
     * and keeps updating request_verifycode after the screen is gone.
     */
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
        tv_title.setText("重置密码");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        request_verifycode = (TextView) findViewById(R.id.tv_request_verifycode);
        request_verifycode.setOnClickListener(this);
        phonenumber = (EditText) findViewById(R.id.login_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        bt_registere = (Button) findViewById(R.id.bt_registere);
        bt_registere.setOnClickListener(this);
        et_password = (EditText) findViewById(R.id.et_password);
        et_repassword = (EditText) findViewById(R.id.et_repassword);
        ll_error = (LinearLayout) findViewById(R.id.ll_error);
    }

    @Override
    public void initData() {


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_registere:   //重置密码按钮
                String password = et_password.getText().toString().trim();
                String repassword = et_repassword.getText().toString().trim();
                //手机号码
                final String mobile2 = phonenumber.getText().toString().trim();

                // The phone number is checked first; if it fails, nothing else is validated and no
                // request is sent.
                if (TextUtils.verificationPhoneNumber(mContext, mobile2)) {
                    //验证码
                    String code = et_code.getText().toString().trim();
                    if (!"".equals(code)) {
                        if (ToolsUtil.isEmpty(password)) {
                            showToast("请输入密码");
                            return;
                        }
                        // Both fields must be 6 to 16 characters after trimming, and the checks
                        // run in order so only the first problem is toasted; a 5-character
                        // password stops at the length toast before the confirmation is looked at.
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

                        // Matching passwords hide the error row and send the request; "abc123" and
                        // "abc124" both pass the length checks but differ, so ll_error is shown
                        // and nothing is sent.
                        if (password.equals(repassword) && !password.equals("")) {
                            ll_error.setVisibility(View.GONE);
                            requestResetPassword(mobile2, password, code);

                        } else {
                            ll_error.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showToast("请输入验证码");
                    }
                }

                break;
            case R.id.tv_request_verifycode:

                final String mobile1 = phonenumber.getText().toString().trim();
                if (TextUtils.verificationPhoneNumber(mContext, mobile1)) {
                    // The countdown starts at once, before the code request returns, so the label
                    // is disabled whatever the server answers.
                    handler.sendEmptyMessage(0);
                    TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                        @Override
                        public void execute() {
                            String result = NetUtil.getverification(mContext, mobile1, ConstantValue.BID_APP);

                            final UserLoginBean bean = ParserJson.user_login(result);

                            // A null bean or result is dropped without a message; only result code
                            // "000000" produces a toast, and other codes show nothing.
                            if (bean != null && bean.getResult() != null) {

                                if (bean.getResult().getResultcode().equals("000000")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(bean.getResult().getResultnote());
                                        }
                                    });
                                }
                            }

                        }

                        @Override
                        public void onTaskNumChanged(int number) {

                        }
                    });

                }
                break;
            case R.id.iv_back:

                finish();
                break;
        }
    }


    /**
     * With no Looper argument, the Handler uses the looper of the thread that creates the
     * activity, the main thread, so it can update views directly. While mReSendTime > 1, each
     * message decrements it and re-posts after 1000 ms: starting from 60 the label shows 59, 58
     * and so on down to 1. The next message then restores the text, colour and enabled state,
     * about 60 seconds after the tap.
     */
    private Handler handler = new Handler() {
        @Override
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


    /**
     * 重置密码
     */
    private void requestResetPassword(final String userName, final String resetPassword, final String rand) {
        // Sends the phone number, new password and code, together with the platform string, device
        // info from ToolsUtil.phoneInfo and the action name.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void execute() {
                String result = NetUtil.reset_password(mContext, userName, resetPassword, rand, "Android", ToolsUtil.phoneInfo(mContext), "changePassword");

                final UserLoginBean bean = ParserJson.user_login(result);

                if (bean != null && bean.getResult() != null) {

                    // Result code "0000" counts as success here: the note is toasted and
                    // ResetSuccessActivity is opened, while this activity is not finished and
                    // stays beneath it. Any other code toasts the note; a null bean or result
                    // shows nothing.
                    if (bean.getResult().getResultcode().equals("0000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(bean.getResult().getResultnote());
                                startActivity(new Intent(ResetPasswordActivity.this, ResetSuccessActivity.class));


                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(bean.getResult().getResultnote());
                            }
                        });
                    }
                }
            }

            @Override
            public void onTaskNumChanged(int number) {

            }
        });
    }
}
