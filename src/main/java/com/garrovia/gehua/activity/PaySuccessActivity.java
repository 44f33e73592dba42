/*
 * Confirmation screen shown after a payment: it registers itself with MyApplication, sets its
 * title, and relabels two layout buttons so that bt_login opens MyBussinessActivity and
 * bt_registere opens MainActivity. The back arrow in the title bar also opens MainActivity, while
 * the first press of the hardware back key is swallowed.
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
 * 缴费成功
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;
    private ImageView iv_back;
    private Button bt_registere;
    private Button bt_login;
    private LinearLayout llBackhome;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so MyApplication holds this activity from the start of
        // its creation.
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        initView();
    }

    @Override
    public void initView() {


        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("缴费成功");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_registere = (Button) findViewById(R.id.bt_registere);
        llBackhome = (LinearLayout) findViewById(R.id.ll_backhome);
        llBackhome.setOnClickListener(this);
        // The layout's login and register buttons are reused here as the bill list and home
        // buttons.
        bt_login.setText("我的账单");
        bt_registere.setText("首页");

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MyBussinessActivity.class));
            }
        });
        bt_registere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, MainActivity.class));
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(this, MainActivity.class));
                break;
            default:
                break;
        }
    }

    /* 屏蔽返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK down event (repeat count 0) is consumed by returning true; repeated
        // BACK events and all other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
