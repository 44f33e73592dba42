/*
 * Shows the customer's name, address, ID number, mobile number, bank name and masked bank account,
 * all read from SharedUtil, and refreshes the service-state icon on each resume. Edits to the
 * landline and mobile fields are sent to the server as the user types. Each field gets one
 * TextWatcher, attached the first time it gains focus, which queues a NetUtil.changephonenum task
 * once the text is a full-length number. The reply is parsed by ParserJson.change_phone_num, and
 * only a "000000" result code shows its note. initView must run before initData, which fills the
 * views that initView finds.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.ChagePhoneNumBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.TextUtils;
import com.garrovia.gehua.utils.ToolsUtil;

/**
 * 个人信息
 */
public class PersonActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_usernum;
    private TextView tv_address;
    private EditText et_phone;
    private TextView tv_bankcard;
    private TextView tv_idcard;
    private TextView tv_bank;
    private TextView tv_add;
    private ImageView iv_state;
    private String state, code;
    private String bankNum;
    private ImageView iv_save_phone;
    private EditText et_call_num;
    private ImageView iv_bianji;
    /** 输入监听只在第一次获得焦点时添加一次 */
    private boolean callWatched, phoneWatched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        // Appending "" turns a null state into "null", which matches none of the four status names
        // and shows state_other.
        state = SharedUtil.getUser_State(mContext) + "";
        // code is refreshed on each resume, but the change requests below read the customer code
        // straight from SharedUtil.
        code = SharedUtil.getCust_Code(mContext);
        if ("正常".equals(state)) {
            iv_state.setBackgroundResource(R.mipmap.state_normal);
        } else if ("欠费停".equals(state)) {
            iv_state.setBackgroundResource(R.mipmap.state_arrearage);
        } else if ("剪线停".equals(state)) {
            iv_state.setBackgroundResource(R.mipmap.state_cut_line);
        } else if ("主动停".equals(state)) {
            iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend);
        } else {
            iv_state.setBackgroundResource(R.mipmap.state_other);
        }
        super.onResume();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("个人信息");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_usernum = (TextView) findViewById(R.id.tv_name);
        // initData later replaces this name/code text with the name alone.
        tv_usernum.setText(SharedUtil.getCustName(this) + "/" + SharedUtil.getCust_Code(this));

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setText(SharedUtil.getCust_address(this));
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_bankcard = (TextView) findViewById(R.id.tv_bankcard);
        tv_idcard = (TextView) findViewById(R.id.tv_idcard);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        iv_bianji = (ImageView) findViewById(R.id.iv_bianji);
        iv_bianji.setOnClickListener(this);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        iv_save_phone = (ImageView) findViewById(R.id.iv_save_phone);
        et_call_num = (EditText) findViewById(R.id.et_call_num);
        /** 固定电话改变*/
        et_call_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Waiting for first focus keeps text set in code before the user reaches a field
                // from firing a request; the mobile field relies on this for the number initData
                // fills in.
                if (hasFocus && !callWatched) {
                    callWatched = true;
                    et_call_num.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Every change switches the save icon to its normal drawable, before
                            // any request is made.
                            iv_save_phone.setBackground(getResources().getDrawable(R.mipmap.set_icon_save_normal));
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }


                        @Override
                        public void afterTextChanged(Editable s) {
                            final String guhua = et_call_num.getText().toString().trim();
                            int length = guhua.length();
                            // A request fires each time the trimmed text is exactly 8 characters;
                            // for example, typing 12345678 sends 01012345678 as the landline, and
                            // deleting then retyping a digit sends it again.
                            if (length == 8&&!guhua.equals("")) {
                                TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                                    @Override
                                    public void onTaskNumChanged(int taskNum) {
                                    }
                                    @Override
                                    public void execute() {
                                        // The landline goes in the fifth argument with an empty
                                        // mobile argument after it; the mobile watcher below fills
                                        // the opposite slot.
                                        final String result = NetUtil.changephonenum(mContext,"YOUR_APP_ID",SharedUtil.getCust_Code(PersonActivity.this),"3", "010"+guhua, "", "200", "2", "15",
                                                "105", "Android", ToolsUtil.phoneInfo(mContext), "customerInfo");
                                        final ChagePhoneNumBean bean = ParserJson.change_phone_num(result);
                                        if (bean != null) {
                                            if (bean.getResult() != null) {
                                                // Only result code "000000" posts the server's note
                                                // as a toast; a null bean or result, or any other
                                                // code, leaves the screen unchanged.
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
                                    }

                                });
                            }
                        }
                    });
                }
            }
        });

        /** 手机号更改*/
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !phoneWatched) {
                    phoneWatched = true;
                    et_phone.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }


                        @Override
                        public void afterTextChanged(Editable s) {

                            final String shouji = et_phone.getText().toString().trim();
                            int phoneLength = shouji.length();
                            // Sent only when TextUtils.verificationPhoneNumber accepts the text
                            // and it is 11 characters long; shorter input while typing sends
                            // nothing.
                            if (TextUtils.verificationPhoneNumber(PersonActivity.this,shouji)&&phoneLength==11) {
                                if (!shouji.equals("")) {
                                    TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                                        @Override
                                        public void onTaskNumChanged(int taskNum) {
                                        }
                                        @Override
                                        public void execute() {
                                            // The mobile number goes in the sixth argument and the
                                            // landline argument is left empty.
                                            final String result = NetUtil.changephonenum(mContext, "YOUR_APP_ID", SharedUtil.getCust_Code(PersonActivity.this), "3", "", shouji, "200", "2", "15",
                                                    "105", "Android", ToolsUtil.phoneInfo(mContext), "customerInfo");
                                            final ChagePhoneNumBean bean = ParserJson.change_phone_num(result);
                                            if (bean != null) {
                                                if (bean.getResult() != null) {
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
                                        }

                                    });
                                }

                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void initData() {
        // Replaces the name/code text set in initView with the customer name alone.
        tv_usernum.setText(SharedUtil.getCustName(this));
        tv_address.setText(SharedUtil.getCust_address(this));
        tv_idcard.setText(SharedUtil.getCert_No(this));
        // Filled before any focus, so the mobile watcher, added on first focus, does not send this
        // stored value.
        et_phone.setText(SharedUtil.getMoble(this));
        tv_bank.setText(SharedUtil.getBank_Name(this));
        bankNum = SharedUtil.getAcctBank_No(this);
        // An empty account number leaves tv_bankcard as the layout set it; otherwise it shows the
        // form returned by TextUtils.rePlaceBankNum.
        if (!bankNum.equals("")) {
            tv_bankcard.setText(TextUtils.rePlaceBankNum(bankNum));
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_bianji:
                // Tapping the edit icon enables the mobile field; nothing in this class disables
                // it again.
                et_phone.setEnabled(true);
                break;
            case R.id.tv_add:
                // This screen reads the address only during onCreate, so coming back from
                // AddAddressActivity does not refresh it.
                startActivity(new Intent(mContext, AddAddressActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


}
