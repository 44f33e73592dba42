/*
 * Drives the account ("mine") page: it inflates its layout once, binds its widgets and shows
 * either the pull-to-refresh content or an offline panel, depending on connectivity when the view
 * is created. On each resume it fills in the customer's name, code, address and service-state
 * icon, but only when a "saom" value is stored. Taps are routed by onClick through a common gate.
 * With no network, the user goes to Failure2Activity. Otherwise the "bind" and "saom" preferences
 * decide between the feature screen and IdentificationActivity, and a "Number" preference is
 * written before either launch. Several taps also send a Gridsum click event.
 */
package com.garrovia.gehua.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.DeviceInfoActivity;
import com.garrovia.gehua.activity.Failure2Activity;
import com.garrovia.gehua.activity.IdentificationActivity;
import com.garrovia.gehua.activity.MyAccountActivity;
import com.garrovia.gehua.activity.MyBussinessActivity;
import com.garrovia.gehua.activity.MyYewuActivity;
import com.garrovia.gehua.activity.SettingActivity;
import com.garrovia.gehua.common.BaseFragment;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.gridsum.tracker.GridsumWebDissector;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private Intent intent;
    private View view;
    private LayoutInflater inflater;
    private int currentpage = 0;

    /**
     * All of these are bound once in initView against the cached view. onResume writes to
     * tv_name_bianhao, tv_shoushidizhi, iv_state and denglu, so initView must have run before the
     * first resume.
     */
    private ImageView iv_scanning, iv_set, iv_state, home_bt_myequipment, home_bt_mybusiness, home_bt_myindent, home_bt_bill, home_bt_myaccont, home_bt_message;
    private RelativeLayout weidenglu, denglu;
    private Button bt_login;
    private TextView tv_name_bianhao, tv_shoushidizhi;
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    private static final String TAG = "MineFragment";
    public RelativeLayout rl_duanwang;
    /**
     * Holds the state text last read in onResume. It is built with "" + value, so a null from
     * SharedUtil becomes the four-letter string "null" rather than a null reference.
     */
    private String state;
    private MyApplication myApplication;

    @Override
    public String getFragmentName() {
        return null;
    }


    /**
     * Keeps the attaching activity in mActivity, which onResume later passes to SharedUtil to read
     * the user state. The Application is cast to MyApplication, and that cast throws
     * ClassCastException if the app uses another application class.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        myApplication= (MyApplication) activity.getApplication();
    }


    /**
     * Takes no arguments and sets no Bundle, so every instance starts with the same empty
     * configuration.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * If the view was already inflated, the cached view is returned unchanged. This means initView
     * and the connectivity check run only once per fragment instance, and the online/offline
     * choice made the first time stays in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Both branches call initView before touching rl_duanwang or mPtrClassicFrameLayout,
        // because those fields are only bound there; toggling them first would dereference null.
        if (ToolsUtil.isNetworkConnected(getActivity())) {
            initView();
            rl_duanwang.setVisibility(View.GONE);
            mPtrClassicFrameLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "网络未连接,请检查网络连接", Toast.LENGTH_SHORT).show();
            initView();
            mPtrClassicFrameLayout.setVisibility(View.GONE);
            rl_duanwang.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Either the "saom" string preference or the separate saom shared preference being non-empty
     * is enough to fill in the header. The name line joins name and code with a slash, so name "A"
     * and code "123" show as "A/123". denglu is only ever made visible here, never hidden, so once
     * shown it stays visible for this view.
     */
    @Override
    public void onResume() {

        if (!MyPreference.getStringValue(getActivity(), "saom").isEmpty() || !MyPreference.getSaomSharedPerference(getActivity()).isEmpty()) {
            tv_name_bianhao.setText(SharedUtil.getCustName(getActivity()) + "/" + SharedUtil.getCust_Code(getActivity()));
            tv_shoushidizhi.setText("" + SharedUtil.getCust_address(getActivity()));
            state = ""+SharedUtil.getUser_State(mActivity);
            Log.e("state",state);
            // Four exact state texts each select their own icon. Any other text, including "null"
            // when no state is stored, falls through to state_other.
            if(state.equals("正常")){
                iv_state.setBackgroundResource(R.mipmap.state_normal);
            }else if(state.equals("欠费停")){
                iv_state.setBackgroundResource(R.mipmap.state_arrearage);
            }else if(state.equals("剪线停")){
                iv_state.setBackgroundResource(R.mipmap.state_cut_line);
            }else if(state.equals("主动停")){
                iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend);
            }else {
                iv_state.setBackgroundResource(R.mipmap.state_other);
            }
            denglu.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }


    /**
     * Binds every widget and registers this fragment as click listener on nine of them.
     * iv_scanning is registered too, but onClick has no case for its id, so a tap on it passes
     * through the switch without effect.
     */
    private void initView() {
        iv_scanning = (ImageView) view.findViewById(R.id.iv_scanning);
        iv_scanning.setOnClickListener(this);
        iv_set = (ImageView) view.findViewById(R.id.iv_set);
        iv_set.setOnClickListener(this);
        home_bt_myequipment = (ImageView) view.findViewById(R.id.home_bt_myequipment);
        home_bt_myequipment.setOnClickListener(this);
        home_bt_mybusiness = (ImageView) view.findViewById(R.id.home_bt_mybusiness);
        home_bt_mybusiness.setOnClickListener(this);
        home_bt_myindent = (ImageView) view.findViewById(R.id.home_bt_myindent);
        home_bt_myindent.setOnClickListener(this);
        home_bt_bill = (ImageView) view.findViewById(R.id.home_bt_bill);
        home_bt_bill.setOnClickListener(this);
        home_bt_myaccont = (ImageView) view.findViewById(R.id.home_bt_myaccont);
        home_bt_myaccont.setOnClickListener(this);
        home_bt_message = (ImageView) view.findViewById(R.id.home_bt_message);
        home_bt_message.setOnClickListener(this);
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        weidenglu = (RelativeLayout) view.findViewById(R.id.weidenglu);
        denglu = (RelativeLayout) view.findViewById(R.id.denglu);
        bt_login = (Button) view.findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        tv_name_bianhao = (TextView) view.findViewById(R.id.tv_name_bianhao);
        tv_shoushidizhi = (TextView) view.findViewById(R.id.tv_shoushidizhi);
        rl_duanwang = (RelativeLayout) view.findViewById(R.id.rl_duanwang);
        // denglu is shown when the "login" preference equals "success". Otherwise it keeps the
        // visibility set in the layout until onResume may show it.
        if (MyPreference.getStringValue(getActivity(), "login").equals("success")) {
            denglu.setVisibility(View.VISIBLE);
        }
        mPtrClassicFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_layout);

        // A pull-to-refresh reloads nothing. The handler just posts a task on the frame that ends
        // the refresh animation 1800 ms later.
        mPtrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 1800);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });
    }

    /**
     * Taps fall into three groups. bt_login only shows a toast. iv_set always opens
     * SettingActivity. The four feature buttons go through the network and bind/scan gate, while
     * the order and message buttons log an event and then only show a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                showToast("敬请期待");
                break;
            case R.id.iv_set:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.home_bt_myequipment:

                // The gate works in a fixed order: network first, then any of "bind", "saom" or
                // the saom shared preference being non-empty. The click event is sent only on the
                // path into DeviceInfoActivity. The IdentificationActivity path writes the same
                // "35" but sends no event, and the offline path writes nothing.
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    if (!MyPreference.getStringValue(getActivity(), "bind").isEmpty() || !MyPreference.getStringValue(getActivity(), "saom").isEmpty() || !MyPreference.getSaomSharedPerference(getActivity()).isEmpty()) {
                        ArrayList<Pair<String, String>> values = new ArrayList<>();
                        values.add(new Pair<String, String>("页面", "我的"));
                        values.add(new Pair<String, String>("栏目", ""));
                        values.add(new Pair<String, String>("位置", ""));
                        values.add(new Pair<String, String>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "我的设备", "", 200, values);
                        MyPreference.putStringValue(getActivity(), "Number", "35");
                        startActivity(new Intent(getActivity(), DeviceInfoActivity.class));
                    } else {
                        MyPreference.putStringValue(getActivity(), "Number", "35");
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                    }
                } else {
                    // CLEAR_TOP brings an existing Failure2Activity in the task to the front and
                    // drops the activities above it instead of stacking another copy. The
                    // "title_name" extra supplies its heading.
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.home_bt_mybusiness:

                // Same gate as the equipment button. "34" is written to "Number" before either
                // MyYewuActivity or IdentificationActivity opens, and an event is sent only on the
                // MyYewuActivity path.
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    if (!MyPreference.getStringValue(getActivity(), "bind").isEmpty() || !MyPreference.getStringValue(getActivity(), "saom").isEmpty() || !MyPreference.getSaomSharedPerference(getActivity()).isEmpty()) {
                        ArrayList<Pair<String, String>> values = new ArrayList<>();
                        values.add(new Pair<String, String>("页面", "我的"));
                        values.add(new Pair<String, String>("栏目", ""));
                        values.add(new Pair<String, String>("位置", ""));
                        values.add(new Pair<String, String>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "我的业务", "", 200, values);
                        MyPreference.putStringValue(getActivity(), "Number", "34");
                        startActivity(new Intent(getActivity(), MyYewuActivity.class));
                    } else {
                        MyPreference.putStringValue(getActivity(), "Number", "34");
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                    }
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.home_bt_myindent:
                // Unlike the gated buttons, this records the click on every tap, with no network
                // or bind check, then only shows a toast.
                ArrayList<Pair<String, String>> values = new ArrayList<>();
                values.add(new Pair<String, String>("页面", "我的"));
                values.add(new Pair<String, String>("栏目", ""));
                values.add(new Pair<String, String>("位置", ""));
                values.add(new Pair<String, String>("行为类型", "点击"));
                GridsumWebDissector.getInstance().trackEvent(this, "", "我的订单", "", 200, values);
                showToast("敬请期待");
                break;
            case R.id.home_bt_bill:

                // Same gate again, with "32" written to "Number". The bill event opens
                // MyBussinessActivity, and the unbound case goes to IdentificationActivity.
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    if (!MyPreference.getStringValue(getActivity(), "bind").isEmpty() || !MyPreference.getStringValue(getActivity(), "saom").isEmpty() || !MyPreference.getSaomSharedPerference(getActivity()).isEmpty()) {
                        ArrayList<Pair<String, String>> values2 = new ArrayList<>();
                        values2.add(new Pair<String, String>("页面", "我的"));
                        values2.add(new Pair<String, String>("栏目", ""));
                        values2.add(new Pair<String, String>("位置", ""));
                        values2.add(new Pair<String, String>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "我的账单", "", 200, values2);
                        MyPreference.putStringValue(getActivity(), "Number", "32");
                        startActivity(new Intent(getActivity(), MyBussinessActivity.class));
                    } else {
                        MyPreference.putStringValue(getActivity(), "Number", "32");
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                    }
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.home_bt_myaccont:

                // Same gate, with "31" written to "Number". The bound path sends the account event
                // and opens MyAccountActivity; otherwise IdentificationActivity opens.
                if (ToolsUtil.isNetworkConnected(getActivity())) {
                    if (!MyPreference.getStringValue(getActivity(), "bind").isEmpty() || !MyPreference.getStringValue(getActivity(), "saom").isEmpty() || !MyPreference.getSaomSharedPerference(getActivity()).isEmpty()) {
                        ArrayList<Pair<String, String>> values1 = new ArrayList<>();
                        values1.add(new Pair<String, String>("页面", "我的"));
                        values1.add(new Pair<String, String>("栏目", ""));
                        values1.add(new Pair<String, String>("位置", ""));
                        values1.add(new Pair<String, String>("行为类型", "点击"));
                        GridsumWebDissector.getInstance().trackEvent(this, "", "我的账号", "", 200, values1);
                        MyPreference.putStringValue(getActivity(), "Number", "31");
                        startActivity(new Intent(getActivity(), MyAccountActivity.class));
                    } else {
                        MyPreference.putStringValue(getActivity(), "Number", "31");
                        startActivity(new Intent(getActivity(), IdentificationActivity.class));
                    }
                } else {
                    intent = new Intent(getActivity(), Failure2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title_name", "网络异常");
                    getActivity().startActivity(intent);
                }

                break;
            // Like the order button, this sends its event unconditionally and opens nothing,
            // ending with the same toast.
            case R.id.home_bt_message:
                ArrayList<Pair<String, String>> values2 = new ArrayList<>();
                values2.add(new Pair<String, String>("页面", "我的"));
                values2.add(new Pair<String, String>("栏目", ""));
                values2.add(new Pair<String, String>("位置", ""));
                values2.add(new Pair<String, String>("行为类型", "点击"));
                GridsumWebDissector.getInstance().trackEvent(this, "", "消息中心", "", 200, values2);
                showToast("敬请期待");
                break;

        }
    }

}
