/*
 * Shows the splash layout for 1.5 seconds, then opens MainActivity and closes itself. On its first
 * run it also records the install flag.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.utils.SharedUtil;

/**
 * 启动页（设置中的新手引导也打开这里）
 */
public class SplashActivity extends BaseActivity {

    /**
     * Created when the activity is constructed on the main thread, so goMain runs on the UI
     * thread.
     */
    private Handler handler = new Handler();

    private Runnable goMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();
        initData();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 第一次安装，记录下来
        if (!SharedUtil.getInstallFlag(this)) {
            SharedUtil.setInstallFlag(this);
        }
        // Waits 1500 ms. If the activity is destroyed first, onDestroy removes goMain, so
        // MainActivity is not started late.
        handler.postDelayed(goMain, 1500);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(goMain);
        super.onDestroy();
    }
}
