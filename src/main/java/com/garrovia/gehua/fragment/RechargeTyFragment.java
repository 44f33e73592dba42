/*
 * Runs the recharge-card redemption screen for the signed-in customer. It shows the customer's
 * name, code, address and account status, all read from SharedUtil, and takes a card password that
 * is submitted through NetUtil.productexchange from an ITask queued on TaskManagerFactory's data
 * task manager. onCreateView inflates the layout and calls initView, which registers the views
 * that onClick dispatches on, and onResume redraws the status icon each time the fragment comes
 * back. The chosen pay mode is kept in MyPreference under "pay_mode". aliPay, weiPay and
 * getNetData queue order or balance requests on the same task manager.
 */
package com.garrovia.gehua.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.CutAddressActivity;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.FailureActivity;
import com.garrovia.gehua.activity.PaySuccessActivity;
import com.garrovia.gehua.activity.RechargeSuccessActivity;
import com.garrovia.gehua.bean.QueryBalanceBean;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseFragment;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.pay.AlipayUtils;
import com.garrovia.gehua.pay.Base64;
import com.garrovia.gehua.pay.WXPayUtils;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.RegExpValidatorUtils;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.garrovia.gehua.view.TopIndicator;

/**
 * A single onClick serves every listener set in initView, plus the delete icon, which the text
 * watcher registers with RechargeTyFragment.this; the branch is chosen by view id.
 */
