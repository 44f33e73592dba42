/*
 * Shows an about screen whose title is set in code and wires up three taps. The back icon closes
 * the screen, the phone text is handed to ToolsUtil.callPhone, and the public-account text is
 * copied to the clipboard with a toast. initView must run after setContentView because it looks up
 * views in that layout.
 */
package com.garrovia.gehua.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.utils.ToolsUtil;

/**
 * 介绍:关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title, phone, tv_weichat;
    ClipboardManager clip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        initView();
    }

    @Override
    public void initView() {
        // Fetched once here and reused by every copy tap.
        clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("关于我们");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        phone = (TextView) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        tv_weichat = (TextView) findViewById(R.id.tv_weichat);
        tv_weichat.setOnClickListener(this);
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
            case R.id.phone:
                // Passes whatever number the layout displays, so editing that text in the layout
                // changes the number handed on.
                ToolsUtil.callPhone(mContext, phone.getText().toString());
                break;
            case R.id.tv_weichat:
                //得到剪切板管理器，复制公众号
                String weicha = tv_weichat.getText().toString().trim();
                // The trimmed text replaces the clipboard contents, and the toast that follows is
                // shown unconditionally.
                clip.setText("" + weicha);
                showToast("复制成功,已经存放到粘贴板");
                break;
            default:
                break;
        }
    }
}
