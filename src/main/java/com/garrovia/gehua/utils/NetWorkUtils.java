/*
 * Classifies the device's connection as Wi-Fi, mobile or none from the per-type NetworkInfo
 * states. It also copies fields of a FullServiceBean into SharedUtil storage. saveData reads only
 * the first customer in the result list, and the first user-info entry of that customer.
 */
package com.garrovia.gehua.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.garrovia.gehua.bean.FullServiceBean;

public class NetWorkUtils {

	/**
	 * Public copies of the last states read; each getConnectState overwrites them, and null means
	 * the device reports no such network type.
	 */
	public State wifiState = null;
	public State mobileState = null;
	private Context mContext = null;

	public NetWorkUtils(Context context) {
		mContext = context;
	}

	/**
	 * 获取网络连接状态
	 */
	public NetWorkState getConnectState() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is fetched and discarded; only the per-type lookups below decide the
		// result.
		manager.getActiveNetworkInfo();
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		wifiState = wifi == null ? null : wifi.getState();
		mobileState = mobile == null ? null : mobile.getState();
		// Wi-Fi connected wins even when mobile is also up. Mobile counts only when Wi-Fi info
		// exists and is not connected. So with no Wi-Fi info and mobile CONNECTED, all three tests
		// fail and the result is NONE.
		if (wifiState != null && mobileState != null && State.CONNECTED != wifiState && State.CONNECTED == mobileState) {
			return NetWorkState.MOBILE;
		} else if (wifiState != null && mobileState != null && State.CONNECTED != wifiState && State.CONNECTED != mobileState) {
			return NetWorkState.NONE;
		} else if (wifiState != null && State.CONNECTED == wifiState) {
			return NetWorkState.WIFI;
		}
		return NetWorkState.NONE;
	}

	public enum NetWorkState {
		WIFI, MOBILE, NONE
	}

	/**
	 * 保存数据
	 */
	public static void saveData(FullServiceBean bean, Context mContext) {
		// An empty customer list throws IndexOutOfBoundsException here, before anything is saved;
		// later list reads fail the same way on an empty user-info list.
		String acctId = bean.getResult().getResultinfo().getCustlist().get(0).getAcctid();
		SharedUtil.setAcct_Id(mContext, acctId);// 银行账户ID

		String custName = bean.getResult().getCustName();
		SharedUtil.setCustName(mContext, custName);
		String address = bean.getResult().getAddress();
		SharedUtil.setCust_address(mContext, address);
		String custCodebroad = bean.getResult().getCustCodeBroad();
		SharedUtil.setCustCode_Broad(mContext, custCodebroad);

		String custId = bean.getResult().getResultinfo().getCustlist().get(0).getCustid();
		SharedUtil.setCustId(mContext, custId);// 账户ID

		String userId = bean.getResult().getResultinfo().getCustlist().get(0).getUserid();
		SharedUtil.setUser_Id(mContext, userId);// 用户ID

		String orgId = bean.getResult().getResultinfo().getCustlist().get(0).getOrgid();
		SharedUtil.setOrg_Id(mContext, orgId);// 营业厅ID

		String regionId = bean.getResult().getResultinfo().getCustlist().get(0).getRegionid();
		SharedUtil.setRegion_Id(mContext, regionId);// 受理区域ID

		String corpOrgId = bean.getResult().getResultinfo().getCustlist().get(0).getCorporgid();
		SharedUtil.setCorpOrg_Id(mContext, corpOrgId);// 隶属组织机构

		String operId = bean.getResult().getResultinfo().getCustlist().get(0).getUserinfolist().get(0).getOperid();
		SharedUtil.setOper_Id(mContext, operId);// 操作员ID

		String userTpyeId = bean.getResult().getResultinfo().getCustlist().get(0).getUserinfolist().get(0)
				.getUsertpyeid();
		SharedUtil.setUserTpye_Id(mContext, userTpyeId);// 用户类型ID

		String certNo = bean.getResult().getResultinfo().getCustlist().get(0).getCertno();
		SharedUtil.setCert_No(mContext, certNo);// 证件号

		String moble = bean.getResult().getResultinfo().getCustlist().get(0).getMobile1();
		SharedUtil.setMoble(mContext, moble);// 绑定的手机号

		String bankName = bean.getResult().getResultinfo().getCustlist().get(0).getSimulationinfo().getBankName();
		SharedUtil.setBank_Name(mContext, bankName);// 银行名字

		String acctBankNo = bean.getResult().getResultinfo().getCustlist().get(0).getSimulationinfo().getAcctBankNo();
		SharedUtil.setAcctBank_No(mContext, acctBankNo);// 银行账号

		String userState = bean.getResult().getEndDisplayState();
		SharedUtil.setUser_State(mContext, userState);// 用户状态

		String corpOrgName = bean.getResult().getResultinfo().getCustlist().get(0).getCorporgname();
		SharedUtil.setCorp_OrgName(mContext, corpOrgName);

		String custCodeBroad = bean.getResult().getCustCodeBroad();
		SharedUtil.setCustCode_Broad(mContext, custCodeBroad);
		
		// The bean's getCustCodedingzhi value goes to setCust_Code, and its getCustCode value goes
		// to setcustCode_dingzhi.
		String custCode = bean.getResult().getCustCodedingzhi();
		SharedUtil.setCust_Code(mContext, custCode);//新用户编码
		
		String custCodedingzhi = bean.getResult().getCustCode();
		SharedUtil.setcustCode_dingzhi(mContext, custCodedingzhi);
		
	}
}
