/*
 * Shows income and expense detail for one account type chosen by the caller. onCreate reads "name"
 * and "money" from the intent extras and passes them to init, which binds the views, starts the
 * network load and then sets the account label, amount and icon. initView stores today's date,
 * which initData sends with the request. A queued task calls NetUtil.mydetail, parses the reply
 * into a UserLoginBean and posts either the filled list or the empty-state layout to the UI
 * thread.
 */
package com.garrovia.gehua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.MyDetailAdapter;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.Accountlist;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 我的账户收支明细
 */
public class MyDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title, tv_money, tv_name;
    private ImageView iv_icon, iv_back;
    private ListView lv;
    private MyDetailAdapter adapter;
    private LinearLayout ll_no, ll_have;
    /**
     * Rows shown by MyDetailAdapter; it is cleared and refilled on the UI thread after each
     * successful reply.
     */
    private ArrayList<Accountlist> list = new ArrayList<Accountlist>();
    /**
     * Reused as a temporary while each reply entry is copied into a new Accountlist.
     */
    private Accountlist accountList;
    /**
     * Today's date as yyyy-MM-dd, set by initView and sent with the detail request.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // The intent must carry extras, and "name" must be non-null because init switches on it as
        // a String.
        Bundle b = getIntent().getExtras();
        String name = b.getString("name");
        String money = b.getString("money");
        init(name, money);
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("收支明细");
        tv_money = (TextView) findViewById(R.id.tv_money);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        ll_have = (LinearLayout) findViewById(R.id.ll_have);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        lv = (ListView) findViewById(R.id.lv);

        Calendar cale = Calendar.getInstance();
        int nian = cale.get(Calendar.YEAR);
        int yue = cale.get(Calendar.MONTH);

        // The pattern gives a four-digit year and two-digit month and day separated by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        date = sdf.format(curDate);
    }

    /**
     * initView must run before initData, because the request uses the date field that initView
     * sets.
     */
    public void init(String name, String money) {
        initView();
        initData();
        // A name outside the five cases leaves the label, amount and icon as the layout defines
        // them.
        switch (name) {
            case "tongyong":
                tv_name.setText("通用账户");
                tv_money.setText(money);
                iv_icon.setImageResource(R.mipmap.account);
                break;
            case "youxian":
                tv_name.setText("有线电视账户");
                tv_money.setText(money);
                iv_icon.setImageResource(R.mipmap.tvpay);
                break;
            case "tv":
                tv_name.setText("电视院线账户");
                tv_money.setText(money);
                iv_icon.setImageResource(R.mipmap.moviepay);
                break;
            case "fufei":
                tv_name.setText("付费点播账户");
                tv_money.setText(money);
                iv_icon.setImageResource(R.mipmap.demandpay);
                break;
            case "game":
                tv_name.setText("游戏账户");
                tv_money.setText(money);
                iv_icon.setImageResource(R.mipmap.gamepay);
                break;

            default:
                break;
        }
    }

    @Override
    public void initData() {
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void onTaskNumChanged(int taskNum) {

            }

            @Override
            public void execute() {
                // Requests detail rows for the stored query number, passing ToolsUtil.getDate2()
                // and today's date along with two fixed codes.
                String result = NetUtil.mydetail(MyDetailActivity.this.mContext, "6",
                        ToolsUtil.getDate2(), SharedUtil.getQry_Num(MyDetailActivity.this.mContext), "3", date);

                final UserLoginBean bean = ParserJson.user_login(result);
                // The result code is checked in execute, and only the view changes are posted to
                // the UI thread.
                if (bean != null && bean.getResult() != null) {
                    if (bean.getResult().getResultcode().equals("000000")) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ll_no.setVisibility(View.GONE);
                                ll_have.setVisibility(View.VISIBLE);
                                // When the reply has no account list, the old rows and adapter
                                // stay, though ll_have is already shown.
                                if (bean.getResult().getResultinfo().getAccountlist() != null) {
                                    list.clear();
                                    for (int i = 0; i < bean.getResult().getResultinfo().getAccountlist().size(); i++) {
                                        // Only amount, payment date and service name are copied
                                        // from each reply entry.
                                        accountList = new Accountlist();
                                        accountList.setAmount(bean.getResult().getResultinfo().getAccountlist().get(i).getAmount());
                                        accountList.setPaymentdate(bean.getResult().getResultinfo().getAccountlist().get(i).getPaymentdate());
                                        accountList.setServicename(bean.getResult().getResultinfo().getAccountlist().get(i).getServicename());
                                        list.add(accountList);
                                    }
                                    // A new adapter is attached on each load, not refreshed in
                                    // place.
                                    adapter = new MyDetailAdapter(mContext, list);
                                    lv.setAdapter(adapter);
                                }
                            }
                        });
                    } else {
                        // On another result code the empty-state layout is shown and the reply's
                        // note appears as a toast.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ll_no.setVisibility(View.VISIBLE);
                                ll_have.setVisibility(View.GONE);
                                showToast(bean.getResult().getResultnote());
                            }
                        });
                    }
                } else {
                    // A null bean or result changes nothing on screen.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing returns to whichever screen started this one.
            case R.id.iv_back:    //返回
                MyDetailActivity.this.finish();
                break;
            default:
                break;
        }
    }

}
