/*
 * Shows the user's account screen: customer details, a service-status icon and five balance
 * figures loaded from the network. onCreate binds the views and, only when a network is connected,
 * queues a task that calls NetUtil.queryallbalance and parses the reply with ParserJson. The
 * parsed bean is passed to dealResult on the UI thread, which fills the balance fields and their
 * TextViews. onResume sets the status icon from the stored user state each time the screen comes
 * to the front. Header and row clicks either open other activities or show a toast.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.QueryAllBalanceBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private Bundle bundle;
    private TextView tv_title, tv_vod, youxian_tv, tv_usernum, tv_address, game;
    /**
     * Balance strings taken from the parsed reply in dealResult; each is shown in its own
     * TextView.
     */
    private String gamezongMoney, demandzongMoney, tongyongzongMoney, hudongzongMoney, monizongMoney;
    private ImageView iv_back, iv_share, iv_state, iv_right;
    /**
     * Stored user state as text; onResume compares it with four status strings to choose the icon.
     */
    private String state;
    private TextView tongyong, tv;
    private LinearLayout youxian_mingxi, tv_mingxi, fufei_mingxi, game_mingxi;
    private LinearLayout tongyong_shouzhi, tongyong_pay, tv_pay;
    private Intent intent;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();
        // With no connection only a toast appears and no request is made, so the balance views
        // keep their layout text until the activity is created again.
        if (ToolsUtil.isNetworkConnected(MyAccountActivity.this)) {
            initData();
        } else {
            Toast.makeText(MyAccountActivity.this, "网络未连接,请检查网络连接", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("我的账户");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        // The switch icon goes on the header's share view; clicking it leads to the account switch
        // flow in onClick.
        Drawable Viewdown = this.getResources().getDrawable(R.mipmap.common_top_switch);
        iv_share.setBackground(Viewdown);
        iv_share.setOnClickListener(this);

        tv_vod = (TextView) findViewById(R.id.tv_vod);
        youxian_tv = (TextView) findViewById(R.id.youxian_tv);
        tv_usernum = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        tongyong_shouzhi = (LinearLayout) findViewById(R.id.tongyong_shouzhi);
        tongyong_shouzhi.setOnClickListener(this);
        tongyong_pay = (LinearLayout) findViewById(R.id.tongyong_pay);
        tongyong_pay.setOnClickListener(this);
        youxian_mingxi = (LinearLayout) findViewById(R.id.youxian_mingxi);
        youxian_mingxi.setOnClickListener(this);
        tv_mingxi = (LinearLayout) findViewById(R.id.tv_mingxi);
        tv_mingxi.setOnClickListener(this);
        tv_pay = (LinearLayout) findViewById(R.id.tv_pay);
        tv_pay.setOnClickListener(this);
        fufei_mingxi = (LinearLayout) findViewById(R.id.fufei_mingxi);
        fufei_mingxi.setOnClickListener(this);
        game_mingxi = (LinearLayout) findViewById(R.id.game_mingxi);
        game_mingxi.setOnClickListener(this);

        game = (TextView) findViewById(R.id.game);
        tv = (TextView) findViewById(R.id.tv);
        tongyong = (TextView) findViewById(R.id.tongyong);

        // Name and customer code are joined by "/", for example "name/code", read once from
        // SharedUtil when the view is set up.
        tv_usernum.setText(SharedUtil.getCustName(MyAccountActivity.this) + "/" + SharedUtil.getCust_Code(MyAccountActivity.this));
        tv_address.setText(SharedUtil.getCust_address(MyAccountActivity.this));
    }

    @Override
    public void initData() {
        // The work runs as an ITask in the data task manager; onTaskNumChanged is left empty here.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int taskNum) {

            }

            @Override
            public void execute() {
                // Request for all balances of the stored account id, tagged with the platform name
                // and device info from ToolsUtil.phoneInfo.
                String result_QueryAllBalance = NetUtil.queryallbalance(MyAccountActivity.this, "appproductorder", SharedUtil.getAcct_Id(MyAccountActivity.this),
                        "Android", ToolsUtil.phoneInfo(MyAccountActivity.this.mContext), "myAcount");

                final QueryAllBalanceBean bean = ParserJson.query_all_balance(result_QueryAllBalance);
                // Parsing happens in execute, and only dealResult, which touches views, is posted
                // to the UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dealResult(bean);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        // Appending "" turns a null state into the text "null", which matches none of the four
        // strings and falls through to state_other.
        state = SharedUtil.getUser_State(mContext) + "";
        Log.e("state", state);
        // The icon is recomputed on every resume, while the balances load only once from onCreate.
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
     * Leaves the views unchanged when the bean or its result is null or the result code differs
     * from "000000".
     */
    private void dealResult(QueryAllBalanceBean bean) {
        if (bean != null && bean.getResult() != null) {
            if (bean.getResult().getResultcode().equals("000000")) {
                gamezongMoney = bean.getResult().getResultinfo().getGamezongmoney();
                demandzongMoney = bean.getResult().getResultinfo().getDemandzongmoney();
                tongyongzongMoney = bean.getResult().getResultinfo().getTongyongzongmoney();
                hudongzongMoney = bean.getResult().getResultinfo().getHudongzongMoney();
                monizongMoney = bean.getResult().getResultinfo().getMonizongMoney();

                // Each view gets its figure through string concatenation, so a null field would
                // show as the text "null"; tv_vod shows the hudong total and youxian_tv the moni
                // total.
                tv_vod.setText("" + hudongzongMoney);
                youxian_tv.setText("" + monizongMoney);
                tongyong.setText("" + tongyongzongMoney);
                tv.setText("" + demandzongMoney);
                game.setText("" + gamezongMoney);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:    //返回
                MyAccountActivity.this.finish();
                break;
            case R.id.iv_share:    //切换账户
                // The "Number" preference is set to "31" before IdentificationActivity starts.
                MyPreference.putStringValue(MyAccountActivity.this, "Number", "31");
                startActivity(new Intent(MyAccountActivity.this, IdentificationActivity.class));
                break;
            case R.id.iv_right:
                startActivity(new Intent(MyAccountActivity.this, CutAddressActivity.class));
                break;

            // These detail rows only show a toast; the two pay rows below both open
            // MyRechargeActivity.
            case R.id.tongyong_shouzhi:
                showToast("敬请期待!");
                break;
            case R.id.tongyong_pay:
                startActivity(new Intent(MyAccountActivity.this, MyRechargeActivity.class));
                break;
            case R.id.youxian_mingxi:
                showToast("敬请期待!");
                break;
            case R.id.tv_mingxi:
                showToast("敬请期待!");
                break;
            case R.id.tv_pay:
                startActivity(new Intent(MyAccountActivity.this, MyRechargeActivity.class));
                break;
            case R.id.fufei_mingxi:
                showToast("敬请期待!");
                break;
            case R.id.game_mingxi:
                showToast("敬请期待!");
                break;
            default:
                break;
        }

    }

    /**
     * Adds nothing to the default stop behaviour.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

}
