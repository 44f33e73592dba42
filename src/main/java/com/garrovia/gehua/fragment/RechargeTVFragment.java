/*
 * Shows the signed-in customer's name/code and address from SharedUtil, a status icon refreshed on
 * each resume, and a field for entering a recharge card password. Tapping the recharge row checks
 * the trimmed password, shows the loading dialog, and queues a task. That task calls
 * NetUtil.productexchange and parses the reply with ParserJson.query_balance, then opens a success
 * screen, opens a failure screen or shows a toast. onAttach must store mActivity before
 * onCreateView runs, because onCreateView reads the application and the top indicator from it.
 */
package com.garrovia.gehua.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.garrovia.gehua.activity.FailureActivity;
import com.garrovia.gehua.activity.RechargeSuccessActivity;
import com.garrovia.gehua.bean.QueryBalanceBean;
import com.garrovia.gehua.common.BaseFragment;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.RegExpValidatorUtils;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.garrovia.gehua.view.TopIndicator;

/**
 * Handles clicks on the layout background, the right arrow, the recharge row and the clear icon
 * through one onClick switch on view IDs.
 */
public class RechargeTVFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "rechargetvfragment";
    private ImageView iv_state;
    private ImageView iv_right;
    private ImageView iv_delete;
    private TextView tv_usernum, tv_address;
    private LayoutInflater mInflater;
    private LinearLayout ll_chongzhi;
    private EditText et_password;
    private MyApplication baseApplication;
    private TopIndicator mTopIndicator;
    private LinearLayout ll_parent;
    /**
     * Holds the user status as text, rebuilt in every onResume.
     */
    private String state;
    private LinearLayout ll_pro;
    /**
     * Takes no arguments, so the fragment carries no Bundle and reads everything from SharedUtil
     * when it runs.
     */
    public static RechargeTVFragment newInstance()
    {
        RechargeTVFragment rechargetv = new RechargeTVFragment();
        return rechargetv;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is inherited from BaseFragment and is read later in onCreateView, initView and
        // the recharge task.
        mActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View view = mInflater.inflate(R.layout.fragment_tv, container, false);
        // The inherited dialog is the one used by showLoadingDialog and dismissLoadingDialog
        // during a recharge.
        mLoadingDialog = new LoadingDialog(getActivity());
        baseApplication = (MyApplication) mActivity.getApplicationContext();
        // Searches the host activity's layout, not this fragment's view, so the indicator must
        // belong to the activity.
        mTopIndicator = (TopIndicator) mActivity.findViewById(R.id.top_indicator);
        initView(view);
        return view;
    }

    private void initView(View view) {
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        ll_parent.setOnClickListener(this);
        ll_chongzhi = (LinearLayout) view.findViewById(R.id.ll_chongzhi);
        ll_chongzhi.setOnClickListener(this);
        tv_usernum = (TextView) view.findViewById(R.id.tv_name);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        ll_pro = (LinearLayout)view.findViewById(R.id.ll_pro);
        et_password = (EditText) view.findViewById(R.id.et_password);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown and gets this fragment as its listener only while the
                // field has text; setting the listener again on each keystroke just replaces the
                // same one.
                if (s.length() > 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                    iv_delete.setOnClickListener(RechargeTVFragment.this);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        // Joins name and code with a slash, for example "Li/1234".
        tv_usernum.setText(SharedUtil.getCustName(mActivity)+"/"+SharedUtil.getCust_Code(mActivity));
        tv_address.setText(SharedUtil.getCust_address(mActivity));

    }

    @Override
    public void onResume() {
        // Appending "" turns a null status into the text "null", which matches no label and gets
        // the state_other icon.
        state = SharedUtil.getUser_State(getActivity())+"";
        Log.e("state",state);
        // Checked in onResume rather than onCreateView, so a status stored while the fragment was
        // hidden shows when it comes back; any label other than these four falls to the generic
        // icon.
        if (state.equals("正常")) {
            iv_state.setBackgroundResource(R.mipmap.state_normal);
        } else if (state.equals("欠费停")) {
            iv_state.setBackgroundResource(R.mipmap.state_arrearage);
        } else if (state.equals("剪线停")) {
            iv_state.setBackgroundResource(R.mipmap.state_cut_line);
        } else if (state.equals("主动停")) {
            iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend);
        }else {
            iv_state.setBackgroundResource(R.mipmap.state_other);
        }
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
                ToolsUtil.hideKeyboard(getActivity(), v);
                break;
            case R.id.iv_right:
                startActivity(new Intent(getActivity(), CutAddressActivity.class));
                break;
            case R.id.ll_chongzhi:
                // Trimming means input of only spaces counts as empty.
                if (et_password.getText().toString().trim().isEmpty()) {
                    showToast("充值卡密码不能为空,请重新输入");
                } else {
                    // Any trimmed input shorter than 18 characters is rejected here, so 17
                    // characters gives the error toast while 18 go on to the IsPasswLength check.
                    if (et_password.getText().toString().trim().length() < 18) {
                        showToast("卡密码错误");
                    } else {
                        // Declared final so the anonymous ITask below can capture it.
                        final String password = et_password.getText().toString().trim();
                        if (RegExpValidatorUtils.IsPasswLength(password)) {
                            showLoadingDialog();
                            // The exchange request and its parsing happen inside execute, run by
                            // the data task manager after this click handler returns.
                            TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                                @Override
                                public void onTaskNumChanged(int taskNum) {
                                }

                                @Override
                                public void execute() {
                                    // Redeem the recharge card against the customer's account
                                    String result = NetUtil.productexchange(getActivity(), ConstantValue.channel_Id, "1", SharedUtil.getRes_No(mActivity), "12", "3", "0", password, "", SharedUtil.getOrg_Id(getActivity()), SharedUtil.getRegion_Id(getActivity()), SharedUtil.getCorpOrg_Id(getActivity()), ConstantValue.INTCODE, "1", SharedUtil.getCert_No(getActivity()), SharedUtil.getMoble(getActivity()), "0", "", "2", "Android", ToolsUtil.phoneInfo(getActivity()), "cinemaAcount", SharedUtil.getCust_Code(mActivity));
                                    // Only the result code and result note of the parsed bean are
                                    // read below.
                                    final QueryBalanceBean bean = ParserJson.query_balance(result);
                                    if (bean != null && bean.getResult() != null) {
                                        // Only "000000" counts as success; any other code opens
                                        // the failure screen. A null bean or null result only
                                        // closes the dialog with a notice, and once the user has
                                        // left the screen (getActivity() null) none is started.
                                        if ("000000".equals(bean.getResult().getResultcode())) {
                                            dismissLoadingDialog();
                                            // The fragment may be detached while the request runs;
                                            // without this check getActivity() would be null and
                                            // the calls below would fail.
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // The success screen is started from a Runnable posted
                                            // to the activity's UI thread.
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Log.e("---------", bean.getResult().getResultnote() + "");
                                                    startActivity(new Intent(getActivity(), RechargeSuccessActivity.class));
                                                }
                                            });
                                        } else {
                                            dismissLoadingDialog();
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // The failure screen receives a title, a fixed message
                                            // and the server's result note as its second line;
                                            // when the note is missing, appending "" turns it into
                                            // "null".
                                            Intent intent = new Intent(getActivity(), FailureActivity.class);
                                            intent.putExtra("title_name","充值失败");
                                            intent.putExtra("fail_str","哎呀,充值失败啦!");
                                            intent.putExtra("fail_str2", bean.getResult().getResultnote() + "");
                                            startActivity(intent);
                                        }
                                    } else {
                                        // The same notice covers a failed connection and a reply
                                        // that ParserJson could not turn into a bean with a
                                        // result.
                                        dismissLoadingDialog();
                                        showToast("网络连接失败,请稍后再试");
                                    }
                                }
                            });
                        } else {
                            // Reached when the input has at least 18 characters but fails
                            // RegExpValidatorUtils.IsPasswLength.
                            Toast.makeText(getActivity(), "输入的数据格式不正确!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.iv_delete:
                // Clearing the text fires onTextChanged with length zero, which hides the clear
                // icon again.
                et_password.setText("");
                break;
        }
    }

}
