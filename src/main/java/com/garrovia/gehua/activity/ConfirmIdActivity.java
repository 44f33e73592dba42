/*
 * Shows the customer's name, code, address and a status icon from stored preferences. When the
 * button is tapped, it routes to one of many follow-up screens, chosen by a stored number string.
 * onCreate injects the annotated views and reads the customer code, then calls initView before
 * initData, because initData writes into the injected views. The code is read again in onResume,
 * so URLs built after returning use the latest stored value. Each branch opens either a native
 * screen or a web view whose URL carries the customer code and device info, and the activity
 * finishes after every tap on the button.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

public class ConfirmIdActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private Intent intent;
	@InjectView(R.id.tv_usernum)
	TextView tvUsernum;
	@InjectView(R.id.tv_address)
	TextView tvAddress;
	@InjectView(R.id.bt_registere)
	Button btRegistere;

	private ImageView iv_back;
	/**
	 * Dispatch key read once in initView from the "Number" preference; onClick compares it with
	 * fixed strings, so it stays fixed for this screen's lifetime.
	 */
	private String number;
	/**
	 * Page title for the scan-based branches, mapped in initData from a stored key.
	 */
	private String url_name;

	private ImageView iv_state;//状态
	private String state;//用户状态
	/**
	 * Customer code put into the custCode query value of the web URLs and sent with the binding
	 * request.
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmid);
		ButterKnife.inject(this);
		code = SharedUtil.getCust_Code(mContext);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// Re-read on every resume so a code changed on another screen is used by later clicks.
		code = SharedUtil.getCust_Code(mContext);
		super.onResume();
	}

	/**
	 * Makes the stored scan path start with a slash so it joins the host cleanly; e.g.
	 * "app/pay.html" becomes "/app/pay.html", while "/app/pay.html" is returned as it is.
	 */
	private String scanPath() {
		String path = MyPreference.getStringValue(mContext, "SCAN_URL");
		return path.startsWith("/") ? path : "/" + path;
	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setVisibility(View.VISIBLE);
		tv_title.setText("确认身份信息");
		iv_state = (ImageView) findViewById(R.id.iv_state);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		// The button comes from ButterKnife.inject, which onCreate runs before initView, so it is
		// already set here.
		btRegistere.setOnClickListener(this);

		number = MyPreference.getStringValue(mContext, "Number");
	}

	@Override
	public void initData() {
		// Shown as name/code, e.g. name N with code 1001 gives "N/1001".
		tvUsernum.setText(SharedUtil.getCustName(this) + "/" + SharedUtil.getCust_Code(this));
		tvAddress.setText(SharedUtil.getCust_address(this));

		url_name = MyPreference.getStringValue(mContext, "SCAN_NAME");

		// Only these two stored keys are turned into display titles; any other value is used as
		// the title unchanged.
		if(url_name.equals("chanpindinggou")){
			url_name = "产品订购";
		}else if(url_name.equals("chanpinkaduihuan")){
			url_name = "产品卡兑换";
		}


		// Concatenating with an empty string turns the stored state into text, so a null becomes
		// "null" and falls through to the default icon.
		state = SharedUtil.getUser_State(mContext) + "";

		// Each of the four known status labels gets its own icon; anything else shows the generic
		// one.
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.bt_registere:
				// Without a connection no dispatch happens, and the failure screen opens with a
				// network-error title instead.
				if(ToolsUtil.isNetworkConnected(this)){
					// Matched in a fixed chain on the exact string; most web branches pass an
					// empty adv extra, a title, and a URL with custCode, devType, pageName and
					// devId values.
					if(number.equals("26")){
						intent = new Intent(mContext, WebViewActivity.class);
						// CLEAR_TOP brings an existing instance of the target back and closes the
						// activities above it instead of stacking a second copy.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("adv","");
						intent.putExtra("name", "产品卡兑换");
						intent.putExtra("url", "http://portal.example/app_lib/cardExchange/shoufeijiemu.html?custCode="
								+code+"&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
						startActivity(intent);
					}else if(number.equals("12")){
						intent = new Intent(mContext, MyRechargeActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else if(number.equals("13")){
						intent = new Intent(mContext, WebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("adv","");
						intent.putExtra("name", "业务报装");
						intent.putExtra("url", "http://portal.example/app_lib/broadbandService/bordereaux.html?custCode="
								+code+"&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
						startActivity(intent);
					}else if(number.equals("21")){
						intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("name", "故障报修");
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("adv", "");
						intent.putExtra("url", "http://portal.example/app_lib/repairs/repairsResult2.html?custCode="
								+code+"&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
						startActivity(intent);
					}else if(number.equals("25")){
						intent = new Intent(mContext, WebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("adv","");
						intent.putExtra("name", "在线客服");
						// Unlike the other web branches, this URL carries no customer code or
						// device info.
						intent.putExtra("url", "http://portal.example/app_lib/callcenter/callCenterDialogueAppraise.html");
						startActivity(intent);
					}else if(number.equals("14")){
						intent = new Intent(mContext, WebViewActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("adv","");
						intent.putExtra("name", "产品订购");
						intent.putExtra("url", "http://portal.example/app_lib/programe/pay_pro.html?custCode="
								+code+"&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
						startActivity(intent);
					}else if(number.equals("35")){
						intent = new Intent(mContext, DeviceInfoActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else if(number.equals("34")){
						intent = new Intent(mContext, MyYewuActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else if(number.equals("32")){
						intent = new Intent(mContext, MyBussinessActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else if(number.equals("31")){
						intent = new Intent(mContext, MyAccountActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else if(number.equals("11")){
						intent = new Intent(mContext, Paid_UpActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else if(number.equals("41")){
						intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("adv","");
						intent.putExtra("name", url_name);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Branches 41 and 42 build the same intent: host plus the normalised scan
						// path, then custCode and six stored scan values as query parameters,
						// ahead of the common device parameters.
						intent.putExtra("url", "http://portal.example"+ scanPath() +"?" +
								"custCode="
								+ code
								+"&fenid=" + MyPreference.getStringValue(mContext, "SCAN_FENID")
								+"&offerId=" + MyPreference.getStringValue(mContext, "SCAN_OFFERID")
								+"&productId="  + MyPreference.getStringValue(mContext, "SCAN_PROID")
								+"&fenid0=" + MyPreference.getStringValue(mContext, "SCAB_FENID0")
								+"&kaitongType=" + MyPreference.getStringValue(mContext, "SCAB_KTONG")
								+"&broadFangshi=" + MyPreference.getStringValue(mContext, "SCAB_FSHI")
								+"&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
						startActivity(intent);
					}else if(number.equals("42")){
						intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("adv","");
						intent.putExtra("name", url_name);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("url", "http://portal.example"+ scanPath() +"?" +
								"custCode="
								+ code
								+"&fenid=" + MyPreference.getStringValue(mContext, "SCAN_FENID")
								+"&offerId=" + MyPreference.getStringValue(mContext, "SCAN_OFFERID")
								+"&productId="  + MyPreference.getStringValue(mContext, "SCAN_PROID")
								+"&fenid0=" + MyPreference.getStringValue(mContext, "SCAB_FENID0")
								+"&kaitongType=" + MyPreference.getStringValue(mContext, "SCAB_KTONG")
								+"&broadFangshi=" + MyPreference.getStringValue(mContext, "SCAB_FSHI")
								+"&devType=Android&pageName=queryFee&devId=" + ToolsUtil.phoneInfo(mContext));
						startActivity(intent);
					}else if(number.equals("99")){
						// Sends a binding request on a background task instead of opening a
						// screen; the activity still finishes right after, and the result note is
						// toasted only when the parse yields a result.
						TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
							@Override
							public void execute() {
								UserLoginBean bean = ParserJson.user_login(NetUtil.bindingequipment(mContext, "1", SharedUtil.getUser_Code(mContext), "", code));
								if (bean != null && bean.getResult() != null) {
									showToast(bean.getResult().getResultnote());
								}
							}

							@Override
							public void onTaskNumChanged(int size) {
							}
						});
					}else if(number.equals("51")){
						intent = new Intent(mContext, CutAddressActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}else{
						// Any key not matched above, including an empty one, falls back to the
						// main screen, without the CLEAR_TOP flag the other branches set.
						startActivity(new Intent(this, MainActivity.class));
					}
				}else{
					intent = new Intent(this,Failure2Activity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("title_name", "网络异常");
					startActivity(intent);
				}

				// Runs after every tap on the button, whichever branch was taken, so this screen
				// leaves the back stack.
				finish();
				break;
			default:
				break;
		}
	}
}
