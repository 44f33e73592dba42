/*
 * Shows the customer's bill history and service state as a list of expandable months. initView
 * fills in the name, code and address from SharedUtil and fixes code and the previous-month date.
 * Each onResume then sets the state icon and calls getData, which queries the server inside an
 * ITask and posts the result to the UI thread. On result code "000000", loadData turns the reply's
 * bill list into ParentEntity months with ChildEntity items and product lines, and initEList shows
 * them fully expanded; otherwise the list is hidden and the rl_weichuzhangdan panel is shown. The
 * iv_right button opens CutAddressActivity.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 已缴费
 */
public class FinishFragment extends BaseFragment implements View.OnClickListener,
		ExpandableListView.OnGroupExpandListener, ParentAdapter.OnChildTreeViewClickListener {
	/**
	 * Returned by getFragmentName.
	 */
	private static final String TAG = "finishfragment";
	private TextView tv_name;
	private List<Billdetaillist> billdetaillists = new ArrayList<>();
	private List<Billdetaillist> list2 = new ArrayList<Billdetaillist>();
	/**
	 * Replaced with the server's bill list on the UI thread before loadData runs, because loadData
	 * iterates this field rather than the bean's own list.
	 */
	private List<Billlist> billlists = new ArrayList<>();
	private TextView tv_address;
	private TextView tv_money;
	private ImageView iv_state;
	private ImageView iv_right;
	private String state;
	private ExpandableListView eList;
	private ParentAdapter adapter;
	/**
	 * Null until the first loadData. The list listeners that read it only fire after initEList has
	 * set an adapter built from it.
	 */
	private ArrayList<ParentEntity> parents;
	private LayoutInflater inflater;
	/**
	 * Both set in initView and read by the request in getData, so they must be set before the
	 * first onResume.
	 */
	private String code;
	/**
	 * Six-digit year-and-month string, computed once per view creation.
	 */
	private String date;
	private RelativeLayout rl_weichuzhangdan;

	/**
	 * 创建一个账单信息实例
	 * 
	 * @return 实例对象
	 */
	public static FinishFragment newInstance() {
		FinishFragment fragment = new FinishFragment();
		return fragment;
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Keeps the host activity in the mActivity field.
		this.mActivity = activity;
	}

	public FinishFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(getActivity());
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.fragment_finish, container, false);
		// 初始化加载动画
		mLoadingDialog = new LoadingDialog(getActivity());

		initView(view);// 初始化View
		return view;
	}

	@Override
	public void onResume() {
		// Runs on every resume, so returning to this screen reloads the bills and rebuilds the
		// list.
		getData(); // 数据
		// 从SP中获取用户的客户资料
		state = "" + SharedUtil.getUser_State(getActivity());
		Log.e("state", state);
		if (state.equals("正常")) {
			iv_state.setBackgroundResource(R.mipmap.state_normal); // 服务状态
		} else if (state.equals("欠费停")) {
			iv_state.setBackgroundResource(R.mipmap.state_arrearage); // 服务状态
		} else if (state.equals("剪线停")) {
			iv_state.setBackgroundResource(R.mipmap.state_cut_line); // 服务状态
		} else if (state.equals("主动停")) {
			iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend); // 服务状态
		} else {
			iv_state.setBackgroundResource(R.mipmap.state_other); // 服务状态
		}
		super.onResume();
	}

	/**
	 * 初始化View
	 * 
	 * @param view
	 */
	private void initView(View view) {
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		tv_money = (TextView) view.findViewById(R.id.tv_money);
		iv_state = (ImageView) view.findViewById(R.id.iv_state);
		iv_right = (ImageView) view.findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);
		// Shown as name/code, for example a name followed by "/" and then the customer code.
		tv_name.setText(SharedUtil.getCustName(getActivity()) + "/"
				+ SharedUtil.getCust_Code(getActivity())); // 客户姓名和客户编码
		tv_address.setText(SharedUtil.getCust_address(getActivity()));// 客户地址
		rl_weichuzhangdan = (RelativeLayout) view
				.findViewById(R.id.rl_weichuzhangdan);
		Calendar calendar = Calendar.getInstance();
		// The paid history ends at the previous month (this month's bill is 未出账单): in January
		// that is December of the year before. Calendar.MONTH counts from 0, so one is added.
		calendar.add(Calendar.MONTH, -1);
		int year = calendar.get(Calendar.YEAR);
		int month = 1 + calendar.get(Calendar.MONTH);
		// The month is zero-padded so date always has six digits: month 9 gives year followed by
		// "09", and month 11 gives year followed by "11".
		date = year + "" + (month < 10 ? "0" + month : month);

		eList = (ExpandableListView) view.findViewById(R.id.eList);
		eList.setOnGroupExpandListener(this);
		// 客户编码
		code = SharedUtil.getCust_Code(getActivity());
	}

	/**
	 * 查询余额 查询账单
	 */
	public void getData() {
		// The loading dialog is dismissed in each branch, also when the request fails or the
		// reply cannot be parsed.
		showLoadingDialog();
		// 查询余额
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				final String result = NetUtil.querybalance(getActivity(),
						ConstantValue.channel_Id, SharedUtil.getAcct_Id(getActivity()),
						ToolsUtil.getDate(), date, "1", "4", code, "206",
						"105", "206", "10", "Android",
						ToolsUtil.phoneInfo(getActivity()), "queryFee");
				// A null bean or a missing result falls to the last branch, which dismisses the
				// dialog and shows a connection-failure toast.
				final QueryBalanceBean bean = ParserJson.query_balance(result);
				if (bean != null && bean.getResult() != null) {
					final String resultCode = bean.getResult().getResultcode(); // 返回结果编码
					// Only "000000" fills the list; any other code hides it and toasts the
					// server's resultnote.
					if (resultCode.equals("000000")) {
						// If the fragment has been detached by the time the reply arrives,
						// getActivity is null and the reply is not shown.
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissLoadingDialog();
									// This must run before loadData, which reads billlists, and
									// loadData must run before initEList, which wraps the parents
									// that loadData builds.
									billlists = bean
											.getResult()
											.getResultinfo()
											.getBilllist();
									// When the reply has no bills, the total is left unchanged and
									// the placeholder panel is shown, yet loadData and initEList
									// still run with an empty parents list.
									if (null != billlists && billlists.size() > 0) {
										// 获取子列表
										tv_money.setText("" + bean.getResult()
												.getResultinfo()
												.getQianfeizongMoney());
										for (int i = 0; i < billlists.size(); i++) {
											if (billlists.get(i)
													.getBilldetaillist() != null
													&& billlists.get(i)
															.getBilldetaillist()
															.size() > 0) {
												list2 = billlists.get(i)
														.getBilldetaillist(); //下属详细账单列表
												if (list2 != null
														&& list2.size() > 0) {
													for (int j = 0; j < list2
															.size(); j++) {
													
													}
												}
											}
										}
									} else {
										// This already runs on the UI thread, so runOnUiThread
										// executes the Runnable immediately.
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												dismissLoadingDialog();
												eList.setVisibility(View.GONE);
												rl_weichuzhangdan.setVisibility(View.VISIBLE);
											}
										});
									}
									// 填充数据
									loadData(bean);
									// 展开
									initEList();
								}
							});
						}
					} else if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
								eList.setVisibility(View.GONE);
								rl_weichuzhangdan.setVisibility(View.VISIBLE);
								// Prefixing "" shows "null" if the server sent no note.
								showToast("" + bean.getResult().getResultnote());
							}
						});
					}
				} else {
					// Reached when parsing gives no bean or no result, for example when the
					// request failed.
					dismissLoadingDialog();
					showToast("网络连接失败,请稍后再试");
				}
			}
		});
	}

	/**
	 * 展开
	 */
	private void initEList() {
		// A new adapter is built on each load so that the list reflects the parents just rebuilt.
		adapter = new ParentAdapter(getActivity(), parents);
		eList.setAdapter(adapter);
		// Right after setAdapter every group is collapsed, so getCount equals the number of months
		// and each one is expanded once.
		int count = eList.getCount();
		for (int i = 0; i < count; i++) {
			eList.expandGroup(i);
		}
		adapter.setOnChildTreeViewClickListener(this);
	}

	/**
	 * 填充账单数据
	 * 
	 */
	private void loadData(QueryBalanceBean bean) {
		dismissLoadingDialog();
		// Rebuilt from scratch on each reply, so months from an earlier load do not pile up.
		parents = new ArrayList<ParentEntity>();
		
		// This tests the bean's list but loops over billlists; the caller has just set billlists
		// to that same list.
		if (bean.getResult().getResultinfo().getBilllist() != null && bean.getResult().getResultinfo().getBilllist().size() > 0) {
			for (int i = 0; i < billlists.size(); i++) {
				ParentEntity parent = new ParentEntity();
				parent.setTv_time(""
						+ billlists.get(i).getBillceclye()); // 月份
				parent.setTv_one_money(""
						+ billlists.get(i).getYueMoney()); // 合计
				ArrayList<ChildEntity> childs = new ArrayList<ChildEntity>();
				// A month with no detail items is left out of parents and switches the screen to
				// the placeholder panel. For example, with three months where the second is empty,
				// parents holds two months but the list is hidden.
				if (billlists.get(i).getBilldetaillist() != null
						&& billlists.get(i).getBilldetaillist().size() > 0) {
					for (int j = 0; j < billlists.get(i).getBilldetaillist().size(); j++) {
						ChildEntity child = new ChildEntity();
						child.setTv_order(billlists.get(i).getBilldetaillist()
								.get(j).getAcctitemtypename()); // 订单名
						child.setTv_money(billlists.get(i).getBilldetaillist()
								.get(j).getAmount()); // 金额
						ArrayList<String> childNames = new ArrayList<String>();
						if (billlists.get(i).getBilldetaillist().get(j)
								.getProductDetail() != null
								&& billlists.get(i).getBilldetaillist().get(j)
										.getProductDetail().size() > 0) {
							for (int k = 0; k < billlists.get(i)
									.getBilldetaillist().get(j)
									.getProductDetail().size(); k++) {
								// Each product line is written as name/price/endTime and later
								// shown as a child row.
								childNames.add(billlists.get(i)
										.getBilldetaillist().get(j)
										.getProductDetail().get(k).getProductName()
										+ "/"
										+ billlists.get(i).getBilldetaillist().get(j)
												.getProductDetail().get(k).getProductPrice()
										+ "/"
										+ billlists.get(i).getBilldetaillist().get(j)
												.getProductDetail().get(k).getEndTime());
							}
						}
						child.setChildNames(childNames);
						childs.add(child);
					}
					parent.setChilds(childs);
					parents.add(parent);
				} else {
					dismissLoadingDialog();
					eList.setVisibility(View.GONE);
					rl_weichuzhangdan.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public String getFragmentName() {
		// Identifies this fragment by its TAG.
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
	public void onClick(View view) {
		// Only iv_right is handled; clicks from any other view are ignored.
		switch (view.getId()) {
		case R.id.iv_right:
			Intent intent = new Intent(getActivity(), CutAddressActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 子级条目的点击事件
	 */
	@Override
	public void onClickPosition(int parentPosition, int groupPosition,
			int childPosition) {
		// parentPosition picks the month in parents, groupPosition the ChildEntity within it, and
		// childPosition the "name/price/endTime" product line.
		@SuppressWarnings("unused")
		String orderName = parents.get(parentPosition).getChilds()
				.get(groupPosition).getChildNames().get(childPosition)
				.toString();
	}

	/**
	 * 展开当前父级事件
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < parents.size(); i++) {
		}
	}
}
