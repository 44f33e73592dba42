/*
 * Shows the customers already identified on this device and lets the user make one of them the
 * current customer by tapping its row. A tap stores the customer code and query state through
 * SharedUtil, then queues a task that sends the code, encrypted with DesUtil, to
 * NetUtil.fullservice. On result code "000000" the task saves the response, records card, box and
 * device numbers from the first matching user, and closes the screen. The add button instead opens
 * IdentificationActivity, with a Number value that marks this screen as the place to return to.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.Userinfolist;
import com.garrovia.gehua.model.UserInfo;
import com.garrovia.gehua.utils.DesUtil;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.NetWorkUtils;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

import java.util.ArrayList;

/**
 * 切换地址：列出已识别过的客户，点一个切换为当前客户
 */
public class CutAddressActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private ListView lv_address;
    private Button bt_add;
    /**
     * Filled once in initData. The adapter and the item click both index into it, so a row
     * position is also a position in this list.
     */
    private ArrayList<UserInfo> userList;
    private AddressAdapter adapter;
    /**
     * Created again on each switch in cutAddress from the "gap" preference value. The background
     * task reads it to encrypt the code and the phone info.
     */
    private DesUtil desUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_address);
        // The loading dialog is created before initData, so it is ready as soon as a row can be
        // tapped.
        mLoadingDialog = new LoadingDialog(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("切换地址");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        lv_address = (ListView) findViewById(R.id.lv_address);
        lv_address.setOnItemClickListener(this);
        bt_add = (Button) findViewById(R.id.bt_add);
        bt_add.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // 已识别过的客户
        userList = getUserList();
        // The adapter reads userList directly, so userList is assigned before the adapter is set.
        // getCount returns 0 if userList is null.
        adapter = new AddressAdapter();
        lv_address.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_add:
                // "51"：识别后回到切换地址
                MyPreference.putStringValue(mContext, "Number", "51");
                startActivity(new Intent(mContext, IdentificationActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes userList directly, because the adapter shows userList in order
        // and getItemId is the position.
        cutAddress(userList.get(position).getUserCode());
    }

    /**
     * 按用户编号重新查询，成功后设为当前客户（同扫码识别）
     */
    private void cutAddress(final String code) {
        // The key is read from the "gap" preference on every call, so a key changed elsewhere is
        // used on the next switch.
        desUtil = new DesUtil(MyPreference.getStringValue(mContext, "gap"));
        showLoadingDialog();
        // Qry_Num and State are written before the request is sent. They stay written even if the
        // request fails.
        SharedUtil.setQry_Num(mContext, code);
        // DeviceInfoActivity按State和Qry_Num重新查询，"4"即用户编号
        SharedUtil.setState(mContext, "4");
        // execute() makes the network call, so each UI change it causes is wrapped in
        // runOnUiThread.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void onTaskNumChanged(int i) {

            }

            @Override
            public void execute() {
                // Sends query type "4" with the customer code and the phone info, each encrypted
                // by desUtil. The other arguments are fixed values.
                String result = NetUtil.fullservice(mContext, ConstantValue.channel_Id, "4", desUtil.encrypt(code), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
                // A null bean or a null result only closes the dialog and shows no message.
                final FullServiceBean bean = ParserJson.full_service(result);
                if (bean != null && bean.getResult() != null) {
                    // Only "000000" counts as success. Any other code shows the server's result
                    // note and keeps this screen open, so another row can be tried.
                    if (bean.getResult().getResultcode().equals("000000")) {
                        // The whole response is saved first, still inside the task, before the
                        // device numbers are picked on the UI thread.
                        NetWorkUtils.saveData(bean, mContext);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 找到第一个电视用户，记下智能卡号、机顶盒号和类型为33的设备号
                                custLoop:
                                for (int a = 0; a < bean.getResult().getResultinfo().getCustlist().size(); a++) {
                                    // Scans the users of every customer in order. The labelled
                                    // break leaves both loops at the first type "33" device of a
                                    // matching user. If a matching user has no type "33" device,
                                    // its card and box numbers are still stored and the scan goes
                                    // on, so a later match overwrites them.
                                    for (Userinfolist user : bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist()) {
                                        if ("800200000001".equals(user.getUsertpyeid())) {
                                            // The card and box numbers come from the first and
                                            // second device entries by position, not by type. The
                                            // "" + prefix turns a null resno into the text "null".
                                            SharedUtil.setSmart_Card(mContext, "" + user.getEquipinfolist().get(0).getResno());
                                            SharedUtil.setStb_No(mContext, "" + user.getEquipinfolist().get(1).getResno());
                                            for (int c = 0; c < user.getEquipinfolist().size(); c++) {
                                                if (user.getEquipinfolist().get(c).getRestypeid().equals("33")) {
                                                    SharedUtil.setRes_No(mContext, user.getEquipinfolist().get(c).getResno());
                                                    break custLoop;
                                                }
                                            }
                                        }
                                    }
                                }
                                // The dialog closes and the screen finishes even when no matching
                                // user or device was found. In that case the earlier stored card,
                                // box and device numbers stay in place.
                                dismissLoadingDialog();
                                finish();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(bean.getResult().getResultnote());
                                dismissLoadingDialog();
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * 客户列表
     */
    private class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null userList counts as empty, so no rows are shown.
            return userList == null ? 0 : userList.size();
        }

        @Override
        public Object getItem(int position) {
            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. Only a new view inflates the layout and caches its three text
            // views in a ViewHolder tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cut_address, null);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
                holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Name, code and address are set on every bind, because a recycled view still shows
            // its previous row.
            UserInfo userInfo = userList.get(position);
            holder.tv_name.setText(userInfo.getUserName());
            holder.tv_code.setText(userInfo.getUserCode());
            holder.tv_address.setText(userInfo.getAddress());
            return convertView;
        }

        class ViewHolder {
            TextView tv_name, tv_code, tv_address;
        }
    }
}
