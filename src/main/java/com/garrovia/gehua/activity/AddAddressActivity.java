/*
 * Lets the user type an address into two fields and, on the save button, submits their
 * concatenation for the current user. The submission goes through NetUtil.changecustomeraddress
 * inside a task queued on TaskManagerFactory's data task manager. The reply is parsed into a
 * ChagePhoneNumBean, and its result note is shown as a toast. The back icon closes the screen
 * without saving.
 */
package com.garrovia.gehua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.ChagePhoneNumBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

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
        // These reads happen right after inflation, before any typing, so they only hold the
        // initial field text; the save click reads dizhi and address again.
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
            case R.id.bt_baocundizhi:
                dizhi = et_dizhi.getText().toString().trim();
                address = et_address.getText().toString().trim();
                TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                    @Override
                    public void execute() {
                        // Arguments in order: stored user id, an empty string, stored user type
                        // id, the two fields joined with no separator (for example "朝阳区" + "劲松1号"
                        // gives "朝阳区劲松1号"), the literal "Android", ToolsUtil.phoneInfo, and
                        // "customerInfo".
                        ChagePhoneNumBean bean = ParserJson.change_phone_num(NetUtil.changecustomeraddress(mContext, SharedUtil.getUser_Id(mContext), "",
                                SharedUtil.getUserTpye_Id(mContext), dizhi + address, "Android", ToolsUtil.phoneInfo(mContext), "customerInfo"));
                        // A null bean or a null result gives the user no feedback; otherwise the
                        // server's result note is shown as it is, whatever it reports.
                        if (bean != null && bean.getResult() != null) {
                            showToast(bean.getResult().getResultnote());
                        }
                    }

                    @Override
                    public void onTaskNumChanged(int size) {
                    }
                });
                break;
            default:
                break;
        }
    }
}
