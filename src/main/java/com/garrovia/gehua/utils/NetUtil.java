/*
 * Builds and sends the client's requests to one portal server and returns the server's reply as a
 * string. Each static method packs its arguments into named fields. It appends an endpoint path
 * with an actionType selector to the shared base url and hands both to HttpUtil, returning
 * whatever string comes back. Most methods post an ordered NameValuePair list through
 * requestByPost. fullservice and getShowMyPage instead send a HashMap through requestByGet and
 * turn any exception into a null result. The class keeps no mutable state and enforces no call
 * order, so sequencing such as logging in before changing a password is left to callers and the
 * server.
 */
package com.garrovia.gehua.utils;

import android.content.Context;

import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.http.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetUtil {

	public static final String url = System.getProperty("portal.url", "http://portal.example/");

	/**
	 * Requests version information. The four arguments become fields whose keys equal the
	 * parameter names, held in the order they are added. An ArrayList also keeps a repeated key,
	 * unlike the HashMap used by the two GET methods further down.
	 */
	public static String get_version(Context context, String versionId, String deviceNo, String deviceType,
			String pageName) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 查看版本

		params.add(new BasicNameValuePair("versionId", versionId));
		params.add(new BasicNameValuePair("deviceNo", deviceNo));
		params.add(new BasicNameValuePair("deviceType", deviceType));
		params.add(new BasicNameValuePair("pageName", pageName));

		// The actionType selector travels in the query string of the URL, while the other fields
		// are handed over as POST parameters, so the endpoint string and the list together make up
		// the request. requestByPost is called without a try block here and in every other POST
		// method, so anything it throws reaches the caller unchanged.
		String result = HttpUtil.requestByPost(context, url + "informationAcquisition.do?actionType=checkversion",
				params);
		return result;
	}

	/**
	 * Looks up a customer code from contact and organisation identifiers. All eight string
	 * arguments are forwarded under keys that match their names, and this class does no checking
	 * for null or empty values before sending.
	 */
	public static String querycustomercode(Context context, String contactType, String mobile, String telephone,
			String certId, String operId, String orgId, String regionId, String corpOrgId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 查询客户编码

		params.add(new BasicNameValuePair("contactType", contactType));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("telephone", telephone));
		params.add(new BasicNameValuePair("certId", certId));
		params.add(new BasicNameValuePair("operId", operId));
		params.add(new BasicNameValuePair("orgId", orgId));
		params.add(new BasicNameValuePair("regionId", regionId));
		params.add(new BasicNameValuePair("corpOrgId", corpOrgId));
		// userBusiness.do is the endpoint shared with queryallbalance, both querybalance
		// overloads, consumptionamountquery, broadstop, broadreset and mydetail. Only the
		// actionType value in the URL tells these requests apart.
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=Querycustomercode", params);
		return result;
	}

	public static String queryallbalance(Context context, String channelId, String acctId, String devType, String devId,
			String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 全量查询

		// The channel key name comes from ConstantValue.channelId rather than a literal. Editing
		// that constant therefore renames the field in every request here that uses it, and the
		// server must accept the new name.
		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("acctId", acctId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=queryallbalance", params);
		return result;
	}

	/**
	 * Sends channelId as the only field and returns the reply for the advertisement request
	 * unparsed.
	 */
	public static String ad1(Context context, String channelId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 广告栏

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		String result = HttpUtil.requestByPost(context, url + "informationAcquisition.do?actionType=obtainad", params);
		return result;
	}

	/**
	 * Posts to informationAcquisition.do with actionType=Obtainchannel and sends only channelId.
	 * acquisitionChannelId instead posts to obtainAd.do with actionType=obtainchannel and adds the
	 * device fields, so the two methods reach different endpoints and cannot be swapped for one
	 * another.
	 */
	public static String obtainChannel(Context context, String channelId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 获取频道

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		String result = HttpUtil.requestByPost(context, url + "informationAcquisition.do?actionType=Obtainchannel",
				params);
		return result;
	}

	/**
	 * Requests the business-hall address list from obtainAd.do. The five arguments are forwarded
	 * in signature order under keys matching their names.
	 */
	public static String selectAddressList(Context context, String parameterType, String userTypeId, String devType,
			String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 营 运厅

		params.add(new BasicNameValuePair("parameterType", parameterType));
		params.add(new BasicNameValuePair("userTypeId", userTypeId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "obtainAd.do?actionType=yytaddresslist", params);
		return result;
	}

	/**
	 * yytId is the second argument but the third field added, after parameterType and userTypeId.
	 * Signature order and list order differ here, so callers must follow the signature when
	 * passing values.
	 */
	public static String detailedAddress(Context context, String yytId, String parameterType, String userTypeId,
			String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 营 运厅详细地址

		params.add(new BasicNameValuePair("parameterType", parameterType));
		params.add(new BasicNameValuePair("userTypeId", userTypeId));
		params.add(new BasicNameValuePair("yytId", yytId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "obtainAd.do?actionType=yytdetailedaddress", params);
		return result;
	}

	public static String acquisitionChannelId(Context context, String channelId, String devType, String devId,
			String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 获取频道

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		// Unlike obtainChannel, this request carries devType, devId and pageName alongside the
		// channel.
		String result = HttpUtil.requestByPost(context, url + "obtainAd.do?actionType=obtainchannel", params);
		return result;
	}

	/**
	 * Registration sends the account fields under ConstantValue key names, followed by the three
	 * device fields under literal keys. The password and rand values are forwarded exactly as
	 * given, with no hashing or encoding in this class.
	 */
	public static String reg(Context context, String userName, String password, String phoneNo, String email,
			String userType, String rand, String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 注册

		params.add(new BasicNameValuePair(ConstantValue.userName, userName));
		params.add(new BasicNameValuePair(ConstantValue.password, password));
		params.add(new BasicNameValuePair(ConstantValue.phoneNo, phoneNo));
		params.add(new BasicNameValuePair(ConstantValue.email, email));
		params.add(new BasicNameValuePair(ConstantValue.userType, userType));
		params.add(new BasicNameValuePair(ConstantValue.rand, rand));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		// customerService.do serves registration, the user-name check, login, password reset and
		// change, binding, verification and contact changes. Each is selected only by its
		// actionType.
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=Userregistration",
				params);
		return result;
	}

	/**
	 * Sends the user name under the same ConstantValue.userName key that reg and login use,
	 * followed by the device fields.
	 */
	public static String usercheck(Context context, String username, String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 检查用户名

		params.add(new BasicNameValuePair(ConstantValue.userName, username));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=usercheck", params);
		return result;
	}

	/**
	 * The userType argument is sent under ConstantValue.userTypeId, while reg sends its userType
	 * under ConstantValue.userType. The key therefore depends on which request carries the value.
	 */
	public static String login(Context context, String username, String password, String userType, String devType,
			String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 登录

		params.add(new BasicNameValuePair(ConstantValue.userName, username));
		params.add(new BasicNameValuePair(ConstantValue.password, password));
		params.add(new BasicNameValuePair(ConstantValue.userTypeId, userType));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		// login is the only method here that calls the four-argument requestByPost, passing true
		// as the extra flag. Its effect is defined inside HttpUtil, not in this class.
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=Userslogin", params,
				true);

		return result;
	}

	/**
	 * Sends the user name, the new password under ConstantValue.resetPassword and rand together in
	 * one request, followed by the device fields.
	 */
	public static String reset_password(Context context, String userName, String resetPassword, String rand,
			String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 重新设置密码

		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair(ConstantValue.resetPassword, resetPassword));
		params.add(new BasicNameValuePair(ConstantValue.rand, rand));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=Passwordreset", params);
		return result;
	}

	/**
	 * Both the old and the new password are sent as separate fields. No comparison or validation
	 * of them happens on this side before the request goes out.
	 */
	public static String passwordChange(Context context, String userName, String oldPassword, String newPassword,
			String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 密码修改

		params.add(new BasicNameValuePair(ConstantValue.userName, userName));
		params.add(new BasicNameValuePair("oldPassword", oldPassword));
		params.add(new BasicNameValuePair("newPassword", newPassword));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=Passwordchange", params);
		return result;
	}

	/**
	 * A single request serves both binding and unbinding. The two are told apart only by the
	 * optType value, which is passed through unchecked along with userCode, encryptCode and
	 * deviceNo.
	 */
	public static String bindingequipment(Context context, String optType, String userCode, String encryptCode,
			String deviceNo) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 绑定与解绑

		params.add(new BasicNameValuePair("optType", optType));
		params.add(new BasicNameValuePair("userCode", userCode));
		params.add(new BasicNameValuePair("encryptCode", encryptCode));
		params.add(new BasicNameValuePair("deviceNo", deviceNo));
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=Bindingunequipment",
				params);
		return result;
	}

	/**
	 * Sends just the phone number and the bid value, the latter under the key held in
	 * ConstantValue.BID.
	 */
	public static String getverification(Context context, String phoneNO, String bid) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 获取验证码

		params.add(new BasicNameValuePair("phoneNO", phoneNO));
		params.add(new BasicNameValuePair(ConstantValue.BID, bid));
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=getverification",
				params);
		return result;
	}

	/**
	 * This path has an extra segment, customerService/user.do, unlike the other customer-service
	 * calls that post to customerService.do directly.
	 */
	public static String changecustomeraddress(Context context, String userId, String parameterType, String userTypeId,
			String homeAddressNote, String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 地址修改

		params.add(new BasicNameValuePair(ConstantValue.user_id, userId));
		params.add(new BasicNameValuePair("parameterType", parameterType));
		params.add(new BasicNameValuePair("userTypeId", userTypeId));
		params.add(new BasicNameValuePair(ConstantValue.homeAddressNote, homeAddressNote));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "customerService/user.do?actionType=changecustomeraddress", params);
		return result;
	}

	/**
	 * Twelve string fields are sent in signature order. Because every argument is a String, a call
	 * with two values swapped still compiles and sends them under the wrong keys.
	 */
	public static String changephonenum(Context context, String channelId, String customerCode, String userId,
			String telephoneNo, String mobileNo, String operId, String corpOrgId, String orgId, String regionId,
			String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();// 修改联系方式

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("customerCode", customerCode));
		params.add(new BasicNameValuePair(ConstantValue.user_id, userId));
		params.add(new BasicNameValuePair("telephoneNo", telephoneNo));
		params.add(new BasicNameValuePair("mobileNo", mobileNo));
		params.add(new BasicNameValuePair("operId", operId));
		params.add(new BasicNameValuePair("corpOrgId", corpOrgId));
		params.add(new BasicNameValuePair("orgId", orgId));
		params.add(new BasicNameValuePair("regionId", regionId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=changephonenum", params);
		return result;
	}

	/**
	 * This method sends its fields through requestByGet using a HashMap. The map keeps no
	 * insertion order and holds each key at most once, so the put order below does not fix the
	 * field order.
	 */
	public static String fullservice(Context context, String channelId, String qryType, String qryNum, String devType,
			String devId, String pageName, String pageTypeHdl) {
		Map<String, String> params = new HashMap< String, String>();

		params.put(ConstantValue.channelId, channelId);
		params.put("qryType", qryType);
		params.put("qryNum", qryNum);
		params.put("devType", devType);
		params.put("devId", devId);
		params.put("pageName", pageName);
		params.put("pageTypeHdl", pageTypeHdl);

		String result = null;
		// Any exception from requestByGet is caught and its stack trace printed, leaving result
		// null. Callers must therefore treat a null return as a failed request.
		try {
			result = HttpUtil.requestByGet(context, url + "customerService.do?actionType=fullserviceplus", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The shorter querybalance overload takes fourteen strings after the context. The accountId
	 * argument is sent under the key acctId.
	 */
	public static String querybalance(Context context, String channelId, String accountId, String beginMonth,
			String endMonth, String userId, String qryType, String qryNum, String operId, String corpOrgId,
			String orgId, String regionId, String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("acctId", accountId));
		params.add(new BasicNameValuePair("beginMonth", beginMonth));
		params.add(new BasicNameValuePair("endMonth", endMonth));
		params.add(new BasicNameValuePair(ConstantValue.user_id, userId));
		params.add(new BasicNameValuePair("qryType", qryType));
		params.add(new BasicNameValuePair("qryNum", qryNum));
		params.add(new BasicNameValuePair("operId", operId));
		params.add(new BasicNameValuePair("corpOrgId", corpOrgId));
		params.add(new BasicNameValuePair("orgId", orgId));
		params.add(new BasicNameValuePair("regionId", regionId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=querybalance", params);
		return result;
	}

	/**
	 * Identical to the overload above except that custCode is appended as the last field. Java
	 * chooses between the two by argument count, fourteen or fifteen strings, and both post to the
	 * same actionType, so the server receives custCode only through this form.
	 */
	public static String querybalance(Context context, String channelId, String accountId, String beginMonth,
			String endMonth, String userId, String qryType, String qryNum, String operId, String corpOrgId,
			String orgId, String regionId, String devType, String devId, String pageName,String custCode) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("acctId", accountId));
		params.add(new BasicNameValuePair("beginMonth", beginMonth));
		params.add(new BasicNameValuePair("endMonth", endMonth));
		params.add(new BasicNameValuePair(ConstantValue.user_id, userId));
		params.add(new BasicNameValuePair("qryType", qryType));
		params.add(new BasicNameValuePair("qryNum", qryNum));
		params.add(new BasicNameValuePair("operId", operId));
		params.add(new BasicNameValuePair("corpOrgId", corpOrgId));
		params.add(new BasicNameValuePair("orgId", orgId));
		params.add(new BasicNameValuePair("regionId", regionId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		params.add(new BasicNameValuePair("custCode", custCode));
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=querybalance", params);
		return result;
	}

	/**
	 * The signature takes devId before devType, but the list adds devType first. Callers must pass
	 * devId and then devType by position, since swapping two String arguments compiles silently.
	 */
	public static String payOrders(Context context, String custCode, String productRuleCode, String bankCode,
			String smartCard, String stbNo, String commodityId, String queryType, String totalprice, String showUrl,
			String feeDetail, String area, String acctId, String corpOrgId, String devId, String devType,
			String pageName, String versionId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("custCode", custCode));
		params.add(new BasicNameValuePair("productRuleCode", productRuleCode));
		params.add(new BasicNameValuePair("bankCode", bankCode));
		params.add(new BasicNameValuePair("smartCard", smartCard));
		params.add(new BasicNameValuePair("stbNo", stbNo));
		params.add(new BasicNameValuePair("commodityId", commodityId));
		params.add(new BasicNameValuePair("queryType", queryType));
		params.add(new BasicNameValuePair("totalprice", totalprice));
		params.add(new BasicNameValuePair("showUrl", showUrl));
		params.add(new BasicNameValuePair("feeDetail", feeDetail));
		params.add(new BasicNameValuePair("area", area));
		params.add(new BasicNameValuePair("acctId", acctId));
		params.add(new BasicNameValuePair("corpOrgId", corpOrgId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		params.add(new BasicNameValuePair("versionId", versionId));
		String result = HttpUtil.requestByPost(context, url + "payOrderServices.do?actionType=payorders", params);
		return result;
	}

	public static String querypackage(Context context, String channelId, String custCode, String custCodeType,
			String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("custCode", custCode));
		params.add(new BasicNameValuePair("custCodeType", "1"));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		// programe/productOrderService.do serves querypackage, both product-list methods and
		// productexchange, each chosen by its actionType.
		String result = HttpUtil.requestByPost(context, url + "programe/productOrderService.do?actionType=querypackage",
				params);
		return result;
	}

	/**
	 * getproductlist and getproduct_list post to the same actionType with different fields. This
	 * one sends the device fields and uses ConstantValue keys for parameterType and userTypeId.
	 * The other sends position instead, with literal keys.
	 */
	public static String getproductlist(Context context, String parameterType, String userTypeId, String devType,
			String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.parameterType, parameterType));
		params.add(new BasicNameValuePair(ConstantValue.userTypeId, userTypeId));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil
				.requestByPost(context, url + "programe/productOrderService.do?actionType=getproductlist", params);
		return result;
	}

	/**
	 * Sends the startDate and endDate strings together with the query type and number. They are
	 * forwarded as given, with no parsing or range check between the two dates.
	 */
	public static String consumptionamountquery(Context context, String channelId, String userId, String startDate,
			String endDate, String qryNum, String qryType, String devType, String devId, String pageName) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair(ConstantValue.user_id, userId));
		params.add(new BasicNameValuePair("startDate", startDate));
		params.add(new BasicNameValuePair("endDate", endDate));
		params.add(new BasicNameValuePair("qryNum", qryNum));
		params.add(new BasicNameValuePair("qryType", qryType));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=consumptionamountquery",
				params);
		return result;
	}

	/**
	 * Identifies the target by prodInstId and sends reason alongside it. broadreset below sends
	 * the same identifier but no reason.
	 */
	public static String broadstop(Context context, String channelId, String prodInstId, String reason) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("prodInstId", prodInstId));
		params.add(new BasicNameValuePair("reason", reason));
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=broadstop", params);
		return result;
	}

	/**
	 * Sends only channelId and prodInstId to the broadreset action.
	 */
	public static String broadreset(Context context, String channelId, String prodInstId) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("prodInstId", prodInstId));
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=broadreset", params);
		return result;
	}

	/**
	 * Twenty-two string fields are forwarded in signature order, with keys taken verbatim from
	 * literal strings such as acountType. The server matches keys exactly, so respelling a literal
	 * changes the request.
	 */
	public static String productexchange(Context context, String channelId, String acctType, String acctNumber,
			String userId, String cardType, String type, String cardPasswd, String operId, String orgId,
			String regionId, String corpOrgId, String intCode, String certType, String certNo, String mobile,
			String openType, String openTime, String acountType, String devType, String devId, String pageName,String custCode) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair(ConstantValue.channelId, channelId));
		params.add(new BasicNameValuePair("acctType", acctType));
		params.add(new BasicNameValuePair("acctNumber", acctNumber));
		params.add(new BasicNameValuePair(ConstantValue.user_id, userId));
		params.add(new BasicNameValuePair("cardType", cardType));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("cardPasswd", cardPasswd));
		params.add(new BasicNameValuePair("operId", operId));
		params.add(new BasicNameValuePair("orgId", orgId));
		params.add(new BasicNameValuePair("regionId", regionId));
		params.add(new BasicNameValuePair("corpOrgId", corpOrgId));
		params.add(new BasicNameValuePair("intCode", intCode));
		params.add(new BasicNameValuePair("certType", certType));
		params.add(new BasicNameValuePair("certNo", certNo));
		params.add(new BasicNameValuePair("mobile", mobile));
		params.add(new BasicNameValuePair("openType", openType));
		params.add(new BasicNameValuePair("openTime", openTime));
		params.add(new BasicNameValuePair("acountType", acountType));
		params.add(new BasicNameValuePair("devType", devType));
		params.add(new BasicNameValuePair("devId", devId));
		params.add(new BasicNameValuePair("pageName", pageName));
		params.add(new BasicNameValuePair("custCode", custCode));
		String result = HttpUtil.requestByPost(context, url + "programe/productOrderService.do?actionType=productexchange",
				params);
		return result;
	}

	/**
	 * Sends parameterType, userTypeId and position to the same getproductlist action that
	 * getproductlist uses, but without any device fields.
	 */
	public static String getproduct_list(Context context, String parameterType, String userTypeId, String position) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("parameterType", parameterType));
		params.add(new BasicNameValuePair("userTypeId", userTypeId));
		params.add(new BasicNameValuePair("position", position));
		String result = HttpUtil
				.requestByPost(context, url + "programe/productOrderService.do?actionType=getproductlist", params);
		return result;
	}

	/**
	 * This is separate from bindingequipment: it posts to actionType=Bindingequipmentlist and
	 * sends a qryType selector instead of optType.
	 */
	public static String bindingEquipment_list(Context context, String qryType, String userCode, String deviceKind,
			String deviceType, String deviceNo) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("qryType", qryType));
		params.add(new BasicNameValuePair("userCode", userCode));
		params.add(new BasicNameValuePair("deviceKind", deviceKind));
		params.add(new BasicNameValuePair("deviceType", deviceType));
		params.add(new BasicNameValuePair("deviceNo", deviceNo));
		String result = HttpUtil.requestByPost(context, url + "customerService.do?actionType=Bindingequipmentlist",
				params);
		return result;
	}

	/**
	 * The argument order is qryType, startDate, qryNum, userId, endDate, so the two dates are not
	 * adjacent. The list adds them in that same order.
	 */
	public static String mydetail(Context context, String qryType, String startDate, String qryNum, String userId,
			String endDate) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("qryType", qryType));
		params.add(new BasicNameValuePair("startDate", startDate));
		params.add(new BasicNameValuePair("qryNum", qryNum));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("endDate", endDate));
		String result = HttpUtil.requestByPost(context, url + "userBusiness.do?actionType=Paymentrecordquery", params);
		return result;
	}

	/**
	 * Posts an empty parameter list, so the request carries nothing beyond the actionType in the
	 * URL.
	 */
	public static String getGap(Context context) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		String result = HttpUtil.requestByPost(context, url + "informationAcquisition.do?actionType=getgap", params);
		return result;
	}

	/**
	 * Follows the same GET and catch pattern as fullservice, returning null when requestByGet
	 * throws. Its four fields have fixed values set here, not values taken from arguments.
	 */
	public static String getShowMyPage(Context context) {
		Map<String, String> params = new HashMap<String, String>();// 首页界面

		params.put("deviceNo", "");
		params.put("deviceType", "");
		params.put("pageName", "");
		params.put("devId", "");
		String result = null;
		try {
			result = HttpUtil.requestByGet(context, url + "informationAcquisition.do?actionType=showmypage", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
}
