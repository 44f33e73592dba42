package com.garrovia.gehua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;

/**
 * 介绍:添加收货地址
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private Button bt_baocundizhi;
    private EditText et_dizhi, et_unmber, et_address;
    private String dizhi, phone, address;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initView();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("添加地址");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        et_dizhi = (EditText) findViewById(R.id.et_dizhi);
        dizhi = et_dizhi.getText().toString().trim();
        et_unmber = (EditText) findViewById(R.id.et_unmber);
        phone = et_unmber.getText().toString().trim();
        et_address = (EditText) findViewById(R.id.et_address);
        address = et_address.getText().toString().trim();
        bt_baocundizhi = (Button) findViewById(R.id.bt_baocundizhi);
        bt_baocundizhi.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
