/*
 * Receives WeChat payment results and routes the user to a success or failure screen. onCreate and
 * onNewIntent pass each delivered intent to IWXAPI.handleIntent, which calls back onResp on this
 * handler. onResp picks the next activity from errCode, and the buttons and back-home row on the
 * result layout navigate onward. The activity finishes itself in onStop, and the back key is
 * swallowed.
 */
package com.garrovia.gehua.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.activity.FailureActivity;
import com.garrovia.gehua.activity.MainActivity;
import com.garrovia.gehua.activity.MyBussinessActivity;
import com.garrovia.gehua.activity.PaySuccessActivity;
import com.garrovia.gehua.common.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付成功或者支付失败的页面跳转 （微信回调页面）
 */
public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler,View.OnClickListener {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    private TextView tv_title;//标题
    private ImageView iv_back; //返回
    private TextView tv_success;//支付成功的提示文字
    private LinearLayout llBackhome; //返回首页
    private Button bt_registere; //注册
    private Button bt_login;//登陆
    private Intent intent;

    private String  success;//订单success

	private IWXAPI api;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);

        // api must exist before onNewIntent runs, because that method reuses it for later
        // deliveries.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

        initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest delivery instead of the
		// launching intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("缴费成功");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.GONE);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        bt_registere = (Button) findViewById(R.id.bt_registere);
        bt_registere.setOnClickListener(this);
        tv_success = (TextView) findViewById(R.id.tv_success);
        llBackhome = (LinearLayout) findViewById(R.id.ll_backhome);
        llBackhome.setOnClickListener(this);
        tv_success.setText(success);

    }

    @Override
    public void initData() {
    }


    @Override
	public void onResp(BaseResp resp) {
        // errCode 0 opens PaySuccessActivity and finishes right away. -2 shows the cancel message,
        // and any other code shows the generic failure text. The two failure branches do not call
        // finish here, but onStop finishes this activity once FailureActivity covers it.
        if (resp.errCode == 0){
            intent = new Intent(this, PaySuccessActivity.class);
            startActivity(intent);
            finish();
        }else if (resp.errCode == -2){
            intent = new Intent(this, FailureActivity.class);
            intent.putExtra("title_name", "支付失败"); //交费失败 展示的界面
            intent.putExtra("fail_str", "哎呀,取消支付啦!");//失败的提示
            startActivity(intent);

        }else {
            intent = new Intent(this, FailureActivity.class);
            intent.putExtra("title_name", "支付失败"); //交费失败 展示的界面
            intent.putExtra("fail_str", "哎呀,支付失败啦!");//失败的提示
            startActivity(intent);
        }
	}

    /**
     * Requests sent from WeChat are not handled, and only responses lead anywhere.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    protected void onStop() {
        //页面不可见时即关闭
        finish();
        // finish is called before super.onStop, so any screen that hides this one also ends it
        // instead of leaving it on the back stack.
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // bt_registere and ll_backhome both open MainActivity. Only bt_login goes to
        // MyBussinessActivity.
        switch (v.getId()){
            case R.id.bt_registere://注册 点击后跳转到首页面
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.bt_login ://登陆
                startActivity(new Intent(this, MyBussinessActivity.class));
                break;
            case R.id.ll_backhome://返回首页
                startActivity(new Intent(this, MainActivity.class));
                break;
        }

    }
    /**
     * 拦截返回键，返回键不起作用
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) is consumed by returning true. Auto-repeat
        // events with a higher count go on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }


}
