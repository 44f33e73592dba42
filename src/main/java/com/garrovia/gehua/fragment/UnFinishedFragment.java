/*
 * Shows the current month's unpaid charges for the customer held in SharedUtil: a header with
 * name, code, address and total arrears, a status icon picked in onResume, and an expandable list
 * with one group per bill cycle. Each group holds fee items, and each item holds product strings.
 * getData queues a task that queries the balance for the current month only. On result code
 * "000000" it posts to the UI thread, where loadData builds parents from the field billlists and
 * initEList binds them; any other code shows the no-bill layout instead. initView must run before
 * getData, because the task reads date and code, which initView sets.
 */
package com.garrovia.gehua.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.CutAddressActivity;
import com.garrovia.gehua.adapter.ChildEntity;
import com.garrovia.gehua.adapter.ParentAdapter;
import com.garrovia.gehua.adapter.ParentEntity;
import com.garrovia.gehua.bean.QueryBalanceBean;
import com.garrovia.gehua.common.BaseFragment;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.Billdetaillist;
import com.garrovia.gehua.model.Billlist;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.garrovia.gehua.view.TopIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 未完成
 */
public class UnFinishedFragment extends BaseFragment implements View.OnClickListener, ExpandableListView.OnGroupExpandListener, ParentAdapter.OnChildTreeViewClickListener {

    /**
     * 标记当前fragment
     */
    private static final String TAG = "unfinishfragment";

    /**
     * Looked up on the host activity rather than on this fragment's view, so it relies on
     * mActivity being set in onAttach.
     */
    private TopIndicator mTopIndicator;
    /**
     * Replaced by the response's bill list on a successful query; loadData reads this field rather
     * than the bean's list.
     */
    private List<Billlist> billlists = new ArrayList<>();
    /**
     * After a response, holds the detail list of the last cycle that had any details.
     */
    private List<Billdetaillist> list2 = new ArrayList<>();
    private ExpandableListView eList;
    /**
     * Rebuilt by every loadData call and passed to a new ParentAdapter; it stays null until the
     * first successful response is loaded.
     */
    private ArrayList<ParentEntity> parents;
    private ParentAdapter adapter;
    private TextView tv_name;
    private TextView tv_address;
    private ImageView iv_right;
    private RelativeLayout rl_weichuzhangdan;
    private LayoutInflater inflater1;
    /**
     * The current year and month as six digits (year followed by a zero-padded month), built in
     * initView and sent as both the start and the end of the query.
     */
    private String date;
    private String code;
    private ImageView iv_state;
    /**
     * Status text read in onResume and matched against four fixed labels.
     */
    private String state;
    private TextView tv_money;
    private TextView tv_usernum;
    private TextView tv_qianfei;
    private TextView tv_yuan;

    /**
     * fragment初始化
     *
     * @return UnFinishedFragment
     */
    public static UnFinishedFragment newInstance() {
        // Takes no arguments; everything it shows comes from SharedUtil and the network at view
        // creation.
        UnFinishedFragment unfinishFragment = new UnFinishedFragment();
        return unfinishFragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so onCreateView can find the top indicator in the host activity's layout.
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater1 = inflater;
        View view = inflater1.inflate(R.layout.fragment_unfinish, container, false);

        // The UI runnables in getData and loadData close this dialog.
        mLoadingDialog = new LoadingDialog(getActivity());


        mTopIndicator = (TopIndicator) mActivity.findViewById(R.id.top_indicator);

        // Must come before getData, since the queued task reads the date and code fields that
        // initView fills.
        initView(view);
        getData();
        return view;
    }

