/*
 * Shows the account's name, code, address and service-state icon, and lets the user choose Alipay
 * or WeChat. On the pay button it requests a payment order from the server and hands it to the
 * matching payment helper. The chosen method is kept in MyPreference under "pay_mode", not in a
 * field, and initView resets it to "mode_alipay" each time the screen is built. onCreate must call
 * initView before initData because initData writes to tv_money; code is read after both and is
 * first used when a pay task runs. On a reported payment success the state field picks
 * RechargeSuccessActivity or PaySuccessActivity, and onStop closes the screen whenever it is
 * hidden.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.pay.AlipayUtils;
import com.garrovia.gehua.pay.Base64;
import com.garrovia.gehua.pay.WXPayUtils;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

/**
 * 支付
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;
    private ImageView iv_back;
    private TextView tv_usernumber;
    private ImageView iv_state;
    /**
     * Set from the launching intent in initData, then replaced in onResume by SharedUtil's user
     * state, so the payment callbacks compare whatever onResume last stored.
     */
    private String state;
    private MyPreference mySharedPreferences;
    private String money;
    /**
     * feeDetail, area, acctId and corpOrgId come from intent extras and go unchanged into the
     * order request; code is the customer code read from SharedUtil at the end of onCreate.
     */
    private String feeDetail,area,acctId,corpOrgId,code;
    /**
     * 支付方式
     */
    private String pay;
    private int money1 = 0;
    private ImageView alipayIcon;
    private ImageView weixinIcon;
    private LinearLayout zhifubao;
    private LinearLayout weixin;
    private TextView tv_money;
    private LinearLayout btPay;
    private TextView tv_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The loading dialog must exist before any pay click, since aliPay and weiPay show it
        // first and dismiss it from each result branch.
        mLoadingDialog = new LoadingDialog(this);
        mContext = this;
        initView();
        initData();
        code = SharedUtil.getCust_Code(mContext);
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("支付");
        tv_usernumber = (TextView) findViewById(R.id.tv_usernumber);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        alipayIcon = (ImageView) findViewById(R.id.alipay_icon);
        weixinIcon = (ImageView) findViewById(R.id.weixin_icon);
        zhifubao = (LinearLayout) findViewById(R.id.zhifubao);
        weixin = (LinearLayout) findViewById(R.id.weixin);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btPay = (LinearLayout) findViewById(R.id.ll_login);
        tv_address = (TextView) findViewById(R.id.tv_address);


        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        zhifubao.setOnClickListener(this);
        weixin.setOnClickListener(this);
        // Alipay starts visibly selected, matching the "mode_alipay" value stored at the end of
        // this method.
        alipayIcon.setVisibility(View.VISIBLE);
        weixinIcon.setVisibility(View.GONE);

        btPay.setOnClickListener(this);

        mySharedPreferences = new MyPreference();
        tv_usernumber.setText(SharedUtil.getCustName(mContext) + "/" + SharedUtil.getCust_Code(mContext));
        tv_address.setText(SharedUtil.getCust_address(this));

        // Written on every initView, so a WeChat choice from an earlier visit does not carry over
        // to a new screen; the pay button reads this key, not the icons.
        MyPreference.putStringValue(this, "pay_mode", "mode_alipay");
    }

    @Override
    public void initData() {

        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {
            }

            @Override
            public void execute() {
            }
        });

        Intent intent = getIntent();
        area = intent.getStringExtra("area");
        acctId = intent.getStringExtra("acctId");
        feeDetail = intent.getStringExtra("feeDetail");
        corpOrgId = intent.getStringExtra("corpOrgId");
        money = intent.getStringExtra("money");
        state = intent.getStringExtra("state");
        // String concatenation turns a missing "money" extra into the text "null"; the same
        // concatenation is sent as the amount in the order request.
        tv_money.setText("" + money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**支付*/
            case R.id.ll_login:
                // The pay mode is read at click time; any value other than "mode_alipay",
                // including "mode_weixin", goes to weiPay.
                pay = MyPreference.getStringValue(this, "pay_mode");
                if (ToolsUtil.isNetworkConnected(this)) {
                    if (pay.equals("mode_alipay")) {
                        aliPay();
                    } else {
                        weiPay();
                    }
                } else {
                    // With no network no order is requested; Failure2Activity opens with the title
                    // passed in title_name, and FLAG_ACTIVITY_CLEAR_TOP drops any activities above
                    // an existing Failure2Activity in the task.
                    Intent intent = new Intent(PayActivity.this, Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    startActivity(intent);
                }

                break;
            /**支付宝*/
            case R.id.zhifubao:
                // Each method row swaps which check icon is visible and stores the matching
                // pay_mode, so after a tap the icons and the stored mode agree.
                alipayIcon.setVisibility(View.VISIBLE);
                weixinIcon.setVisibility(View.GONE);
                MyPreference.putStringValue(this, "pay_mode", "mode_alipay");
                break;
            /**微信*/
            case R.id.weixin:
                alipayIcon.setVisibility(View.GONE);
                weixinIcon.setVisibility(View.VISIBLE);
                MyPreference.putStringValue(this, "pay_mode", "mode_weixin");
                break;
            /**返回*/
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        // Appending "" turns a null state into "null", which falls through to the state_other
        // icon; only the four exact status strings below get their own icons. The state is re-read
        // on every resume, so it reflects changes made while another screen was on top.
        state = SharedUtil.getUser_State(mContext)+"";
        Log.e("state", state);
        if (state.equals("正常")) {
            iv_state.setBackgroundResource(R.mipmap.state_normal);
        } else if (state.equals("欠费停")) {
            iv_state.setBackgroundResource(R.mipmap.state_arrearage);
        } else if (state.equals("剪线停")) {
            iv_state.setBackgroundResource(R.mipmap.state_cut_line);
        } else if (state.equals("主动停")) {
            iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend);
        } else {
            iv_state.setBackgroundResource(R.mipmap.state_other);
        }
        super.onResume();
    }

    /**
     * 支付宝
     */
    private void aliPay() {
        // Shown before the task is queued; each of the three outcomes in execute dismisses it.
        showLoadingDialog();
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int taskNum) {
            }

            @Override
            public void execute() {
                // The app's own versionName is looked up on each request and sent as the last
                // argument of payOrders.
                PackageManager manager = getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info.versionName; // 版本号

                // The Alipay and WeChat requests differ only in "alipay_2" versus "weixin_2";
                // money, feeDetail, area, acctId and corpOrgId come from the intent, and the card
                // and set-top box numbers come from SharedUtil.
                final String result = NetUtil.payOrders(mContext, code, "400010042", "alipay_2", SharedUtil.getSmart_Card(mContext), SharedUtil.getStb_No(mContext)
                        , "104", "root.person.basic", "" + money, "http://payment.example", feeDetail, area, acctId, corpOrgId, "Android", ToolsUtil.phoneInfo(mContext), "queryFee", version);
                final UserLoginBean bean = ParserJson.user_login(result);
                // Only a result code of "1001" starts payment; any other code shows the server's
                // result note. A null bean or null result closes the loading dialog and says the
                // request failed.
                if (bean != null) {
                    if (bean.getResult() != null) {
                        if (bean.getResult().getResultcode().equals("1001")) {
                            // UI work for both result-code branches is posted with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    String payOrder = bean.getResult().getResultinfo().getPayOrder();
                                    // The server's payOrder field is Base64-decoded into the order
                                    // string that AlipayUtils.pay receives; the WeChat path passes
                                    // payOrder undecoded.
                                    String order = new String(Base64.decode(payOrder));
                                    AlipayUtils alipayUtils = new AlipayUtils(mContext);
                                    alipayUtils.pay(order, new AlipayUtils.PaySuccessInterface() {
                                        @Override
                                        public void paySuccess() {
                                            dismissLoadingDialog();
                                            // A state of "1" opens RechargeSuccessActivity; any
                                            // other value, such as a status name stored by
                                            // onResume, opens PaySuccessActivity.
                                            if (state.equals("1")) {
                                                startActivity(new Intent(PayActivity.this, RechargeSuccessActivity.class));
                                            } else {
                                                startActivity(new Intent(PayActivity.this, PaySuccessActivity.class));
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    showToast("" + bean.getResult().getResultnote());
                                }
                            });
                        }
                    }
                }
                // Kept outside the nested checks so it runs exactly when they cannot reach a
                // result code; when the result is present, one of the runOnUiThread branches
                // handles the dialog instead.
                if (bean == null || bean.getResult() == null) {
                    dismissLoadingDialog();
                    showToast("网络连接失败,请稍后再试");
                }
            }
        });
    }

    /**
     * 微信
     */
    private void weiPay() {
        // Same flow as aliPay, with the payment method "weixin_2" and WXPayUtils in place of
        // AlipayUtils.
        showLoadingDialog();
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int taskNum) {
            }

            @Override
            public void execute() {
                PackageManager manager = getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info.versionName; // 版本号

                final String result = NetUtil.payOrders(mContext, code, "400010042", "weixin_2", SharedUtil.getSmart_Card(mContext), SharedUtil.getStb_No(mContext)
                        , "104", "root.person.basic", "" + money, "http://payment.example", feeDetail, area, acctId, corpOrgId, "Android", ToolsUtil.phoneInfo(mContext), "queryFee", version);
                final UserLoginBean bean = ParserJson.user_login(result);
                if (bean != null) {
                    if (bean.getResult() != null) {
                        // As in aliPay, only "1001" starts payment; other codes show the result
                        // note, and a null bean or result falls to the check after this block.
                        if (bean.getResult().getResultcode().equals("1001")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    String payOrder = bean.getResult().getResultinfo().getPayOrder();
                                    WXPayUtils wxPayUtils = new WXPayUtils(mContext);
                                    // servicesPay2 receives the raw payOrder string; its callback
                                    // repeats the success-screen choice made in aliPay.
                                    wxPayUtils.servicesPay2(payOrder, new WXPayUtils.PaySuccessInterface() {
                                        @Override
                                        public void paySuccess() {
                                            dismissLoadingDialog();
                                            if (state.equals("1")) {
                                                startActivity(new Intent(PayActivity.this, RechargeSuccessActivity.class));
                                            } else {
                                                startActivity(new Intent(PayActivity.this, PaySuccessActivity.class));
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    showToast("" + bean.getResult().getResultnote());
                                }
                            });
                        }
                    }
                }
                if (bean == null || bean.getResult() == null) {
                    dismissLoadingDialog();
                    showToast("网络连接失败,请稍后再试");
                }
            }
        });
    }


    @Override
    protected void onStop() {
        // Finishing in onStop removes this screen whenever another activity or app fully covers
        // it, including the failure and success screens started here, so back navigation does not
        // return to it.
        finish();
        super.onStop();
    }
}
