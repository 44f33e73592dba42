/*
 * Shows the logged-in customer's devices. It prints the stored customer name, code and address,
 * then queries the full-service endpoint in a task and fills a list from the reply. Every outcome
 * is posted back with runOnUiThread, which dismisses the loading dialog. Failure or an empty reply
 * shows the no-equipment panel; on success an adapter is set over the flattened devices list.
 * onResume separately maps the stored user state string to a status icon.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.MyDeviceAdapter;
import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.Custlist;
import com.garrovia.gehua.model.Equipinfolist;
import com.garrovia.gehua.model.Userinfolist;
import com.garrovia.gehua.utils.DesUtil;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.NetWorkUtils;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备
 */
public class DeviceInfoActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_title,tv_usernum,tv_address;
	private ImageView iv_back; //返回
	private ImageView iv_share; //转户
	private ImageView iv_state;
	private LinearLayout ll_one;
	private ListView lv_device; //listview列表
	private DesUtil desUtil;
	private MyDeviceAdapter adapter;
	private List<Equipinfolist> equipList = new ArrayList<Equipinfolist>();
	private List<Custlist> custlist = new ArrayList<Custlist>();
	private List<Userinfolist> infoList = new ArrayList<Userinfolist>();
	/**
	 * Backing list for MyDeviceAdapter, filled on the UI thread in the success runnable.
	 * equipList, custlist and infoList only hold the current level of the reply while it is
	 * walked.
	 */
	private ArrayList<Equipinfolist> devices = new ArrayList<Equipinfolist>();
	private String state;
	private LinearLayout no_equipment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_deviceinfo);
		super.onCreate(savedInstanceState);
		mLoadingDialog = new LoadingDialog(this);
		// desUtil is built from the "gap" preference after getGap and before initData, which uses
		// it to encrypt the query number and phone info sent in the request.
		getGap(); //获取盐值
		desUtil = new DesUtil(MyPreference.getStringValue(mContext,"gap"));
		// initView must run before initData because every callback posted by the task touches
		// no_equipment and lv_device.
		initView();
		initData();
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("我的设备");

		iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setVisibility(View.VISIBLE);
		iv_share.setBackground(getResources().getDrawable(R.mipmap.common_top_switch));
		iv_share.setOnClickListener(this);

		iv_state = (ImageView) findViewById(R.id.iv_state);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		ll_one = (LinearLayout) findViewById(R.id.ll_one);
		ll_one.setOnClickListener(this);

		lv_device = (ListView) findViewById(R.id.lv_device);

		tv_usernum = (TextView) findViewById(R.id.tv_usernum);
		tv_address = (TextView) findViewById(R.id.tv_address);
		// Shown as "name/code", read from SharedUtil rather than from the server reply.
		tv_usernum.setText(SharedUtil.getCustName(mContext)+"/"+ SharedUtil.getCust_Code(mContext));
		tv_address.setText(SharedUtil.getCust_address(mContext));

		no_equipment = (LinearLayout) findViewById(R.id.no_equipment);

	}

	@Override
	public void initData() {
		// The dialog opened here is dismissed in each of the three UI runnables: unparsed reply,
		// success and non-success code.
		showLoadingDialog();
		TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
			@Override
			public void onTaskNumChanged(int taskNum) {

			}

			@Override
			public void execute() {
				// Sends the channel id, the stored state, the encrypted query number, the platform
				// "Android", the encrypted phone info and two fixed strings; the result reaches
				// views only through runOnUiThread.
				String result = NetUtil.fullservice(DeviceInfoActivity.this, ConstantValue.channel_Id, SharedUtil.getState(mContext), desUtil.encrypt(SharedUtil.getQry_Num(DeviceInfoActivity.this)), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
				final FullServiceBean bean =ParserJson.full_service(result);
				// A reply that cannot be parsed, or has no result block, gets the same empty view
				// as a non-success code.
				if(bean==null||bean.getResult()==null){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							no_equipment.setVisibility(View.VISIBLE);
							lv_device.setVisibility(View.GONE);
						}
					});
					return;
				}
				// Only "000000" counts as success; the whole bean is saved through NetWorkUtils
				// before the UI is updated.
				if(bean.getResult().getResultcode().equals("000000")){
					NetWorkUtils.saveData(bean, DeviceInfoActivity.this);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							custlist = bean.getResult().getResultinfo().getCustlist();
							if(custlist==null|| custlist.size()<=0){
								no_equipment.setVisibility(View.VISIBLE);
								lv_device.setVisibility(View.GONE);
							}else{

								// Walks customer, then user entry, then equipment, flattening the
								// nested reply into devices.
								for (int i = 0; i < custlist.size(); i++) {
									infoList = custlist.get(i).getUserinfolist();
									if(infoList==null|| infoList.size()<=0){

									}else{
										for (int j = 0; j < infoList.size(); j++) {
											equipList = infoList.get(j).getEquipinfolist();
											// One Equipinfolist per non-"33" device of the user
											// entry; type "33" supplies only the car name.
											Equipinfolist device = new Equipinfolist();
											if(equipList == null|| equipList.size()<=0){
											}else{
												for (int k = 0; k < equipList.size(); k++) {
													// Equipment without a custid is skipped entirely,
													// including type "33" entries, so their car name is
													// not recorded.
													if(equipList.get(k).getCustid()==null){
													}else{
														// A second non-"33" device with a custid gets a new
														// object that keeps the car name seen so far.
														if("33".equals(equipList.get(k).getRestypeid())) {
															device.setCarName(equipList.get(k).getResno());
														}else{
															if (devices.contains(device)) {
																String carName = device.getCarName();
																device = new Equipinfolist();
																device.setCarName(carName);
															}
															device.setCustid(equipList.get(k).getCustid());
															device.setResmac(equipList.get(k).getResmac());
															device.setResno(equipList.get(k).getResno());
															device.setAcctid(equipList.get(k).getAcctid());
															device.setRestypeid(equipList.get(k).getRestypeid());
															device.setState(equipList.get(k).getState());
															device.setRescodeid(equipList.get(k).getRescodeid());
															device.setRescodename(equipList.get(k).getRescodename());
															device.setResTypeName(equipList.get(k).getResTypeName());
															// The list becomes visible only when a device is
															// added. A reply with customers but no qualifying
															// equipment leaves both views as they were.
															lv_device.setVisibility(View.VISIBLE);
															// Appends to devices, which is never cleared,
															// so calling initData again would add duplicates.
															devices.add(device);
														}
													}
												}
											}
										}
									}

								}
							}
							// Runs on every success, even when devices is empty, so the list
							// always has an adapter after a good reply.
							adapter = new MyDeviceAdapter(DeviceInfoActivity.this,devices);
							lv_device.setAdapter(adapter);
						}
					});
				}else{ //判断是否成功
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							no_equipment.setVisibility(View.VISIBLE);
							lv_device.setVisibility(View.GONE);
						}
					});
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_share: //转户
			// Stores "35" under the "Number" preference before IdentificationActivity starts.
			MyPreference.putStringValue(this, "Number", "35");
			intent = new Intent(this,IdentificationActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// Concatenating with "" turns a null state into the text "null", which then falls through
		// to the "other" icon.
		state =""+ SharedUtil.getUser_State(mContext);
		Log.e("state",state);
		// Matches are exact string comparisons; any unlisted or differently spelled state gets
		// state_other.
		if (state.equals("正常")){
			iv_state.setBackgroundResource(R.mipmap.state_normal);// 正常
		}else if (state.equals("欠费停")){
			iv_state.setBackgroundResource(R.mipmap.state_arrearage);// 欠费停
		}else if (state.equals("剪线停")){
			iv_state.setBackgroundResource(R.mipmap.state_cut_line);// 剪线停
		}else if (state.equals("主动停")){
			iv_state.setBackgroundResource(R.mipmap.state_initiative_suspend);// 主动停
		}else{
			iv_state.setBackgroundResource(R.mipmap.state_other);// 其他
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
