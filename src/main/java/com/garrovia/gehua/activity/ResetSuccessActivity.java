/*
 * Confirmation screen shown after a successful password reset; its home button opens MainActivity
 * and its back arrow closes the screen.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;

public class ResetSuccessActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;
    private ImageView iv_back;
    private Button bt_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initView so that it can find the title, back and home views.
        setContentView(R.layout.activity_reset_success);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("修改成功");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        bt_home = (Button) findViewById(R.id.bt_home);
        bt_home.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_home:   //返回首页按钮
                // MainActivity is started with a plain Intent and no flags, and this screen is not
                // finished, so it and the earlier screens stay on the back stack.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.iv_back:   //返回按钮
                finish();
                break;
        }
    }
}
