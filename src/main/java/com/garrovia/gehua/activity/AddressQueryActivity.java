/*
 * Presents a two-level picker of Beijing districts and their service halls. The left list shows
 * GroupNameArray, and the right list shows the childNameArray row at the same index. List taps
 * post Messages to the handler, which swaps the right list's data and refreshes both adapters from
 * the main thread's queue. Picking a hall stores the district plus hall name in qu, and leaving by
 * the back icon or the back key returns qu as the "return" extra with RESULT_OK.
 */
package com.garrovia.gehua.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.MyStairAdapter;
import com.garrovia.gehua.adapter.MySubAdapter;
import com.garrovia.gehua.common.BaseActivity;

/**
 * 介绍:你查询营业厅地址
 */
public class AddressQueryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ListView left_lv, right_lv;
    private TextView tv_title, tv_busin_name, tv_name, name;
    private MyStairAdapter myAdapter = null;
    private MySubAdapter subAdapter = null;
    private String address = "";
    /**
     * Default result when no hall is picked; it names the first hall of the first district, which
     * is what the right list shows on open.
     */
    private String qu = "东城区小街桥营业厅";
    public static final String[] GroupNameArray = {"东城区", "西城区", "朝阳区", "海淀区", "丰台区", "石景山区", "昌平区", "房山区",
            "大兴区", "通州区", "顺义区", "怀柔区", "平谷区", "门头沟区", "密云区"};
    /**
     * Shared by every click path but rebuilt before each send, because a Message instance may not
     * be queued again while it is still in use.
     */
    private Message msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_query);
        initData();
        initView();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("查询营业厅地址");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_busin_name = (TextView) findViewById(R.id.tv_busin_name);
        left_lv = (ListView) findViewById(R.id.left_lv);
        right_lv = (ListView) findViewById(R.id.right_lv);

        myAdapter = new MyStairAdapter(this, GroupNameArray);
        subAdapter = new MySubAdapter(this);
        // Queues loading of district 0's halls; the handler runs after this callback returns, so
        // the right list starts with 东城区's two halls.
        msg = new Message();
        msg.what = 20;
        msg.arg1 = 0;
        handler.sendMessage(msg);

        left_lv.setAdapter(myAdapter);
        left_lv.setOnItemClickListener(new MyItemClick());

        right_lv.setAdapter(subAdapter);
        // Active only until it is replaced, either by a left tap or by the first right tap. That
        // first right tap marks district 0, reloads its halls, installs a listener that prefixes
        // 东城区, and then calls that listener so the same tap also selects the hall.
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myAdapter.setSelectedPosition(0);
                if (subAdapter == null) {
                    subAdapter = new MySubAdapter(AddressQueryActivity.this);
                    right_lv.setAdapter(subAdapter);
                }
                msg = new Message();
                msg.what = 20;
                msg.arg1 = 0;
                handler.sendMessage(msg);
                right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        subAdapter.setSelectedPosition(position);
                        msg = new Message();
                        msg.what = 30;
                        msg.arg1 = position;
                        handler.sendMessage(msg);

                        name = (TextView) view.findViewById(R.id.textview1);
                        // address holds the clicked text only briefly and is cleared again at the
                        // end of the same tap.
                        address += name.getText();
                        tv_busin_name.setText("东城区" + name.getText());
                        qu = "东城区" + name.getText();
                        address = "";
                    }
                });
                // 本次点击即选中该营业厅
                right_lv.getOnItemClickListener().onItemClick(parent, view, position, id);
            }
        });
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 20 replaces the right list with childNameArray[arg1], so arg1 must be a
            // left-list position from 0 to 14; what 30 only redraws to show a new selection
            // highlight.
            switch (msg.what) {
                case 20:
                    subAdapter.setChildData(childNameArray[msg.arg1]);
                    subAdapter.notifyDataSetChanged();
                    myAdapter.notifyDataSetChanged();
                    break;
                case 30:
                    subAdapter.notifyDataSetChanged();
                    myAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    /**
     * Row i lists the halls of GroupNameArray[i]; both arrays have 15 entries and must stay
     * aligned, since a left position indexes this array directly.
     */
    String[][] childNameArray = {{"小街桥营业厅", "夕照寺营业厅"},
            {"南小街营业厅", "南华里营业厅"},
            {"团结湖营业厅", "劲松营业厅", "管庄营业厅", "香河园营业厅", "望京营业厅", "亚运村营业厅"},
            {"学清路营业厅", "北太平庄营业厅", "花园村营业厅", "五棵松营业厅", "苏州街营业厅"},
            {"方庄营业厅", "云岗营业厅", "马家堡营业厅", "科技园营业厅", "卢沟桥营业厅"},
            {"古城营业厅", "首钢营业厅"},
            {"昌平营业厅", "沙河营业厅", "南口营业厅", "天通东苑营业厅", "回龙观营业厅", "小汤山营业厅"},
            {"良乡营业厅", "房山营业厅"},
            {"黄村火车站营业厅", "首邑营业厅", "旧宫营业厅", "亦庄营业厅"},
            {"新华北街(富河园营业厅)", "玉带河营业厅", "梨园营业厅", "台湖营业厅", "马驹桥营业厅", "徐辛庄营业厅", "漷县营业厅", "张家湾营业厅"},
            {"拥军路营业厅"},
            {"怀柔营业厅"},
            {"文乐营业厅", "兴谷营业厅"},
            {"门城镇营业厅"},
            {"西大桥营业厅"}
    };

    /**
     * 点击一级菜单的Listview为二级Listview显示数据
     *
     */
    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: tapping position 2 (朝阳区) highlights it and queues loading of
            // childNameArray[2], the six halls from 团结湖 to 亚运村.
            myAdapter.setSelectedPosition(position);
            //自定义的适配器
            if (subAdapter == null) {
                subAdapter = new MySubAdapter(AddressQueryActivity.this);
                right_lv.setAdapter(subAdapter);
            }
            msg = new Message();
            msg.what = 20;
            msg.arg1 = position;
            handler.sendMessage(msg);

            // The tapped row's text view is kept in tv_name and read again by the right-list
            // listener below, so a later hall tap is prefixed with this district.
            tv_name = (TextView) view.findViewById(R.id.textview);
            address += tv_name.getText();
            right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    subAdapter.setSelectedPosition(position);
                    msg = new Message();
                    msg.what = 30;
                    msg.arg1 = position;
                    handler.sendMessage(msg);

                    name = (TextView) view.findViewById(R.id.textview1);
                    address += name.getText();
                    // Continuing the example, tapping 劲松营业厅 shows "朝阳区劲松营业厅" and stores it as qu.
                    tv_busin_name.setText("" + tv_name.getText() + name.getText());
                    qu = "" + tv_name.getText() + name.getText();
                    address = "";
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // A result is sent on every back tap, so when no hall was chosen the default qu is
                // returned.
                Intent intent = new Intent();
                intent.putExtra("return", qu);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重写 onKeyDown()方法 让手机回退键返回效果和界面title回退效果一致
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is consumed here, so the hardware back key finishes with the
        // same result as the title bar's back icon instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //按下返回键
            Intent intent = new Intent();
            intent.putExtra("return", qu);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
