/*
 * Collects a username and password and sends the login request on a background task. On success it
 * stores the user code, phone number, password and a "login" flag, then queries the bound customer
 * information to decide which screen comes next. All network calls run inside ITask.execute on the
 * data task manager, and every UI change they cause is posted back through runOnUiThread. The
 * "bang" extra chooses where a successful query leads: "binding" opens ManageBindActivity, and any
 * other value records the bind flag and opens MainActivity. A click puts the login button label
 * and progress bar into a busy state, and each failure path resets them.
 */
package com.garrovia.gehua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title, tv_wangji, tv_login;
    private EditText etPassword, etUsername;
    private ImageView iv_show, iv_back;
    private LinearLayout ll_login;
    private LinearLayout ll_zhuce;
    /**
     * True while the password is masked; each tap on iv_show flips it.
     */
    private boolean flag = true;
    private ProgressBar loader_progress;
    private Context mContext;
    /**
     * Read once in onCreate from the launching intent; it may be null, and then
     * "binding".equals(bang) is simply false.
     */
    private String bang;
    private LinearLayout ll_error;
    public static String LoginSuccess;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext=this;
        bang= getIntent().getStringExtra("bang");
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("登录账号");
        iv_show = (ImageView) findViewById(R.id.iv_show);
        iv_show.setOnClickListener(this);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        ll_zhuce = (LinearLayout) findViewById(R.id.ll_zhuce);
        ll_zhuce.setOnClickListener(this);
        loader_progress= (ProgressBar) findViewById(R.id.loader_progress);
        etPassword = (EditText) findViewById(R.id.et_password);
        etUsername = (EditText) findViewById(R.id.et_username);
        ll_error=(LinearLayout) findViewById(R.id.ll_error);
        tv_wangji = (TextView) findViewById(R.id.tv_wangji);
        tv_wangji.setOnClickListener(this);
        tv_login = (TextView) findViewById(R.id.tv_login);
        ll_login.setOnClickListener(this);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Shows the error row whenever the username is shorter than 6 characters, for example
        // after the 5th character is typed. This watcher never hides it again; only login() hides
        // it, once the username is non-empty.
        etUsername.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String num1=s.toString();
                if (num1.length() <6){
                    ll_error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show:
                // HideReturnsTransformationMethod shows the password as plain text and
                // PasswordTransformationMethod masks it, and the icon swaps to match.
                if (flag) {
                    iv_show.setImageResource(R.mipmap.log_icon_visualization);
                    // 可见的
                    etPassword
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    flag = false;
                } else {
                    iv_show.setImageResource(R.mipmap.log_icon_hide);
                    // 隐藏的
                    etPassword
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    flag = true;
                }
                break;
            case R.id.tv_wangji:
                startActivity(new Intent(this,ResetPasswordActivity.class));
                break;
            case R.id.ll_login:
                // The busy state is set before any validation, so login() must reset the label and
                // progress bar on each early exit.
                tv_login.setText("登录中");
                loader_progress.setVisibility(View.VISIBLE);
                loader_progress.setProgress(100);
                 login();
                     break;
            case R.id.ll_zhuce:
                startActivity(new Intent(this,RegistereActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    private void login() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        final String username = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (username.isEmpty()) {
            tv_login.setText("登录");
            showToast("账号不能为空!!!");
            loader_progress.setVisibility(View.INVISIBLE);
        }else {
            // The error row is hidden here as soon as the username is non-empty, even if it is
            // shorter than 6 characters.
            ll_error.setVisibility(View.INVISIBLE);
            if (password.isEmpty()) {
               loader_progress.setVisibility(View.INVISIBLE);
                showToast("密码不能为空!!!");
                tv_login.setText("登录");
            } else {
                loader_progress.setVisibility(View.VISIBLE);
                tv_login.setText("登录中");
                //用户登陆
                TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                    @Override
                    public void execute() {
                        String result =
                                NetUtil.login(mContext, username, password,"1", "Android",ToolsUtil.phoneInfo(mContext), "login");
                        final UserLoginBean bean = ParserJson.user_login(result);
                        // Three outcomes: a null bean or result resets the busy state with no
                        // message, "0000" goes on to the success path, and any other code resets
                        // the busy state and shows the server's note.
                        if (bean != null && bean.getResult() != null) {
                            if (bean.getResult().getResultcode().equals("0000")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //设置用户工号
                                        SharedUtil.setUser_Code(mContext, bean.getResult().getUsercode());
                                        SharedUtil.setPhone_num(mContext, username);
                                        //保存用户名密码
                                        SharedUtil.setLpass_word(mContext,password);
                                        //记录登录成功
                                        MyPreference.putStringValue(LoginActivity.this, "login", "success");
                                        // Queries with type "0", the saved user code and empty
                                        // device fields; bindingEquipment_list handles the result
                                        // and chooses the next screen.
                                        bindingEquipment_list(mContext,"0", SharedUtil.getUser_Code(mContext),"","","");
                                    }
                                });
                            }
                            else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_login.setText("登录");
                                        loader_progress.setVisibility(View.INVISIBLE);
                                        // Concatenating with "" turns a null note into the text
                                        // "null" instead of throwing.
                                        showToast(""+bean.getResult().getResultnote());
                                    }
                                });

                            }
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tv_login.setText("登录");
                                    loader_progress.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onTaskNumChanged(int size) {
                    }
                });
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 绑定客户信息查询
     */
    private void
    bindingEquipment_list(final Context context, final String qryType, final String userCode, final String deviceKind, final String deviceType, final String deviceNo) {
        // A second background request whose result code picks the path: "6008" shows a toast and
        // opens MainActivity, and "0000" branches on bang. Any other code resets the busy state
        // and shows the server's note, and a null bean or result just resets the busy state.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void execute() {
                String result =
                        NetUtil.bindingEquipment_list(context, qryType, userCode,deviceKind, deviceType,deviceNo);
                final UserLoginBean bean = ParserJson.user_login(result);
                if (bean != null && bean.getResult() != null) {
                    //返回码:6008:暂未绑定用户   0000:查询成功
                   if (bean.getResult().getResultcode().equals("6008")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("暂未绑定用户,请绑定后查询");
                                // The new screen starts without finishing this one, so the login
                                // screen stays on the back stack.
                                Intent intent=new Intent( LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        });
                   }
                    else if (bean.getResult().getResultcode().equals("0000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if("binding".equals(bang)){
                                    startActivity(new Intent(mContext,ManageBindActivity.class));
                                }else {
                                    //保存绑定成果
                                    MyPreference.putStringValue(mContext, "bind", "binding");
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });

                   } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_login.setText("登录");
                                loader_progress.setVisibility(View.INVISIBLE);
                                showToast(""+bean.getResult().getResultnote());
                            }
                        });
                   }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_login.setText("登录");
                            loader_progress.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }

            @Override
            public void onTaskNumChanged(int size) {

            }
        });
    }

}
