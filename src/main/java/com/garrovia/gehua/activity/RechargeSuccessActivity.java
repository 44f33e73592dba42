/*
 * Shows the recharge-success screen, which offers two ways on: the account screen or the main
 * screen. The activity is registered with MyApplication when created. The hardware back key is
 * held back, so the user leaves through the on-screen controls. Both the title-bar back icon and
 * the back-home row open MainActivity.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.MyApplication;

/**
 * 充值成功
 */
public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private LinearLayout llBackhome;
    private Button bt_login, bt_registere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands this activity to the MyApplication instance before the base class's onCreate runs.
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_success);
        initView();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("充值成功");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_registere = (Button) findViewById(R.id.bt_registere);
        llBackhome = (LinearLayout) findViewById(R.id.ll_backhome);
        llBackhome.setOnClickListener(this);
        // The captions are set in code: the first button opens MyAccountActivity and the second
        // opens MainActivity.
        bt_login.setText("我的账户");
        bt_registere.setText("首页");
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MyAccountActivity.class));
            }
        });
        bt_registere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RechargeSuccessActivity.this, MainActivity.class));
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Neither branch calls finish; both start MainActivity, just as the second button does.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.ll_backhome:
                startActivity(new Intent(this,MainActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press (repeat count 0) is consumed by returning true, so the back key never
        // closes this screen. Held-down repeats and all other keys fall through to the base
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
