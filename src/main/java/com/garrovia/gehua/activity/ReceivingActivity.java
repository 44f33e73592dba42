/*
 * Lists items through a ReceivingAdapter built with no arguments, inside a ScrollView whose
 * vertical and horizontal scroll bars are hidden. onCreate calls initView before initData because
 * initData attaches the adapter to the ListView that initView looks up.
 */
package com.garrovia.gehua.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ScrollView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.ReceivingAdapter;
import com.garrovia.gehua.common.BaseActivity;

public class ReceivingActivity extends BaseActivity {


    private ListView lv_listView;
    private ReceivingAdapter mReceivingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving);
        initView();
        initData();
    }

    @Override
    public void initView() {
        ScrollView mScrollView = (ScrollView) findViewById(R.id.sv_scroll);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setHorizontalScrollBarEnabled(false);
        lv_listView = (ListView) findViewById(R.id.lv_listView);
    }

    @Override
    public void initData() {
        mReceivingAdapter = new ReceivingAdapter();
        lv_listView.setAdapter(mReceivingAdapter);
    }

}
