/*
 * Shows a success screen after an in-app web payment or transaction and keeps the hardware back
 * key from leaving it, so the user has to go on through its buttons. The title, the back icon and
 * the home row open the main screen, and the login button opens the business list. On creation it
 * registers with the application, loads the layout and wires the click listeners, then picks a
 * customer code from stored preferences.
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
import com.garrovia.gehua.utils.SharedUtil;

public class H5PaySuccessActivity extends BaseActivity implements  View.OnClickListener{

    private TextView tv_title,tv_success;
    private ImageView iv_back;

    private Button bt_login, bt_registere;

    private LinearLayout llBackhome;

    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysuccess);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("办理成功");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        bt_registere = (Button) findViewById(R.id.bt_registere);
        bt_registere.setOnClickListener(this);
        tv_success = (TextView) findViewById(R.id.tv_success);
        llBackhome = (LinearLayout )findViewById(R.id.ll_backhome);
        llBackhome.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Takes the first usable value from the two customer codes, then falls back to the
        // broadband code, which is used even if it is empty too. For example, if the first code is
        // "" and the second is "A1", code becomes "A1". A null stored value passes the !"".equals
        // check and would be picked.
        if(!"".equals(SharedUtil.getCust_Code(this))){

            code = SharedUtil.getCust_Code(this);
        }else if(!"".equals(SharedUtil.getCust_Code1(this))){

            code = SharedUtil.getCust_Code1(this);

        }else{


            code = SharedUtil.getCustCode_Broad(this);
        }

    }

    @Override
    public void onClick(View view) {
        // Three of the four controls open MainActivity and only bt_login opens MyYewuActivity.
        // None of these branches finishes this screen.
        switch (view.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.bt_registere:
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.bt_login:
                startActivity(new Intent(this,MyYewuActivity.class));
                break;
            case R.id.ll_backhome:
                startActivity(new Intent(this,MainActivity.class));
                break;
            default:
                break;
        }
    }
    /**
     * Only the first back-key event (repeat count 0) is consumed by returning true. Auto-repeated
     * back events and all other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
