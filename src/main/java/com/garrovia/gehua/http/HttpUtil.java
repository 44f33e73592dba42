/*
 * Wraps Apache HttpClient for the app's GET, form POST and multipart POST calls, returning the
 * UTF-8 response body or null. Each public request method first calls checkNet, builds its
 * request, then hands it to request(), which creates a fresh client with 30 s connect and 80 s
 * read timeouts. Cookies pass between calls through the static cookieList: with isCookie true a
 * call captures and persists the response cookies, with false it replays the saved ones. An
 * IOException during a call goes to onException when the context is a BaseActivity; other failures
 * only print a stack trace.
 */
package com.garrovia.gehua.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.model.CookieBean;
import com.garrovia.gehua.utils.LogUtil;
import com.garrovia.gehua.utils.ObjectUtil;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	// 连接时间[超时时间]
	private static int timeoutConnection = 30 * 1000;

	// 操作时间[网络超时时间]
	private static int timeoutSocket = 80 * 1000;

	/**
	 * In-memory copy of the last captured cookies; request() replaces it wholesale in capture mode
	 * and reloads it from the "cookie_name" object file while it is empty.
	 */
	private static ArrayList<CookieBean> cookieList = new ArrayList<CookieBean>();
	
	/**
	 * The map's keys are appended unencoded and its values URL-encoded, each pair followed by "&"
	 * with the last one trimmed, so {a=1, b=x y} gives url + "&a=1&b=x+y". Encoding runs outside
	 * the try, so its errors reach the caller; later failures, no network or a non-200 status
	 * return null.
	 */
	public static String requestByGet(Context context,String url, Map<String, String> paramsMap) throws Exception {
		String result = null;
		
		if (!checkNet(context)) {
			return result;
		}

		StringBuilder sburl = new StringBuilder();
		sburl.append(url).append("&"); 
		if(paramsMap!=null && paramsMap.size()!=0){
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {  
				sburl.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue(),"utf-8"));
				sburl.append("&");
			}
			sburl.deleteCharAt(sburl.length() - 1);
		}

		HttpGet request = new HttpGet(sburl.toString());
		try {
			HttpResponse response = request(context,request,false);
			LogUtil.i("TAG", "http get url:" + sburl.toString());
			// Only a 200 status yields a body; any other code leaves result null without reading
			// the entity.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				LogUtil.i("TAG", "http result:" + result);
			}
		} catch (Exception e) {
			if(e instanceof IOException){
				if(context instanceof BaseActivity){
					((BaseActivity)context).onException(e);
				}
			}
			e.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * Same flow as the map overload, but the url is sent exactly as given.
	 */
	public static String requestByGet(Context context,String url) {
		String result = null;
		
		if (!checkNet(context)) {
			return result;
		}
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = request(context,request,false);
			LogUtil.i("TAG", "http get url:" + url);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				LogUtil.i("TAG", "http result:" + result);
			}
		} catch (Exception e) {
			if(e instanceof IOException){
				if(context instanceof BaseActivity){
					((BaseActivity)context).onException(e);
				}
			}
			e.printStackTrace();
		}

		return result;
	}

	
	/**
	 * Defaults isCookie to true, so a plain form POST captures and persists the cookies the server
	 * sets instead of replaying saved ones.
	 */
	public static String requestByPost(Context context,String url, ArrayList<NameValuePair> params) {
		return requestByPost(context,url, params,true);
	}
	
	/**
	 * When a session id is stored it is sent as a raw JSESSIONID Cookie header, apart from the
	 * cookie store; isCookie chooses whether request() captures (true) or replays (false) cookies.
	 * Returns the trimmed body on 200, else null.
	 */
	public static String requestByPost(Context context,String url, ArrayList<NameValuePair> params,boolean isCookie) {
		String result = null;

		if (!checkNet(context)) {
			return result;
		}

		HttpPost request = new HttpPost(url);

		try {
			// 是否已经登陆
			if(!ToolsUtil.isEmpty(SharedUtil.getSessionId(context))){
				request.setHeader("Cookie", "JSESSIONID="+SharedUtil.getSessionId(context));
			}
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			LogUtil.i("TAG", "http post url:" + url);
			LogUtil.i("TAG", "http post params:" + getParamsString(params));
			HttpResponse response = request(context,request,isCookie);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(),"UTF-8").trim();
				LogUtil.i("TAG", "http result:" + result);
			}
		} catch (Exception e) {
			// The nested try stops a failure inside the activity's onException from escaping; both
			// exceptions are only printed and result stays null.
			try {
				if(e instanceof IOException){
					if(context instanceof BaseActivity){
						((BaseActivity)context).onException(e);
					}
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Each params entry becomes a UTF-8 text part and each non-null dataMap entry a byte part
	 * whose file name is the key. Runs in replay mode and sets no session header.
	 */
	public static String requestByPost(Context context,String url, ArrayList<NameValuePair> params,HashMap<String,byte[]> dataMap) {
		String result = null;
		if (!checkNet(context)) {
			return result;
		}
		HttpPost request = new HttpPost(url);
		try {
			MultipartEntity entity = new MultipartEntity();
			for(int i=0;i<params.size();i++){
				NameValuePair param = params.get(i);
				entity.addPart(param.getName(), new StringBody(param.getValue(),Charset.forName("UTF-8")));
			}
			for (Map.Entry<String, byte[]> temp : dataMap.entrySet()) {  
				if(temp.getValue()!=null){
					String name = temp.getKey();
					// The part name is the key up to its first dot, e.g. "avatar.jpg" gives part
					// "avatar" with file name "avatar.jpg"; a key without a dot throws
					// StringIndexOutOfBoundsException, caught below, so the call returns null.
					name = name.substring(0, name.indexOf("."));
					entity.addPart(name, new ByteArrayBody(temp.getValue(), temp.getKey()));
				}
			}  
			request.setEntity(entity); 
			
			LogUtil.i("TAG", "http post url:" + url);
			LogUtil.i("TAG", "http post params:" + getParamsString(params));
			HttpResponse response = request(context,request,false);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
				LogUtil.i("TAG", "http result:" + result);
			}
		} catch (Exception e) {
			if(e instanceof IOException){
				if(context instanceof BaseActivity){
					((BaseActivity)context).onException(e);
				}
			}
			e.printStackTrace();
		}
		return result;
	}
	

	/*
	 * 发起请求
	 */
	private static HttpResponse request(Context context,HttpRequestBase request,boolean isCookie) throws ClientProtocolException, IOException {
		
		HttpResponse response;

		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection); // 设置连接超时和 Socket 超时
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		// A new client per call means no connections or cookies carry over between requests except
		// through cookieList.
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

		request.setParams(httpParameters);
		
		// Replay mode: the fresh client's cookie store is filled from cookieList so the server
		// receives the last captured cookies.
		if(!isCookie){
			// no cookie , read from file
			try {
				// The file is read only while the in-memory list is empty, so later calls reuse
				// memory. The stored object must be the ArrayList<CookieBean> written below;
				// another type throws ClassCastException, which is caught, and the request goes
				// out without stored cookies.
				if(cookieList==null||cookieList.size()==0){
					Object obj = ObjectUtil.readObject(context, "cookie_name");
					if(obj!=null){
						cookieList = (ArrayList<CookieBean>)obj;
					}
				}
				if(cookieList!=null){
					String sp = getCookieBeanString(cookieList);
					LogUtil.i("TAG", "-------cookies set:" + sp);
					CookieStore cs=httpClient.getCookieStore();
					for(int i=0;i<cookieList.size();i++){
						CookieBean cookie = cookieList.get(i);
						// Only name, value, domain and path are copied onto the rebuilt cookie; no
						// other attribute is set.
						BasicClientCookie bcc = new BasicClientCookie(cookie.getName(), cookie.getValue());
						bcc.setDomain(cookie.getDomain());
						bcc.setPath(cookie.getPath());
						cs.addCookie(bcc); 
					}
				}else{
					LogUtil.i("TAG", "-------cookies set:null");  
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (isCMWAP(context)) { // 判断是否走代理
			HttpHost proxy = new HttpHost("10.0.0.172", 80, "http");
			httpClient.getParams().setParameter("http.route.default-proxy", proxy);
			response = httpClient.execute(request);
		} else {
			response = httpClient.execute(request);
		}	
		
		// Capture mode: since the client is new and nothing was replayed, its store holds just the
		// cookies set during this exchange.
		if(isCookie){
			// cookie , write to file
			try {
				List<Cookie> cookies = httpClient.getCookieStore().getCookies();
				// An exchange that sets no cookies leaves cookieList and the saved file untouched,
				// so earlier cookies stay in use.
				if(cookies!=null&& cookies.size()>0){
					
					if(cookieList!=null){
						cookieList.clear();
						cookieList = null;
					}
					cookieList = new ArrayList<CookieBean>();
					LogUtil.i("TAG", "========cookies get:" + getCookieString(cookies));   
					ArrayList<CookieBean> tempList = new ArrayList<CookieBean>();
					for(int i=0;i<cookies.size();i++){
						Cookie cookie = cookies.get(i);
						CookieBean temp = new CookieBean();
						temp.setName(cookie.getName());
						temp.setValue(cookie.getValue());
						temp.setDomain(cookie.getDomain());
						temp.setPath(cookie.getPath());
						tempList.add(temp);
						cookieList.add(temp);
					}
					// The list is written out so cookies survive a process restart and are
					// reloaded above while the in-memory list is empty.
					ObjectUtil.writeObject(context, "cookie_name", tempList);
				}else{
					LogUtil.i("TAG", "========cookies get: null");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}

	/**
	 * 提交的参数
	 * 
	 * @param params
	 * @return
	 */
	private static String getParamsString(ArrayList<NameValuePair> params) {
		// Log helper: each pair is prefixed with "&", e.g. [a=1, b=2] gives "&a=1&b=2"; values are
		// written as they are.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			NameValuePair pair = params.get(i);
			result.append("&").append(pair.getName()).append("=").append(pair.getValue());
		}
		return result.toString();
	}
	
	// 仅用于日志，不输出cookie的值
	private static String getCookieString(List<Cookie> cookies) {
		// Entries are joined with no separator between one cookie and the next.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			result.append("name=").append(cookie.getName())
			.append("&demain=").append(cookie.getDomain()).append("&path=").append(cookie.getPath());
		}
		return result.toString();
	}
	
	// 仅用于日志，不输出cookie的值
	private static String getCookieBeanString(ArrayList<CookieBean> cookies) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			CookieBean cookie = cookies.get(i);
			result.append("name=").append(cookie.getName())
			.append("&demain=").append(cookie.getDomain()).append("&path=").append(cookie.getPath());
		}
		return result.toString();
	}

	/**
	 * 判断是否是cmwap
	 * 
	 * @param context
	 * @return
	 */
	private static boolean isCMWAP(Context context) {
		boolean isCMWAP = false;
		try {
			ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = con.getActiveNetworkInfo();
			if (networkinfo != null) {
				if ("WIFI".equals(networkinfo.getTypeName().toUpperCase())) {
					isCMWAP = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isCMWAP;
	}
	
	
	/**
	 * 判断是否是wifi
	 * @param context
	 * @return
	 */
	public static boolean isWifi(Context context) {
	      // True only when the active network's type name, upper-cased, equals "WIFI"; no active
	      // network gives false.
	      ConnectivityManager con=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo networkinfo = con.getActiveNetworkInfo();
	      
	      if (networkinfo != null) { 
			if ("WIFI".equals(networkinfo.getTypeName().toUpperCase())) {
				 return true;
			}
	      }
	      return false;
	}
	
	/**
	 * 
	 * @param context
	 * @return true ---有网络
	 */
	public static boolean checkNet(Context context) {
		// True only when an active network exists and reports itself available; any exception here
		// is treated as offline.
		try {
			ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo internetInfo = con.getActiveNetworkInfo();
			if (internetInfo == null || !internetInfo.isAvailable()) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
	}

}
