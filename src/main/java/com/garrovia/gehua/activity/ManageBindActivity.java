/*
 * Shows the current customer's name, code and address from stored preferences. It then queries the
 * bound-address list on a background task and switches between the "has bindings" and "no
 * bindings" panels by result code. A "0000" result copies each entry's code and name into info2
 * and shows them through ManageBindAdapter, while "6101" swaps in a new listener on the add
 * button. Tapping ll_jiebang can open a confirm dialog whose cancel-side callback unbinds the
 * current customer and calls initData again to refresh the list.
 */
package com.garrovia.gehua.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.adapter.ManageBindAdapter;
import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.dialog.DialogWithOkCancel;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.UserInfo;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;

import java.util.ArrayList;

public class ManageBindActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title, tv_address, tv_usernum;
    private ImageView iv_back;
    private RelativeLayout rl_havebind, rl_nobindmesg;
    private Button bt_addmsg;
    private LinearLayout ll_jiebang;
    private UserInfo userInfo;
    /**
     * info holds the list as the server returned it, and info2 holds new UserInfo copies with only
     * the code and name, which back the adapter.
     */
    private ArrayList<UserInfo>info = new ArrayList<>();
    private ArrayList<UserInfo>info2 = new ArrayList<>();
    private ListView lv_item;
    private ManageBindAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managerbind);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("管理地址绑定");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_item = (ListView) findViewById(R.id.lv_item);
        rl_nobindmesg = (RelativeLayout) findViewById(R.id.rl_nobindmesg);
        rl_havebind = (RelativeLayout) findViewById(R.id.rl_havebind);
        bt_addmsg = (Button) findViewById(R.id.bt_addmsg);
        bt_addmsg.setOnClickListener(this);
        tv_usernum = (TextView) findViewById(R.id.tv_name);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_jiebang = (LinearLayout) findViewById(R.id.ll_jiebang);
        ll_jiebang.setOnClickListener(this);
        // Shows the name and code joined by a slash, for example name "Name" and code "100" give
        // "Name/100".
        tv_usernum.setText(SharedUtil.getCustName(this )+"/"+SharedUtil.getCust_Code(this));
        tv_address.setText(SharedUtil.getCust_address(this));
    }

    @Override
    public void initData() {
        //查询地址列表
        bindingEquipment_list(mContext, "1", "", "1", "33", SharedUtil.getPhone_num(mContext));
    }
    /**
     * 绑定客户信息查询
     */
    private void
    bindingEquipment_list(final Context context, final String qryType, final String userCode, final String deviceKind, final String deviceType, final String deviceNo) {
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void execute() {
                String result =
                        NetUtil.bindingEquipment_list(context, qryType, userCode,deviceKind, deviceType,deviceNo);
                final UserLoginBean bean = ParserJson.user_login(result);
                // A null bean or result, or any code other than the three handled below, leaves
                // the panels as laid out and shows no message.
                if (bean != null && bean.getResult() != null) {
                    //返回码:6008:暂未绑定用户   0000:查询成功
                    if (bean.getResult().getResultcode().equals("6008")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_havebind.setVisibility(View.GONE);
                                rl_nobindmesg.setVisibility(View.VISIBLE);

                            }
                        });
                    }
                    else if (bean.getResult().getResultcode().equals("0000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_nobindmesg.setVisibility(View.GONE);
                                rl_havebind.setVisibility(View.VISIBLE);
                                // If the user info list is null, the panels still switch but the
                                // list and button text stay unchanged.
                                if (bean.getResult().getUserInfo()!=null) {
                                    info = bean.getResult().getUserInfo();
                                    // info2 is cleared before refilling, so a refresh after
                                    // unbinding does not duplicate rows; for example, 2 returned
                                    // entries always give exactly 2 rows.
                                    info2.clear();
                                    for (int i = 0; i < info.size(); i++) {
                                        userInfo = new UserInfo();
                                        userInfo.setUserCode(bean.getResult().getUserInfo().get(i).getUserCode());
                                        userInfo.setUserName(bean.getResult().getUserInfo().get(i).getUserName());
                                        info2.add(userInfo);
                                    }
                                    // The button text includes the server's maximum, for example 5
                                    // gives "(最多5个)".
                                    bt_addmsg.setText("绑定客户信息(最多" + bean.getResult().getMaxBindNum() + "个)");
                                    // A new adapter is built on each successful query instead of
                                    // updating the old one.
                                    adapter = new ManageBindAdapter(mContext, info2);
                                    lv_item.setAdapter(adapter);
                                }
                            }
                        });
                    }else if(bean.getResult().getResultcode().equals("6101")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_havebind.setVisibility(View.GONE);
                                rl_nobindmesg.setVisibility(View.VISIBLE);
                                bt_addmsg.setText("绑定新的客户信息");
                                // Replaces the listener set in initView, so after a "6101" result,
                                // taps on bt_addmsg run this listener instead of onClick. It does
                                // the same thing: it writes "Number" as "99" and opens
                                // IdentificationActivity.
                                bt_addmsg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyPreference.putStringValue(mContext, "Number", "99");
                                        startActivity(new Intent(mContext,IdentificationActivity.class));
                                    }
                                });
                            }
                        });
                    }
                }
            }

            @Override
            public void onTaskNumChanged(int size) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_jiebang:
                jiebang();
                break;
            case R.id.bt_addmsg:
                // Writes the same preference as the "6101" listener before opening
                // IdentificationActivity.
                MyPreference.putStringValue(mContext, "Number", "99");
                startActivity(new Intent(mContext,IdentificationActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    protected DialogWithOkCancel dialogWithOkCancel;
    private void jiebang() {
        // The dialog is created on the first tap and reused after that.
        if (dialogWithOkCancel==null) {
            dialogWithOkCancel = new DialogWithOkCancel(mContext, false);
        }
        String success = MyPreference.getStringValue(mContext, "login");
        String bing = MyPreference.getStringValue(mContext, "bind");
        // Nothing happens unless the login flag is "success". If the bind flag is "binding"
        // (written by LoginActivity), the dialog is cancelled instead of shown. The confirm
        // callback does nothing, and only the cancel-side callback sends the unbind.
        if (success.equals("success")){
            if(bing.equals("binding")){
                dialogWithOkCancel.cancel();
            }else {
                dialogWithOkCancel.showDialog("解除绑定客户信息", "绑定客户信息,能够让我们更好的为您提供服务,免去重复提交信息的烦恼", new DialogWithOkCancel.MyDialogInterface() {

                    @Override
                    public void dialogCallBack() {

                    }
                }, new DialogWithOkCancel.MyDialogInterfaceCancel() {

                    @Override
                    public void dialogCallBack() {
                        //解除当前客户的绑定,再刷新列表
                        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                            @Override
                            public void execute() {
                                // The unbind request sends type "0", the stored user code, an
                                // empty value and the current customer code.
                                UserLoginBean bean = ParserJson.user_login(NetUtil.bindingequipment(mContext, "0", SharedUtil.getUser_Code(mContext), "", SharedUtil.getCust_Code(mContext)));
                                if (bean != null && bean.getResult() != null) {
                                    showToast(bean.getResult().getResultnote());
                                }
                                // Runs even when the bean is null, so the list is always queried
                                // again after an unbind attempt.
                                initData();
                            }

                            @Override
                            public void onTaskNumChanged(int size) {
                            }
                        });
                    }
                }, "解除绑定", "取消");
            }
        }
    }
}
