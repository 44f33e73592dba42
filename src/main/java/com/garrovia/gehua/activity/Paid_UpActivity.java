/*
 * Shows the fees owed by the customer stored in SharedUtil and leads on to payment. onCreate reads
 * the customer code and calls getNetData, whose task queries the balance, parses it into a
 * QueryBalanceBean and sends view updates through runOnUiThread. On success it keeps area, acctId,
 * feeDetail, corpOrgId and the total owed; a zero total hides the list and relabels the pay
 * button, otherwise loadData turns each bill cycle into a ParentEntity with ChildEntity items for
 * the ExpandableListView. onClick uses the button label to pick PayActivity, which gets the kept
 * fields as extras, or MyBussinessActivity. onResume refreshes the status icon and customer code.
 */
package com.garrovia.gehua.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.ChildEntity;
import com.garrovia.gehua.adapter.ParentAdapter;
import com.garrovia.gehua.adapter.ParentEntity;
import com.garrovia.gehua.bean.QueryBalanceBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.Billdetaillist;
import com.garrovia.gehua.model.Billlist;
import com.garrovia.gehua.model.ProductDetail;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class Paid_UpActivity extends BaseActivity implements View.OnClickListener,ExpandableListView.OnGroupExpandListener,ParentAdapter.OnChildTreeViewClickListener {
	protected static final String TAG = "Paid_UpActivity";
	private ExpandableListView eList;
	// 数据源
	private ArrayList<ParentEntity> parents;
	private ParentAdapter adapter;
	private Button bt_gopay;

	private TextView tv_usernum,tv_address;
	private ImageView iv_back;
	/**
	 * Filled from the response before loadData runs; loadData loops over this field.
	 */
	private List<Billlist> billlists = new ArrayList<Billlist>();
	private List<Billdetaillist> list2 = new ArrayList<Billdetaillist>();
	private RelativeLayout rl_weichuzhangdan;
	private TextView tv_title;
	private ImageView iv_share,iv_state,iv_right;
	private TextView tv_money;
	private String state;
	/**
	 * Copied from a successful response and passed to PayActivity as extras; null until a
	 * successful response arrives.
	 */
	private String area, acctId, feeDetail, corpOrgId, money;
	/**
	 * Set before getNetData runs, since the query sends it twice, and read again in onResume.
	 */
	private String code = "";
	private boolean flag = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MyApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_paidup);
		mLoadingDialog =new LoadingDialog(this);
		initView();
		// Must be read before getNetData, whose task passes code into the query.
		code = SharedUtil.getCust_Code(mContext);
		getNetData();
	}

	@Override
	protected void onResume() {
		// Appending "" turns a null state into "null", so the equals checks below can't throw and
		// an unknown or missing state falls through to state_other.
		state =  SharedUtil.getUser_State(mContext)+"";
		code = SharedUtil.getCust_Code(mContext);
		Log.e("state", state);
		if(state.equals("正常")){
			iv_state.setBackgroundResource(R.mipmap.state_normal);
		}else if(state.equals("欠费停")){
			iv_state.setBackgroundResource(R.mipmap.state_arrearage);
		}else if(state.equals("剪线停")){
			iv_state.setBackgroundResource(R.mipmap.state_cut_line);
		}else if(state.equals("主动停")){
			iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend);
		}else{
			iv_state.setBackgroundResource(R.mipmap.state_other);
		}
		super.onResume();
	}

	private void getNetData() {
		showLoadingDialog();
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {
			}

			@Override
			public void execute() {
				String result = NetUtil.querybalance(mContext, ConstantValue.channel_Id,
						SharedUtil.getAcct_Id(mContext), "", "", "1", "4", code, "206", "105", "206", "10", "Android", ToolsUtil.phoneInfo(mContext), "queryFee",code);
				final QueryBalanceBean bean = ParserJson.query_balance(result);
				// A null bean or result (no answer, or one that can't be read) closes the loading
				// dialog and says the request failed.
				if (bean!=null&&bean.getResult()!=null) {
					// Only result code "000000" takes the success path; any other code shows the
					// no-bill panel and a dialog with the server's resultnote.
					if ("000000".equals(bean.getResult().getResultcode())) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
								area = bean.getResult().getArea();
								acctId = bean.getResult().getAcctId();
								feeDetail = bean.getResult().getFeeDetail();
								corpOrgId = bean.getResult().getCorpOrgId();
								// Assigned before loadData is called below, because loadData
								// iterates this field while only null-checking the bean's own
								// list.
								billlists = bean.getResult().getResultinfo().getBilllist();
								tv_money.setText(bean.getResult().getResultinfo().getQianfeizongMoney()+"");
								money = bean.getResult().getResultinfo().getQianfeizongMoney()+"";
								// Exact text comparison: "0.00" hides the list and relabels the
								// button "我的账单", so a later click opens MyBussinessActivity; any
								// other text, such as "12.50", goes to loadData.
								if (bean.getResult().getResultinfo().getQianfeizongMoney().equals("0.00")) {
									eList.setVisibility(View.GONE);
									bt_gopay.setText("我的账单");
									flag = false;
									rl_weichuzhangdan.setVisibility(View.VISIBLE);
								}else{
									loadData(bean);
								}
								dismissLoadingDialog();
							}
						});
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								rl_weichuzhangdan.setVisibility(View.VISIBLE);
								dismissLoadingDialog();
								AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
								AlertDialog dialog = builder.create();
								dialog.setTitle("温馨提示");
								dialog.setMessage(bean.getResult().getResultnote()+ "");
								dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
								// The dialog is skipped when the activity is finishing, since it
								// can't be attached to a closing window.
								if (!isFinishing()) {
									dialog.show();
								}
							}
						});
					}
				} else {
					dismissLoadingDialog();
					showToast("网络连接失败,请稍后再试");
				}
				}
		});
	}

	/**
	 * Builds a three-level tree: each bill cycle gives its time and total, each detail item its
	 * type name and amount, and each product a "name/price/endTime" string.
	 */
	private void loadData(QueryBalanceBean bean) {
		dismissLoadingDialog();
		parents = new ArrayList<ParentEntity>();
		// A null or empty bill list shows the no-bill panel, toasts resultnote and relabels the
		// button so it opens MyBussinessActivity.
		if(bean.getResult().getResultinfo().getBilllist()!=null&&bean.getResult().getResultinfo().getBilllist().size()>0){
			for (int i=0;i<billlists.size();i++){
				ParentEntity parentEntity=new ParentEntity();
				parentEntity.setTv_time(billlists.get(i).getBillceclye()+"");
				parentEntity.setTv_one_money(billlists.get(i).getYueMoney()+"");
				ArrayList<ChildEntity> childEntities=new ArrayList<ChildEntity>();
				if(billlists.get(i).getBilldetaillist()!=null&&billlists.get(i).getBilldetaillist().size()>0){
					for (int j=0;j<billlists.get(i).getBilldetaillist().size();j++){
						ChildEntity childEntity=new ChildEntity();
						childEntity.setTv_order(billlists.get(i).getBilldetaillist().get(j).getAcctitemtypename());
						childEntity.setTv_money(billlists.get(i).getBilldetaillist().get(j).getAmount());
						ArrayList<String> childs=new ArrayList<String>();
						if(billlists.get(i).getBilldetaillist().get(j).getProductDetail()!=null&&billlists.get(i).getBilldetaillist().get(j).getProductDetail().size()>0){
							for (int k=0;k<billlists.get(i).getBilldetaillist().get(j).getProductDetail().size();k++){
								// For example, a product named A with price 10 and end time T
								// becomes the string "A/10/T".
								childs.add(billlists.get(i).getBilldetaillist().get(j).getProductDetail().get(k).getProductName()+"/"+
										billlists.get(i).getBilldetaillist().get(j).getProductDetail().get(k).getProductPrice()+"/"+
										billlists.get(i).getBilldetaillist().get(j).getProductDetail().get(k).getEndTime());
							}
						}
						childEntity.setChildNames(childs);
						childEntities.add(childEntity);
					}
					parentEntity.setChilds(childEntities);
					parents.add(parentEntity);
					// initEList rebuilds the adapter after each cycle is added, so after the last
					// cycle every cycle is shown.
					initEList();
				}else {
					// A cycle without details is listed with its total alone.
					parentEntity.setChilds(childEntities);
					parents.add(parentEntity);
					initEList();
				}
			}
		}else{
			dismissLoadingDialog();
			eList.setVisibility(View.GONE);
			rl_weichuzhangdan.setVisibility(View.VISIBLE);
			showToast(bean.getResult().getResultnote()+"");
			flag = false;
			bt_gopay.setText("我的账单");
		}
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("费用清缴");
		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.mipmap.common_top_switch);
		iv_share.setBackground(drawable);
		iv_share.setOnClickListener(this);

		iv_state= (ImageView) findViewById(R.id.iv_state);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		bt_gopay = (Button) findViewById(R.id.bt_gopay);
		bt_gopay.setOnClickListener(this);
		tv_usernum= (TextView) findViewById(R.id.tv_name);
		tv_address= (TextView) findViewById(R.id.tv_address);
		iv_right= (ImageView) findViewById(R.id.iv_right);
		iv_right.setOnClickListener(this);
		// Shown as "name/code" from the stored customer data.
		tv_usernum.setText(SharedUtil.getCustName(this)+"/"+SharedUtil.getCust_Code(this));
		tv_address.setText(SharedUtil.getCust_address(this));
		rl_weichuzhangdan= (RelativeLayout) findViewById(R.id.rl_weichuzhangdan);
		// 获取el
		eList = (ExpandableListView) findViewById(R.id.eList);
		eList.setOnGroupExpandListener(this);
		tv_money= (TextView) findViewById(R.id.tv_money);
	}


	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_gopay:
			// The label chooses the destination: only the exact text "立即缴费" opens PayActivity with
			// the kept fields and state "1"; any other label opens MyBussinessActivity.
			if("立即缴费".equals(bt_gopay.getText().toString())){
				Intent i = new Intent(this, PayActivity.class);
				i.putExtra("area", area);
				i.putExtra("acctId", acctId);
				i.putExtra("feeDetail", feeDetail);
				i.putExtra("corpOrgId", corpOrgId);
				i.putExtra("money", money);
				i.putExtra("state", "1");
				startActivity(i);
			}else{
				startActivity(new Intent(this,MyBussinessActivity.class));
			}
			break;
		case R.id.iv_right:
			startActivity(new Intent(this,CutAddressActivity.class));
			break;
		case R.id.iv_share:
			// Writes "11" under "Number" before opening IdentificationActivity; MyRechargeActivity
			// writes "12" under the same key.
			MyPreference.putStringValue(Paid_UpActivity.this, "Number", "11");
			startActivity(new Intent(Paid_UpActivity.this, IdentificationActivity.class));
			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	private void initEList() {
		adapter = new ParentAdapter(mContext, parents);
		eList.setAdapter(adapter);
		// Read right after setAdapter, while every group is still collapsed, so the count equals
		// the number of bill cycles and every cycle gets expanded.
		int groupCount = eList.getCount();
		for (int i = 0; i < groupCount; i++) {
			eList.expandGroup(i);
		}
		// Child taps come back to onClickPosition with the cycle, detail and product indexes.
		adapter.setOnChildTreeViewClickListener(this);
	}

	@Override
	public void onClickPosition(int parentPosition, int groupPosition, int childPosition) {
		// The three indexes walk parents → detail items → product strings, for example (0, 1, 2)
		// picks the third product line of the second item in the first cycle.
		String child =
				parents.get(parentPosition).getChilds().get(groupPosition).getChildNames().get(childPosition).toString();
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		for (int i = 0; i < parents.size(); i++) {
			if (i != groupPosition) {

			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
