/*
 * Shows a message list and switches it between a normal mode and an edit mode with select-all,
 * mark-read and delete actions. onCreate fills the shared list with four integers, then initView
 * binds the views and calls data(type) to attach a MessageAdapter. Every mode change goes through
 * data(), which builds a new adapter over the same list with a different mode value. edit() and
 * complete() swap the header icons, the bottom bar and the type field between 3 and 0.
 * deleteInCart reads the adapter's mChecked entries to report which positions are selected.
 */
package com.garrovia.gehua.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.MessageAdapter;
import com.garrovia.gehua.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv_message;
    private MessageAdapter adapter;
    /**
     * Backing list handed to every MessageAdapter built here; onCreate fills it with 0, 1, 2 and
     * 3, so the list has four rows.
     */
    private List<Integer> list = new ArrayList<>();
    private TextView tv_title;
    private ImageView iv_back, iv_edit;
    private LinearLayout ll_bottom;
    private TextView tv_input, tv_all;
    private LinearLayout yidu, shanchu;
    /**
     * Mode value passed to the adapter: 0 in normal view and 3 after edit(); allCheck passes 1
     * straight to data() without storing it here.
     */
    private int type = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Clearing before the loop keeps the list at exactly four entries.
        list.clear();
        for (int i = 0; i < 4; i++) {
            list.add(i);
        }
        initView();
    }

    /**
     * View.setBackground(Drawable), used below, exists only from API 16, which this annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("消息中心");

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        lv_message = (ListView) findViewById(R.id.lv_message);
        // The header's iv_share view serves as the edit button, so onClick routes R.id.iv_share to
        // edit().
        iv_edit = (ImageView) findViewById(R.id.iv_share);
        iv_edit.setVisibility(View.VISIBLE);
        iv_edit.setBackground(getResources().getDrawable(R.mipmap.common_top_editor));
        iv_edit.setOnClickListener(this);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        tv_input = (TextView) findViewById(R.id.tv_input);
        tv_all = (TextView) findViewById(R.id.tv_all);
        yidu = (LinearLayout) findViewById(R.id.yidu);
        shanchu = (LinearLayout) findViewById(R.id.shanchu);

        data(type);
    }

    /**
     * Attaches an adapter built from the current type field, the same way data(type) does;
     * onCreate itself does not call this.
     */
    @Override
    public void initData() {
        adapter = new MessageAdapter(list, this, type);
        lv_message.setAdapter(adapter);
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.findViewById(R.id.iv_reddot);

            }
        });
    }

    /**
     * Replaces the adapter instead of updating it, so each mode change gives the ListView a fresh
     * MessageAdapter over the same list; notifyDataSetInvalidated then makes the view redraw its
     * rows.
     */
    public void data(int type) {
        adapter = new MessageAdapter(list, this, type);
        lv_message.setAdapter(adapter);
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }
        });
        adapter.notifyDataSetInvalidated();
    }


    @Override
    public void onClick(View v) {
        // Clicks from tv_all, tv_input, yidu and shanchu reach this switch only after edit() has
        // registered this listener on them; initView wires only iv_share and iv_back.
        switch (v.getId()) {
            case R.id.iv_share:
                edit();    //编辑
                break;
            case R.id.iv_back:
                startActivity(new Intent(MessageCenterActivity.this, MainActivity.class));
                break;
            case R.id.tv_all:
                showToast("全选");    //全选
                allCheck();
                break;
            case R.id.tv_input:
                showToast("完成");    //完成
                complete();
                break;
            case R.id.yidu:
                showToast("已读");    //已读
                break;
            case R.id.shanchu:
                showToast("删除");    //删除
                deleteInCart();
                break;
            default:
                break;
        }
    }

    /**
     * Undoes edit(): header icons return, the edit controls and bottom bar hide, and the list is
     * rebuilt in mode 0.
     */
    private void complete() {
        tv_all.setVisibility(View.GONE);
        tv_input.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        iv_edit.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.VISIBLE);
        type = 0;
        data(type);
    }

    /**
     * Collects the positions whose mChecked entry is true. For example, with items 0 and 2 checked
     * the dialog reads "ItemID=0 . ItemID=2 . ". With nothing checked it shows the no-selection
     * message instead.
     */
    private void deleteInCart() {
        // 删除
        List<Integer> list = new ArrayList<>();

        // The local list shadows the field and collects only the selected indexes, checked from 0
        // up to mChecked's size.
        for (int i = 0; i < adapter.mChecked.size(); i++) {
            if (adapter.mChecked.get(i) == true) {
                list.add(i);
            }
        }
        if (list.size() == 0) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setMessage("没有选中任何记录");
            builder1.show();
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append("ItemID=" + String.valueOf(list.get(i)) + " . ");
            }
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setMessage(sb.toString());
            builder2.show();
        }
    }

    // 全选
    private void allCheck() {
        // The type field keeps 3 from edit(), so a later complete() still resets it to 0 and
        // rebuilds the list.
        data(1);
        selectedAll();
    }

    private void selectedAll() {
        for (int i = 0; i < list.size(); i++) {
        }
        // Redraws the rows of the adapter that data(1) has just created.
        adapter.notifyDataSetChanged();
    }

    //编辑
    private void edit() {
        iv_edit.setVisibility(View.GONE);
        iv_back.setVisibility(View.GONE);

        tv_input.setVisibility(View.VISIBLE);
        tv_input.setText("完成");
        tv_input.setOnClickListener(this);

        tv_all.setVisibility(View.VISIBLE);
        tv_all.setText("全选");
        tv_all.setOnClickListener(this);

        ll_bottom.setVisibility(View.VISIBLE);
        yidu.setOnClickListener(this);
        shanchu.setOnClickListener(this);
        // Mode 3 is stored in the field so initData would also build the adapter in edit mode.
        type = 3;
        data(type);
    }

}