public class RechargeTyFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Returned by getFragmentName and reused as the fragment's name.
     */
    private static final String TAG = "rechargetv";
    private MyApplication baseApplication;
    private TopIndicator mTopIndicator;
    private LayoutInflater layoutInflater;
    private LinearLayout zhifubao, weixin;
    private LinearLayout ll_zhifu,ll_parent,ll_pro;
    private TextView tv_usernum, tv_address,tv_text1;
    private ImageView iv_state, iv_delete, iv_right, alipay_icon, weixin_icon;
    /**
     * Set in onResume from the stored user state; the pay-success callbacks in aliPay and weiPay
     * read it to pick the success screen.
     */
    private String state;
    /**
     * code is read once in initView and passed as the customer code to all three requests; pay
     * receives the "pay_mode" preference when ll_pay is tapped; money is sent as the amount in
     * payOrders.
     */
    private String money, code, pay;
    /**
     * Passed unchanged into both payOrders calls.
     */
    private String feeDetail, area, acctId, corpOrgId;
    private LinearLayout ll_pay;
    private EditText et_money;

    /**
     * No arguments bundle is set, since the screen's data comes from SharedUtil when the view is
     * built.
     */
    public static RechargeTyFragment newInstance(){
        RechargeTyFragment rechargety = new RechargeTyFragment();
        return rechargety;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity must be set here, before onCreateView, which uses it for the application
        // context, the top indicator and the SharedUtil lookups in initView.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View view = layoutInflater.inflate(R.layout.fragment_ty, container, false);
        // A fresh dialog is bound to the host activity each time the view is created, before
        // initView wires up any click that could start a request.
        mLoadingDialog = new LoadingDialog(getActivity());
        baseApplication = (MyApplication) mActivity.getApplicationContext();
        // Looked up in the activity's view tree, not in the inflated fragment layout, so it is
        // non-null only when the host activity's layout holds top_indicator.
        mTopIndicator = (TopIndicator) mActivity.findViewById(R.id.top_indicator);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Read before the views are wired, so code is set by the time any click handler or request
        // uses it.
        code = SharedUtil.getCust_Code(getActivity());
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        ll_parent.setOnClickListener(this);
        ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
        ll_pay.setOnClickListener(this);
        tv_usernum = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_text1  = (TextView) view.findViewById(R.id.tv_text1);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        alipay_icon = (ImageView) view.findViewById(R.id.alipay_icon);
        weixin_icon = (ImageView) view.findViewById(R.id.weixin_icon);
        ll_pro = (LinearLayout) view.findViewById(R.id.ll_pro);
        ll_zhifu = (LinearLayout) view.findViewById(R.id.ll_zhifu);
        et_money = (EditText) view.findViewById(R.id.et_money);
        // The watcher only toggles the clear icon; the entered text is read later, when ll_pay is
        // tapped.
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a first character shows iv_delete and attaches the click listener;
                // tapping it runs setText(""), which calls back here with length 0 and hides the
                // icon again.
                if (s.length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                    iv_delete.setOnClickListener(RechargeTyFragment.this);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The shared layout is turned into a card-password form: label and hint changed, and the
        // ll_zhifu block hidden.
        tv_text1.setText("充值卡密码");
        ll_zhifu.setVisibility(View.GONE);
        et_money.setHint("请输入充值卡密码");
        zhifubao = (LinearLayout) view.findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
        weixin = (LinearLayout) view.findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        // Shows "name/code", built from two separate SharedUtil reads.
        tv_usernum.setText(SharedUtil.getCustName(mActivity) + "/" + SharedUtil.getCust_Code(mActivity));
        tv_address.setText(SharedUtil.getCust_address(mActivity));
    }

    @Override
    public void onResume() {
        // Appending "" turns a null from getUser_State into the text "null", so the equals calls
        // below cannot throw; any unmatched value, "null" included, gets state_other.
        state = SharedUtil.getUser_State(getActivity()) + "";
        Log.e("state", state);
        // Each of the four known status texts maps to its own icon resource.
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
        // Runs on every resume, so a status changed on another screen is shown when the user comes
        // back.
        super.onResume();
    }
    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_parent:
            // Tapping the background hides the soft keyboard for the tapped view.
            ToolsUtil.hideKeyboard(getActivity(),v);
        	break;
            case R.id.zhifubao:
                weixin_icon.setVisibility(View.GONE);
                alipay_icon.setVisibility(View.VISIBLE);
                // Persisted rather than kept in a field, so the choice survives leaving the screen
                // and is read back when ll_pay is tapped.
                MyPreference.putStringValue(getActivity(), "pay_mode", "mode_alipay");
                break;
            case R.id.weixin:
                weixin_icon.setVisibility(View.VISIBLE);
                alipay_icon.setVisibility(View.GONE);
                MyPreference.putStringValue(getActivity(), "pay_mode", "mode_weixin");
                break;
            // The arrow opens CutAddressActivity.
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), CutAddressActivity.class));
                break;
            // Clearing the field fires the watcher, which hides this icon.
            case R.id.iv_delete:
                et_money.setText("");
                break;
            case R.id.ll_pay:
                // Read before the network check, whichever branch follows.
                pay = MyPreference.getStringValue(getActivity(), "pay_mode");
                // With no connection nothing is validated; Failure2Activity opens with NEW_TASK
                // and CLEAR_TOP and a "network error" title.
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    // Checks run in order on the trimmed text: empty, then shorter than 18, then
                    // the RegExpValidatorUtils format check. For example, " 12345678901234567 "
                    // trims to 17 characters and gets the "card password wrong" toast before the
                    // validator is reached.
                    if (et_money.getText().toString().trim().isEmpty()) {
                        showToast("充值卡密码不能为空,请重新输入");
                        return;
                    }
                    if (et_money.getText().toString().trim().length() < 18) {
                        showToast("卡密码错误");
                        return;
                    }
                    // Declared final so the anonymous ITask below can capture it.
                    final String  password = et_money.getText().toString().trim();
                    if(RegExpValidatorUtils.IsPasswLength(password)){
                    	// The dialog is shown before the task is queued; every branch of execute
                    	// dismisses it.
                    	showLoadingDialog();
                        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                            @Override
                            public void onTaskNumChanged(int taskNum) {
                            }

                            @Override
                            public void execute() {
                                // Apart from password and code, every value is a fixed literal, a
                                // ConstantValue, or read from SharedUtil at call time, so the
                                // request reflects the stored profile when it is sent.
                                String result = NetUtil.productexchange(getActivity(), ConstantValue.channel_Id, "1", SharedUtil.getRes_No(mActivity), "12","4", "0", password, "", SharedUtil.getOrg_Id(getActivity()), SharedUtil.getRegion_Id(getActivity()), SharedUtil.getCorpOrg_Id(getActivity()), ConstantValue.INTCODE, "1", SharedUtil.getCert_No(getActivity()), SharedUtil.getMoble(getActivity()), "0", "", "3", "Android", ToolsUtil.phoneInfo(getActivity()), "fullAcount", code);
                                // Parsed with the same parser the balance query uses.
                                QueryBalanceBean bean = ParserJson.query_balance(result);
                                if (bean != null && bean.getResult() != null) {
                                    // "000000" is the only success code. Any other code goes to
                                    // the failure screen with the server's note. A null bean or
                                    // null result only closes the dialog with a notice, and once
                                    // the user has left the screen (getActivity() null) no screen
                                    // is started.
                                    if ("000000".equals(bean.getResult().getResultcode())) {
                                    	dismissLoadingDialog();
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // The success screen is started through runOnUiThread once
                                        // the activity is known to be present.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivity(new Intent(getActivity(), RechargeSuccessActivity.class));
                                            }
                                        });
                                    } else {
                                    	dismissLoadingDialog();
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // FailureActivity receives a title, a main message and the
                                        // server's note as extras.
                                        Intent intent = new Intent(getActivity(), FailureActivity.class);
                                        intent.putExtra("title_name", "充值失败");
                                        intent.putExtra("fail_str", "哎呀,充值失败啦!");
                                        // Prefixing "" turns a null note into the text "null"
                                        // instead of failing.
                                        intent.putExtra("fail_str2", "" + bean.getResult().getResultnote());
                                        startActivity(intent);
                                    }
                                } else {
                                    dismissLoadingDialog();
                                    // A missing bean or missing result is reported as a network
                                    // failure.
                                    showToast("网络连接失败,请稍后再试");
                                }
                            }
                        });
                    }else{
                        // Reached when the input is at least 18 characters but fails
                        // IsPasswLength.
                        Toast.makeText(getActivity(), "输入的数据格式不正确!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Network failure screen, opened only when ToolsUtil reports no connection.
                    Intent intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates an Alipay order on the server. It sends the app version with the request and parses
     * the reply with the login parser. Result code "1001" leads to decoding the returned payOrder
     * and handing it to AlipayUtils; any other code shows the server note as a toast.
     */
    private void aliPay() {
        showLoadingDialog();
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {
            }

			@Override
            public void execute() {
            	// The package lookup runs inside execute to get versionName, which goes out as the
            	// last payOrders argument.
            	PackageManager manager = getActivity().getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info.versionName;
                // Differs from the weiPay request only in the "alipay_2" channel value.
                String result = NetUtil.payOrders(getActivity(), code, "400010042", "alipay_2", SharedUtil.getSmart_Card(getActivity()), SharedUtil.getStb_No(getActivity()), "104", "root.person.basic", money + "", "http://pay.example", feeDetail, area, acctId, corpOrgId, "Android", ToolsUtil.phoneInfo(getActivity()), "queryFee", version);
                UserLoginBean bean = ParserJson.user_login(result);
                if (bean != null && bean.getResult() != null) {
                    // In this reply, "1001" is the code that means an order was created.
                    if (bean.getResult().getResultcode().equals("1001")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                String payOrder = bean.getResult().getResultinfo().getPayOrder();
                                // The server sends the order string Base64-encoded; the decoded
                                // bytes become a String in the platform default charset before
                                // being given to AlipayUtils.
                                String orderinfo = new String(Base64.decode(payOrder));
                                AlipayUtils alipayUtils = new AlipayUtils(getActivity());
                                alipayUtils.pay(orderinfo, new AlipayUtils.PaySuccessInterface() {
                                    @Override
                                    public void paySuccess() {
                                        dismissLoadingDialog();
                                        // state is the value onResume last read; only an exact "1"
                                        // leads to RechargeSuccessActivity, and anything else to
                                        // PaySuccessActivity.
                                        if (state.equals("1")) {
                                            startActivity(new Intent(getActivity(), RechargeSuccessActivity.class));
                                        } else {
                                            startActivity(new Intent(getActivity(), PaySuccessActivity.class));
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Non-1001 replies dismiss the dialog on the UI thread and show the
                        // server's note.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast("" + bean.getResult().getResultnote());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same flow as aliPay with the "weixin_2" channel. The returned payOrder is passed to
     * WXPayUtils.servicesPay2 as received, without Base64 decoding.
     */
    private void weiPay() {
        showLoadingDialog();
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {
            }

			@Override
            public void execute() {
            	PackageManager manager = getActivity().getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info.versionName;
                String result = NetUtil.payOrders(getActivity(), code, "400010042", "weixin_2", SharedUtil.getSmart_Card(getActivity()), SharedUtil.getStb_No(getActivity()), "104", "root.person.basic", money + "", "http://pay.example", feeDetail, area, acctId, corpOrgId, "Android", ToolsUtil.phoneInfo(getActivity()), "queryFee", version);
                UserLoginBean bean = ParserJson.user_login(result);
                if (bean != null && bean.getResult() != null) {
                    if (bean.getResult().getResultcode().equals("1001")) {
                        // Dialog dismissal and the WXPayUtils call are posted to the UI thread,
                        // since both touch activity state.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                String payOrder = bean.getResult().getResultinfo().getPayOrder();
                                WXPayUtils wxPayUtils = new WXPayUtils(getActivity());
                                wxPayUtils.servicesPay2(payOrder, new WXPayUtils.PaySuccessInterface() {
                                    @Override
                                    public void paySuccess() {
                                        dismissLoadingDialog();
                                        // Same screen choice as the Alipay callback, driven by the
                                        // state field from onResume.
                                        if (state.equals("1")) {
                                            startActivity(new Intent(getActivity(), RechargeSuccessActivity.class));
                                        } else {
                                            startActivity(new Intent(getActivity(), PaySuccessActivity.class));
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                showToast("" + bean.getResult().getResultnote());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Queries the account balance for the stored account id and the customer code. On result code
     * "000000" it only closes the loading dialog on the UI thread; the parsed bean's data is not
     * used.
     */
    private void getNetData() {
        showLoadingDialog();
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {
            }

            @Override
            public void execute() {
                // code is passed in two argument positions, and the account id comes from
                // SharedUtil rather than a field.
                String result = NetUtil.querybalance(getActivity(), ConstantValue.channel_Id, SharedUtil.getAcct_Id(getActivity()), "", "", "1", "4", code, "206", "105", "206", "10", "Android", ToolsUtil.phoneInfo(getActivity()), "queryFee", code);
                QueryBalanceBean bean = ParserJson.query_balance(result);
                if (bean != null && bean.getResult() != null) {
                    // Compared with the constant on the left, so a null result code counts as not
                    // equal instead of throwing.
                    if ("000000".equals(bean.getResult().getResultcode())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                dismissLoadingDialog();
                            }
                        });
                    }
                }
            }
        });
    }

}
