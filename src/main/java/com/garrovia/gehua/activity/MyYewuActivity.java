/*
 * Shows the signed-in customer's subscriptions in three lists that a three-segment bar switches
 * between: paid programmes, broadband products and cable TV packages. onCreate binds views, builds
 * desUtil from the stored "gap" preference, and fills the header and segment bar from SharedUtil
 * and the launch Intent. It then queues a customer lookup (getNet2Data) and the paid-programme
 * query (getNetData). Each list query queues an ITask that calls NetUtil.querypackage with the
 * customer code and its own query name, parses the reply with ParserJson, and posts view changes
 * with runOnUiThread. On result code "000000" the rows are copied into the list behind a new
 * adapter; every other outcome shows the shared error panel with that section's icon and message.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.MyYewu1Adapter;
import com.garrovia.gehua.adapter.MyYewu2Adapter;
import com.garrovia.gehua.adapter.MyYewuAdapter;
import com.garrovia.gehua.adapter.YewuItemAdapter;
import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.bean.QueryPackageBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.BroadList;
import com.garrovia.gehua.model.Custlist;
import com.garrovia.gehua.model.MoniList;
import com.garrovia.gehua.model.ProductList;
import com.garrovia.gehua.model.UseridMap;
import com.garrovia.gehua.utils.DesUtil;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.garrovia.gehua.view.SegmentViewThree;

import java.util.ArrayList;

/**
 * Implements OnClickListener so initView can register the activity itself as the handler for the
 * title-bar icons.
 */