    @Override
    public void onResume() {
        // Concatenating with "" turns a null status into the text "null", so the equals checks
        // below never see null and that case gets state_other.
        state = SharedUtil.getUser_State(getActivity()) + "";
        Log.e("state",state+"");

        // Each of the four known labels has its own icon; any other text, including "null", falls
        // through to state_other.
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

    private void initView(View view) {
        //客户姓名
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        //客户地址
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        //展示金额
        tv_money = (TextView) view.findViewById(R.id.tv_money);
        //用户状态图标
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        // Shown as "name/code" with the two values joined by a slash.
        tv_name.setText(SharedUtil.getCustName(getActivity()) + "/" + SharedUtil.getCust_Code(getActivity()));
        tv_address.setText(SharedUtil.getCust_address(getActivity()));
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        rl_weichuzhangdan = (RelativeLayout) view.findViewById(R.id.rl_weichuzhangdan);
        //获取系统当前年月
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        eList = (ExpandableListView) view.findViewById(R.id.eList);
        eList.setOnGroupExpandListener(this);
        //月份需要加一
        int month = 1 + calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from zero, so index 2 becomes 3 and is padded to "03", which is
        // appended to the four-digit year.
        date = year + "" + (month < 10 ? ("0" + month) : month);
        code = SharedUtil.getCust_Code(getActivity());

    }


    public void getData() {
        // execute makes the network call and parses the result, then routes every view change
        // through runOnUiThread.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {

            }

            @Override
            public void execute() {

                // date is passed twice as start and end, which limits the query to the current
                // month; the remaining literal arguments are passed as they stand.
                String json = NetUtil.querybalance(getActivity(), ConstantValue.channel_Id, SharedUtil.getAcct_Id(getActivity()), date, date, "1", "4", code, "206", "105", "206", "10", "Android", ToolsUtil.phoneInfo(getActivity()), "queryFee");

                final QueryBalanceBean bean = ParserJson.query_balance(json);

                if (bean != null) {
                    if (bean.getResult() != null) {
                        // Only result code "000000" fills the list; a null bean or a null result
                        // leaves the loading dialog as it is.
                        if (bean.getResult().getResultcode().equals("000000")) {

                            // A fragment detached before the response arrives has no activity, and
                            // then the response is dropped with no view update.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();

                                        // Overwrites the field so loadData, called further down in
                                        // this runnable, works on this response's cycles.
                                        billlists = bean.getResult().getResultinfo().getBilllist();

                                        if (billlists != null && billlists.size() > 0) {
                                            // For every cycle with details, writes the same
                                            // overall arrears total to tv_money; if no cycle has
                                            // details, tv_money keeps its old text.
                                            for (int a = 0; a < billlists.size(); a++) {
                                                if (billlists.get(a).getBilldetaillist() != null) {
                                                    if (billlists.get(a).getBilldetaillist().size() > 0) {

                                                        list2 = billlists.get(a).getBilldetaillist();

                                                        tv_money.setText(bean.getResult().getResultinfo().getQianfeizongMoney() + "");

                                                        if (list2 != null && list2.size() > 0) {
                                                            for (int b = 0; b < list2.size(); b++) {
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {

                                            // Already on the UI thread, this posts one more
                                            // runnable that hides the list; execution still goes
                                            // on to loadData and initEList, which then bind an
                                            // empty parents list.
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dismissLoadingDialog();
                                                        eList.setVisibility(View.GONE);
                                                        rl_weichuzhangdan.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                            }


                                        }
                                        // loadData must come before initEList, because initEList
                                        // hands the freshly built parents list to the adapter.
                                        loadData(bean);
                                        initEList();
                                    }
                                });
                            }
                        } else {

                                // Any result code other than "000000" hides the list and shows the
                                // no-bill layout.
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            eList.setVisibility(View.GONE);
                                            rl_weichuzhangdan.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }

                        }
                    }
                }

            }

        });


    }

    /*
    加载数据
     */
    private void initEList() {
        // Each call makes a new adapter, replacing any earlier one along with its click listener.
        adapter = new ParentAdapter(this.getActivity(), parents);
        this.eList.setAdapter(adapter);
        // Right after setAdapter every group is collapsed, so the visible item count equals the
        // number of groups.
        int groupCount = eList.getCount();
        for (int i = 0; i < groupCount; i++) {
            // Each expandGroup call also reaches onGroupExpand, which collapses the other groups,
            // so the last group is the one left open.
            eList.expandGroup(i);
        }
        adapter.setOnChildTreeViewClickListener(this);

    }

    private void loadData(QueryBalanceBean bean) {
        dismissLoadingDialog();
        // A fresh list on every call; it stays empty when the response has no bill cycles.
        parents = new ArrayList<ParentEntity>();
        if (bean.getResult().getResultinfo().getBilllist() != null) {
            if (bean.getResult().getResultinfo().getBilllist().size() > 0) {

                // Loops over the field billlists, which getData has just set from the same bean,
                // so the size checks above apply to it.
                for (int i = 0; i < billlists.size(); i++) {
                    ParentEntity parent = new ParentEntity();
                    // The group header shows the bill cycle and that cycle's amount.
                    parent.setTv_time(billlists.get(i).getBillceclye() + "");
                    parent.setTv_one_money(billlists.get(i).getYueMoney() + "");
                    ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
                    // A cycle with no detail items is not added as a group, and it switches to the
                    // no-bill layout even if other cycles were added.
                    if (billlists.get(i).getBilldetaillist() != null && billlists.get(i).getBilldetaillist().size() > 0) {
                        for (int j = 0; j < billlists.get(i).getBilldetaillist().size(); j++) {
                            ChildEntity child = new ChildEntity();
                            child.setTv_order(billlists.get(i).getBilldetaillist().get(j).getAcctitemtypename());
                            child.setTv_money(billlists.get(i).getBilldetaillist().get(j).getAmount());
                            ArrayList<String> childNames = new ArrayList<String>();
                            if (billlists.get(i).getBilldetaillist().get(j).getProductDetail() != null) {
                                if (billlists.get(i).getBilldetaillist().get(j).getProductDetail().size() > 0) {
                                    for (int k = 0; k < billlists.get(i).getBilldetaillist().get(j).getProductDetail().size(); k++) {
                                        // Each product becomes one "name/price/endTime" string
                                        // under its fee item.
                                        childNames.add(billlists.get(i).getBilldetaillist().get(j).getProductDetail().get(k).getProductName() + "/"
                                                + billlists.get(i).getBilldetaillist().get(j).getProductDetail().get(k).getProductPrice() + "/"
                                                + billlists.get(i).getBilldetaillist().get(j).getProductDetail().get(k).getEndTime());

                                    }
                                }
                            }
                            child.setChildNames(childNames);
                            childs.add(child);
                        }
                        parent.setChilds(childs);
                        parents.add(parent);
                    } else {
                        eList.setVisibility(View.GONE);
                        rl_weichuzhangdan.setVisibility(View.VISIBLE);
                    }

                }
            }

        }
    }

    @Override
    public String getFragmentName() {
        // Returns the TAG constant as the name BaseFragment asks for.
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

            case R.id.iv_right:
                // On return, onResume reads the status icon again, but the name and address text
                // is set only in initView.
                startActivity(new Intent(getActivity(), CutAddressActivity.class));


                break;

        }
    }

    @Override
    public void onClickPosition(int parentPosition, int groupPosition, int childPosition) {
        // parentPosition indexes parents, groupPosition indexes that parent's fee items, and
        // childPosition indexes the item's product strings.
        String childNames = parents.get(parentPosition).getChilds().get(groupPosition).getChildNames().get(childPosition).toString();
    }


    @Override
    public void onGroupExpand(int groupPosition) {
        // Keeps at most one group open by collapsing every index except the one just expanded;
        // parents.size() matches the group count because the adapter is built from parents.
        for (int i = 0; i < parents.size(); i++) {
            if (i != groupPosition)
                eList.collapseGroup(i);
        }
    }
}
