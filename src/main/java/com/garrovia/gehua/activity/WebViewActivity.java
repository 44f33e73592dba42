/*
 * Shows the page named by the "url" extra in a WebView with JavaScript on and a JavaScriptObject
 * exposed to the page as "android_Bridge", under a title taken from the "name" extra. The
 * WebViewClient serves script files from the app's assets for URLs that contain INJECTION_TOKEN,
 * hands non-http(s) links to other apps, shows the loading indicator while a page loads, cancels
 * loads that report SSL errors, and opens Failure2Activity when the main frame fails. Back
 * behaviour depends on the "adv" extra: an empty string makes the back button, and the back key
 * when the page has history, call the page's backUrlYuanshengForJs with the customer code; any
 * other value, including a missing extra, finishes the activity. onResume reloads the url each
 * time the screen returns to the front.
 */
package com.garrovia.gehua.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.JavaScriptObject;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MyWebChromeClient;
import com.garrovia.gehua.utils.NetWorkUtils;
import com.garrovia.gehua.utils.SharedUtil;

import java.io.IOException;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_title;
    private String adv;
    private WebView mWebView;
    private View mLoadingView;
    private String name;
    private String url;
    private String code = "";
    private NetWorkUtils mNetWorkUtils;
    private BaseActivity activity;
    private Activity payActivity;
    /**
     * One bridge object is shared by both registration points, in initView and in
     * shouldOverrideUrlLoading.
     */
    private JavaScriptObject jsobject = new JavaScriptObject(this, mWebView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        adv = getIntent().getStringExtra("adv");
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        mNetWorkUtils = new NetWorkUtils(this);
        initView();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(name);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setBackground(getResources().getDrawable(R.mipmap.common_top_switch));
        iv_share.setOnClickListener(this);
        mLoadingView = findViewById(R.id.baseweb_loading_indicator);
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.requestFocus();
        mWebView.addJavascriptInterface(jsobject, "android_Bridge");
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int taskNum) {

            }
            @Override
            public void execute() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                }
        });

        // The page loads here only when NetWorkUtils reports a connection; onResume loads it again
        // with no such check.
        if (mNetWorkUtils.getConnectState() != NetWorkUtils.NetWorkState.NONE){
            mWebView.loadUrl(url);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        initData();
    }

    @Override
    public void initData() {
        // A null, an empty, or a literal "null" customer code all fall back to the broadband code,
        // so "null" from storage never reaches the back-script call.
        if(SharedUtil.getCust_Code(mContext)==null||"null".equals(SharedUtil.getCust_Code(mContext))||"".equals(SharedUtil.getCust_Code(mContext))){
            code = SharedUtil.getCustCode_Broad(mContext);
        }else {
            code = SharedUtil.getCust_Code(mContext);
        }

        mWebView.setWebChromeClient(new MyWebChromeClient());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                // Serve script files from the app assets for URLs carrying the injection token
                if ( url != null && url.contains( INJECTION_TOKEN ) ) {
                    String assetPath = url.substring( url.indexOf( INJECTION_TOKEN ) + INJECTION_TOKEN.length(), url.length() );
                    // A rejected path returns the WebView's default response, so the request is
                    // loaded normally rather than from the assets.
                    if ( !isWithinAssets( assetPath ) ) {
                        return response;
                    }
                    try {
                        // If the asset cannot be opened, the exception is printed and the default
                        // response from super is returned instead.
                        response = new WebResourceResponse( "application/javascript", "UTF8", getAssets().open( assetPath ) );
                    } catch ( IOException e ) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge is registered again each time a navigation is checked, under the same
                // name as in initView.
                mWebView.addJavascriptInterface(jsobject, "android_Bridge");
                boolean handled = false;
                // Schemes such as tel: or mailto: go to ACTION_VIEW; if no app can take them the
                // exception is dropped, but the link still counts as handled so the WebView does
                // not try to load it.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    handled=true;
                }
                // false for http and https lets the WebView load those links itself.
                return handled;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load on any SSL error, so a page with a certificate problem
                // is never shown and no onPageFinished is needed to clear anything beyond the
                // indicator.
                handler.cancel();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadingView.setVisibility(View.GONE);

            }

            /**
             * 网络异常提示(只提示主框架的错误, 图片等子资源出错不提示)
             * 不调super: 它会把主框架的错误再交给下面的旧回调, 失败页就开了两次
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (!request.isForMainFrame()) {
                    return;
                }
                Intent intent=new Intent(WebViewActivity.this, Failure2Activity.class);
                // NEW_TASK with CLEAR_TOP opens the failure screen, clearing anything above an
                // existing instance of it in its task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title_name","网络异常");
                startActivity(intent);
                Log.e("zoule","yichang");
            }
            // On devices below API 23 only this older callback is called, so both overloads open
            // the same failure screen.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Intent intent=new Intent(WebViewActivity.this, Failure2Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title_name","网络异常");
                startActivity(intent);
            }
        });
        // The bridge reports page clicks to webviewClick, which shows a toast.
        jsobject.setWvClientClickListener(new webviewClick());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // With adv equal to "", the code is placed into the script call unquoted; for
                // example code "12345" runs javascript:backUrlYuanshengForJs(12345).
                if("".equals(adv)){
                    mWebView.loadUrl("javascript:backUrlYuanshengForJs(" + code + ")");
                }else {
                    finish();
                }
                break;
            case R.id.iv_share:
                Intent share=new Intent(this,IdentificationActivity.class);
                startActivity(share);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // The back key is handled here only while the WebView has history; with no history,
        // super's default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mWebView.canGoBack())) {
            if("".equals(adv)){
                mWebView.loadUrl("javascript:backUrlYuanshengForJs(" + code + ")");
            }
            else {
                finish();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onResume() {
        // The url reloads on every resume, including the return from Failure2Activity or
        // IdentificationActivity, so the page starts over each time.
        mWebView.loadUrl(url);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private static final String INJECTION_TOKEN = "**injection**";

    private static boolean isWithinAssets(String assetPath) {
        // Rejects an empty path, an absolute path and any backslash before looking at the separate
        // segments.
        if (assetPath.isEmpty() || assetPath.startsWith("/") || assetPath.indexOf('\\') >= 0) {
            return false;
        }
        // Any "." or ".." segment rejects the path; for example "js/../x.js" fails, while
        // "js/app.js" passes.
        for (String segment : assetPath.split("/")) {
            if ("..".equals(segment) || ".".equals(segment)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The listener set on jsobject in initData; each call to wvHasClickEnvent shows a short toast.
     */
    class webviewClick implements JavaScriptObject.wvClientClickListener {
        @Override
        public void wvHasClickEnvent() {
            Toast.makeText(getBaseContext(), "link be on click", Toast.LENGTH_SHORT).show();
        }
    }
}