public class MyYewuActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "MyYewuActivity";

    private ImageView iv_back;
    private ImageView iv_right;
    private TextView tv_usernum;
    private TextView tv_address;
    private ImageView iv_share;

    private TextView tv_error;
    private ListView lv;
    /**
     * Customer code read from SharedUtil in initView and sent as the account argument of every
     * querypackage call, so initView must run before any query.
     */
    private String code;
    private MyYewuAdapter adapter;
    private MyYewu1Adapter adapter1;
    private RelativeLayout rl_error;
    private YewuItemAdapter yewuItemAdapter;
    private ListView lv_1;
    private MyYewu2Adapter adapter2;
    private ListView lv_2;
    /**
     * Set on each resume from SharedUtil and used only to pick the status icon.
     */
    private String state;
    private ImageView iv_state;
    private ImageView iv_error;
    private ListView lv_3;
    private TextView tv_title;

    /**
     * Scratch references reassigned for every copied row; each list element is a fresh instance,
     * and these fields only keep the latest one.
     */
    ProductList productItem;
    BroadList broadItem;
    MoniList moniItem;
    private TextView tv_tishi;
    private Intent intent;
    /**
     * Lists pair up: products, broads and moni receive the server lists, while prodlists,
     * broadlists and monis back the adapters and are cleared and refilled on each successful
     * query.
     */
    private ArrayList<ProductList> prodlists = new ArrayList<ProductList>();
    private ArrayList<ProductList> products = new ArrayList<ProductList>();
    private ArrayList<BroadList> broads = new ArrayList<BroadList>();
    private ArrayList<BroadList> broadlists = new ArrayList<BroadList>();
    private ArrayList<MoniList> moni = new ArrayList<MoniList>();
    private ArrayList<MoniList> monis = new ArrayList<MoniList>();
    private ArrayList<ProductList> prolist = new ArrayList<ProductList>();
    private ArrayList<ProductList> prolists = new ArrayList<ProductList>();
    private ArrayList<Custlist> custList = new ArrayList<Custlist>();
    /**
     * Shared by all three queries: each success callback replaces it with its own response's user
     * map, so it holds whichever response was handled last.
     */
    private UseridMap maps = new UseridMap();
    ProductList plist;
    /**
     * Built in onCreate after getGap() from the "gap" preference; getNet2Data encrypts the query
     * number and device info with it, so it must exist before that task is queued.
     */
    private DesUtil desUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yewu);
        super.onCreate(savedInstanceState);
        // Assigned before any query is queued, because getNetData calls showLoadingDialog right
        // away and every callback dismisses it.
        mLoadingDialog = new LoadingDialog(this);
        // initView must come first: it binds every view used below and reads the customer code
        // that the queries send.
        initView();
        getGap();
        desUtil = new DesUtil(MyPreference.getStringValue(mContext, "gap"));

        // initData fills the header and wires the segment bar; getNet2Data is queued next, then
        // getNetData loads the paid-programme tab as the starting view.
        initData();
        getNet2Data();
        getNetData();


    }


    @Override
    protected void onResume() {
        // Prefixing with "" turns a null state into the text "null", which matches no case and
        // falls through to the generic icon.
        state = "" + SharedUtil.getUser_State(mContext);
        // The stored status text picks the icon: normal, suspended for arrears, suspended by a cut
        // line, suspended at the customer's request, and any other value.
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

    /**
     * Set by either initViewThree overload; both label positions 0 to 2, which the click switch
     * maps to getNetData, broadData and moniData.
     */
    private SegmentViewThree mSegmentViewThree;

    //用接收的index初始化三段式菜单栏
    private void initViewThree(int position) {
        // Used when the launch Intent carries a usable "index" extra; here the third segment reads
        // "电视业务", while the no-argument version labels it "有线电视", and both route to moniData.
        mSegmentViewThree = (SegmentViewThree) findViewById(R.id.segment_view_three);
        mSegmentViewThree.setSegmentText("付费节目", 0);
        mSegmentViewThree.setSegmentText("宽带产品", 1);
        mSegmentViewThree.setSegmentText("电视业务", 2);
        mSegmentViewThree.setOnSegmentViewClickListener(new SegmentViewThree.onSegmentViewClickListener() {

            @Override
            public void onSegmentViewClick(View v, int position) {
                switch (position) {
                    case 0:
                        // Only the chosen list stays visible; removeAllViewsInLayout drops the old
                        // row views before getNetData binds the list again.
                        lv_1.setVisibility(View.GONE);
                        lv_2.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        lv.removeAllViewsInLayout();
                        lv_3.setVisibility(View.GONE);
                        tv_tishi.setVisibility(View.GONE);
                        getNetData();
                        break;
                    case 1:
                        lv.setVisibility(View.GONE);
                        lv_2.setVisibility(View.GONE);
                        lv_1.setVisibility(View.VISIBLE);
                        lv_3.setVisibility(View.GONE);
                        lv_1.removeAllViewsInLayout();
                        broadData();
                        break;
                    case 2:
                        lv.setVisibility(View.GONE);
                        lv_1.setVisibility(View.GONE);
                        lv_2.setVisibility(View.VISIBLE);
                        lv_3.setVisibility(View.GONE);
                        lv_2.removeAllViewsInLayout();
                        moniData();
                        break;
                }
            }
        });

    }

    //初始化三段式菜单栏
    private void initViewThree() {
        // Default setup used when the "index" extra is null, empty or the text "null".
        mSegmentViewThree = (SegmentViewThree) findViewById(R.id.segment_view_three);
        mSegmentViewThree.setSegmentText("付费节目", 0);
        mSegmentViewThree.setSegmentText("宽带产品", 1);
        mSegmentViewThree.setSegmentText("有线电视", 2);
        mSegmentViewThree.setOnSegmentViewClickListener(new SegmentViewThree.onSegmentViewClickListener() {

            @Override
            public void onSegmentViewClick(View v, int position) {
                switch (position) {
                    case 0:
                        lv_1.setVisibility(View.GONE);
                        lv_2.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        lv.removeAllViewsInLayout();
                        lv_3.setVisibility(View.GONE);
                        getNetData();
                        break;
                    case 1:
                        // lv is left as it is here; broadData hides lv itself before querying, so
                        // the paid-programme list does not stay visible under the broadband one.
                        lv_2.setVisibility(View.GONE);
                        lv_1.setVisibility(View.VISIBLE);
                        lv_3.setVisibility(View.GONE);
                        lv_1.removeAllViewsInLayout();
                        broadData();
                        break;
                    case 2:
                        lv.setVisibility(View.GONE);
                        lv_1.setVisibility(View.GONE);
                        lv_2.setVisibility(View.VISIBLE);
                        lv_3.setVisibility(View.GONE);
                        lv_2.removeAllViewsInLayout();
                        moniData();
                        break;
                }
            }
        });
    }

    /**
     * Loads cable TV packages with the "myGame" query into lv_2 through MyYewu2Adapter. A null
     * bean, a null result or a code other than "000000" each show the "no cable TV products"
     * panel, and so does a success whose MoniList is missing or empty; a missing user map also
     * toasts the server's result note.
     */
    private void moniData() {
        showLoadingDialog();

        // Clears the hint and any error panel left by another tab before the request starts.
        tv_tishi.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void execute() {
                final String result = NetUtil.querypackage(mContext, ConstantValue.channel_Id, code, "1", "Android", ToolsUtil.phoneInfo(mContext), "myGame");
                final QueryPackageBean bean = ParserJson.query_package(result);
                if (bean != null && (bean.getResult() != null)) {
                    if ("000000".equals(bean.getResult().getResultcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                // Assumes getResultinfo() is non-null whenever the code is
                                // "000000"; maps is replaced by this response's user map.
                                maps = bean.getResult().getResultinfo().getUseridmap();
                                if (maps != null) {
                                    if (maps.getMoniList() != null && (maps.getMoniList().size() > 0)) {
                                        // The outer loop repeats the rebuild once per entry, but
                                        // monis is cleared each time, so it ends with one copy of
                                        // each row: three packages give three rows, not nine.
                                        for (int i = 0; i < maps.getMoniList().size(); i++) {
                                            moni = maps.getMoniList();
                                            if (moni != null && moni.size() > 0) {
                                                monis.clear();
                                                for (int j = 0; j < moni.size(); j++) {
                                                    // Only state, price, end date and product name are
                                                    // copied into each new MoniList, so the adapter sees
                                                    // no other fields.
                                                    moniItem = new MoniList();
                                                    moniItem.setState(moni.get(j).getState());
                                                    moniItem.setPrice(moni.get(j).getPrice());
                                                    moniItem.setEndDate(moni.get(j).getEndDate());
                                                    moniItem.setProductName(moni.get(j).getProductName());
                                                    monis.add(moniItem);
                                                }
                                            }
                                        }
                                        // A new adapter wraps monis on every load, and setAdapter
                                        // replaces whatever lv_2 showed before.
                                        adapter2 = new MyYewu2Adapter(MyYewuActivity.this, monis);
                                        adapter2.notifyDataSetChanged();
                                        lv_2.setAdapter(adapter2);
                                        rl_error.setVisibility(View.GONE);
                                    } else {
                                        iv_error.setBackgroundResource(R.mipmap.no_equipment);
                                        tv_error.setText("哎呀~没有有线电视产品");
                                        rl_error.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    iv_error.setBackgroundResource(R.mipmap.no_equipment);
                                    tv_error.setText("哎呀~没有有线电视产品");
                                    rl_error.setVisibility(View.VISIBLE);

                                    showToast("" + bean.getResult().getResultnote());
                                }
                            }
                        });
                    } else {
                        // Non-success code: the panel is shown and the dialog dismissed, with no
                        // toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_error.setBackgroundResource(R.mipmap.no_equipment);
                                tv_error.setText("哎呀~没有有线电视产品");
                                rl_error.setVisibility(View.VISIBLE);
                                dismissLoadingDialog();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_error.setBackgroundResource(R.mipmap.no_equipment);
                            tv_error.setText("哎呀~没有有线电视产品");
                            rl_error.setVisibility(View.VISIBLE);
                            dismissLoadingDialog();
                        }
                    });
                }
            }

            @Override
            public void onTaskNumChanged(int taskNum) {

            }
        });
    }

    /**
     * Loads broadband products with the "myBroadband" query into lv_1 through MyYewu1Adapter, and
     * saves each row's user ID to preferences as a side effect.
     */
    private void broadData() {
        showLoadingDialog();
        // Hides lv here because the no-argument segment handler shows lv_1 without hiding lv.
        lv.setVisibility(View.GONE);
        tv_tishi.setVisibility(View.GONE);
        rl_error.setVisibility(View.GONE);
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void execute() {
                final String result = NetUtil.querypackage(mContext, ConstantValue.channel_Id, code, "1", "Android", ToolsUtil.phoneInfo(mContext), "myBroadband");
                final QueryPackageBean bean = ParserJson.query_package(result);
                if (bean != null && (bean.getResult() != null)) {
                    if ("000000".equals(bean.getResult().getResultcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                maps = bean.getResult().getResultinfo().getUseridmap();
                                if (maps != null) {
                                    if (maps.getBroadList() != null && (maps.getBroadList().size() > 0)) {
                                        for (int i = 0; i < maps.getBroadList().size(); i++) {
                                            broads = maps.getBroadList();
                                            if (broads != null && broads.size() > 0) {
                                                broadlists.clear();
                                                // One slot per broadband row, filled in row order;
                                                // rows with user IDs a and b yield the array [a, b],
                                                // saved as "userIds" after the loop.
                                                String[] values = new String[broads.size()];
                                                for (int j = 0; j < broads.size(); j++) {
                                                    broadItem = new BroadList();
                                                    broadItem.setEndDate(broads.get(j).getEndDate());
                                                    broadItem.setStartDate(broads.get(j).getStartDate());
                                                    broadItem.setState(broads.get(j).getState());
                                                    broadItem.setOsStatus(broads.get(j).getOsStatus());
                                                    broadItem.setOfferId(broads.get(j).getOfferId());
                                                    broadItem.setOfferName(broads.get(j).getOfferName());
                                                    broadItem.setOfferType(broads.get(j).getOfferType());
                                                    broadItem.setPrice(broads.get(j).getPrice());
                                                    broadItem.setProductId(broads.get(j).getProductId());
                                                    broadItem.setProductName(broads.get(j).getProductName());
                                                    broadItem.setProductType(broads.get(j).getProductType());

                                                    // Written once per row, so the "userId" preference
                                                    // ends up holding the last row's ID; the "" prefix
                                                    // stores the text "null" when an ID is null.
                                                    MyPreference.putStringValue(MyYewuActivity.this, "userId", "" + broads.get(j).getUserId());
                                                    values[j] = broads.get(j).getUserId(); //set value to j.th element
                                                    broadlists.add(broadItem);
                                                }
                                                // Saves all user IDs as one array preference,
                                                // replacing the array from any earlier broadband
                                                // load.
                                                MyPreference.setSharedPreference(MyYewuActivity.this, "userIds", values);
                                            }
                                        }
                                        adapter1 = new MyYewu1Adapter(MyYewuActivity.this, broadlists);
                                        // The footer note, which says a new broadband plan can be
                                        // ordered early and connects when the current one expires,
                                        // is built and added only on the first successful load, so
                                        // repeated tab switches do not stack footers; it is added
                                        // before setAdapter, as older ListView versions require.
                                        if (textView == null) {
                                            textView = new TextView(mContext);
                                            textView.setPadding(10, 50, 10, 10);
                                            textView.setText("现有宽带到期即可提前订购其他宽带。新订宽带在现有宽带到期后自动连接使用。");
                                            lv_1.addFooterView(textView);
                                        }

                                        adapter1.notifyDataSetChanged();
                                        lv_1.setAdapter(adapter1);
                                        rl_error.setVisibility(View.GONE);
                                        lv_3.setVisibility(View.GONE);
                                    } else {
                                        iv_error.setBackgroundResource(R.mipmap.no_broadband);
                                        tv_error.setText("哎呀~没有宽带产品");
                                        rl_error.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    iv_error.setBackgroundResource(R.mipmap.no_broadband);
                                    tv_error.setText("哎呀~没有宽带产品");
                                    // Only when the user map is missing does this query toast the
                                    // server's result note.
                                    showToast("" + bean.getResult().getResultnote());
                                    rl_error.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_error.setBackgroundResource(R.mipmap.no_broadband);
                                tv_error.setText("哎呀~没有宽带产品");
                                rl_error.setVisibility(View.VISIBLE);
                                dismissLoadingDialog();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_error.setBackgroundResource(R.mipmap.no_broadband);
                            tv_error.setText("哎呀~没有宽带产品");
                            rl_error.setVisibility(View.VISIBLE);
                            dismissLoadingDialog();
                        }
                    });
                }
            }

            @Override
            public void onTaskNumChanged(int taskNum) {

            }
        });

    }

    /**
     * Footer view for lv_1; it stays null until the first broadband success and is then kept so
     * the footer is added once.
     */
    TextView textView = null;
    TextView textView2 = null;

    /**
     * Looks up the customer record with the "userConfilm" query, sending the query number and the
     * device info encrypted by desUtil. On "000000" it stores the first customer's code with
     * SharedUtil.setCust_Code1; on any other code it only dismisses the loading dialog, and the
     * user sees no message.
     */
    private void getNet2Data() {
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void execute() {
                final String result = NetUtil.fullservice(MyYewuActivity.this, ConstantValue.channel_Id, "4", desUtil.encrypt(SharedUtil.getQry_Num(MyYewuActivity.this)), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
                final FullServiceBean bean = ParserJson.full_service(result);
                if (bean != null && (bean.getResult() != null)) {
                    // Requires a non-null result code, since equals is called on the code itself.
                    if (bean.getResult().getResultcode().equals("000000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                custList = bean.getResult().getResultinfo().getCustlist();
                                if (custList != null && custList.size() > 0) {
                                    // Every pass writes entry 0's code, so the stored value is the
                                    // first customer's code however many entries come back.
                                    for (int i = 0; i < custList.size(); i++) {
                                        SharedUtil.setCust_Code1(MyYewuActivity.this, custList.get(0).getCustcode());
                                    }
                                }
                            }
                        });
                    } else {
                        dismissLoadingDialog();
                    }
                }

            }

            // Whenever the task manager reports a new task count, the loading dialog is dismissed
            // on the UI thread; the success branch above does not dismiss it itself.
            @Override
            public void onTaskNumChanged(int taskNum) {
                //更新Ui
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                    }
                });
            }
        });
    }

    /**
     * Binds every view, shows the title "我的业务" and the switch icon, and registers click handlers;
     * it also reads the customer code used by all querypackage calls.
     */
    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("我的业务");
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        // The switch icon is handled in onClick, which opens IdentificationActivity.
        iv_share.setBackground(getResources().getDrawable(R.mipmap.common_top_switch));
        iv_share.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        tv_usernum = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        lv = (ListView) findViewById(R.id.lv);
        lv_1 = (ListView) findViewById(R.id.lv_1);
        lv_2 = (ListView) findViewById(R.id.lv_2);
        lv_3 = (ListView) findViewById(R.id.lv_3);
        rl_error = (RelativeLayout) findViewById(R.id.rl_error);
        tv_error = (TextView) findViewById(R.id.tv_error);
        iv_state = (ImageView) findViewById(R.id.iv_state);
        iv_error = (ImageView) findViewById(R.id.iv_error);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        code = SharedUtil.getCust_Code(mContext);
    }

    /**
     * The header shows name and customer code joined by a slash, so name A with code 123 reads
     * "A/123", followed by the stored address.
     */
    @Override
    public void initData() {
        tv_usernum.setText("" + SharedUtil.getCustName(this) + "/" + SharedUtil.getCust_Code(this));
        tv_address.setText(SharedUtil.getCust_address(this));
        String index = getIntent().getStringExtra("index");
        // The literal comes first in each comparison, so a null extra reaches the else branch; " 2
        // " trims and parses to 2, while non-numeric text makes parseInt throw
        // NumberFormatException.
        if (!"".equals(index) && !"null".equals(index) && null != index) {
            int dex = Integer.parseInt(index.trim());
            initViewThree(dex);
        } else {
            initViewThree();
        }
    }

    /**
     * Loads paid programmes with the "equipmentInfo" query into lv through MyYewuAdapter. It
     * resets list visibility itself, so it works both from onCreate and from segment 0. On a
     * non-success code it toasts the server's note; a success with a missing or empty product list
     * only shows the "no paid programmes" panel.
     */
    private void getNetData() {
        tv_tishi.setVisibility(View.GONE);
        lv_1.setVisibility(View.GONE);
        lv_2.setVisibility(View.GONE);
        lv_3.setVisibility(View.GONE);
        lv.setVisibility(View.VISIBLE);
        lv.removeAllViewsInLayout();
        showLoadingDialog();
        rl_error.setVisibility(View.GONE);
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {

            @Override
            public void execute() {
                final String result = NetUtil.querypackage(mContext, ConstantValue.channel_Id, code, "1", "Android", ToolsUtil.phoneInfo(mContext), "equipmentInfo");
                final QueryPackageBean bean = ParserJson.query_package(result);
                if (bean != null && bean.getResult() != null) {
                    if ("000000".equals(bean.getResult().getResultcode())) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                maps = bean.getResult().getResultinfo().getUseridmap();
                                if (maps != null) {
                                    if (maps.getProductList() != null && (maps.getProductList().size() > 0)) {
                                        for (int i = 0; i < maps.getProductList().size(); i++) {
                                            // As in the other queries, the rebuild repeats once
                                            // per entry, but clearing prodlists first leaves
                                            // exactly one copy of each product.
                                            products = maps.getProductList();
                                            if (products != null && products.size() > 0) {
                                                prodlists.clear();
                                                for (int j = 0; j < products.size(); j++) {
                                                    // Eleven fields are copied into a new ProductList
                                                    // per row, and these copies back the adapter instead
                                                    // of the parsed server objects.
                                                    productItem = new ProductList();
                                                    productItem.setEndDate(products.get(j).getEndDate());
                                                    productItem.setStartDate(products.get(j).getStartDate());
                                                    productItem.setState(products.get(j).getState());
                                                    productItem.setOsStatus(products.get(j).getOsStatus());
                                                    productItem.setOfferId(products.get(j).getOfferId());
                                                    productItem.setOfferName(products.get(j).getOfferName());
                                                    productItem.setOfferType(products.get(j).getOfferType());
                                                    productItem.setPrice(products.get(j).getPrice());
                                                    productItem.setProductId(products.get(j).getProductId());
                                                    productItem.setProductName(products.get(j).getProductName());
                                                    productItem.setProductType(products.get(j).getProductType());
                                                    prodlists.add(productItem);
                                                }
                                            }
                                        }
                                        adapter = new MyYewuAdapter(MyYewuActivity.this, prodlists);
                                        adapter.notifyDataSetChanged();
                                        lv.setAdapter(adapter);
                                        rl_error.setVisibility(View.GONE);
                                    } else {
                                        iv_error.setBackgroundResource(R.mipmap.no_program);
                                        tv_error.setText("哎呀~没有付费节目");
                                        rl_error.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    iv_error.setBackgroundResource(R.mipmap.no_program);
                                    tv_error.setText("哎呀~没有付费节目");
                                    rl_error.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_error.setBackgroundResource(R.mipmap.no_program);
                                tv_error.setText("哎呀~没有付费节目");
                                rl_error.setVisibility(View.VISIBLE);
                                // bean and its result are non-null here because of the check
                                // above, so the note can be read.
                                showToast("" + bean.getResult().getResultnote());
                                dismissLoadingDialog();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_error.setBackgroundResource(R.mipmap.no_program);
                            tv_error.setText("哎呀~没有付费节目");
                            rl_error.setVisibility(View.VISIBLE);
                            dismissLoadingDialog();
                        }
                    });
                }
            }

            @Override
            public void onTaskNumChanged(int taskNum) {

            }
        });
    }

    /**
     * Only the switch icon and the back arrow are handled; the switch icon stores "34" under
     * "Number" before opening IdentificationActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_share:
                MyPreference.putStringValue(this, "Number", "34");
                startActivity(new Intent(this, IdentificationActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Sets the list's height to the sum of its rows and dividers, so the whole list can show at
     * full length inside another scrolling layout; it returns early when no adapter is set.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // getView gets a null convertView, so each row is built fresh just to be measured.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
            // regardless of the list's width.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so count minus one are added: three rows of 100 px with
        // a 2 px divider give 300 + 2×2 = 304; with no rows the result is minus one divider
        // height.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
