/*
 * Takes a user number from a text field, sends it through NetUtil.fullservice on a task-manager
 * job, and routes the user by the reply: ConfirmIdActivity when the result code is "000000" and
 * the broadband customer code is non-empty, otherwise the error panel ll_user_err. The field can
 * be filled from the "usercar" intent extra or from the result of FindUserCarActivity. The
 * title-bar back button and the hardware back key both open WebViewActivity on an order page whose
 * query string is built from values stored in MyPreference. The customer code is reread from
 * SharedUtil in initData and again in onResume, so the install link carries the value current at
 * the time of the click. onStop removes the activity from MyApplication and finishes it, so this
 * screen does not stay in the back stack once it is hidden.
 */
package com.garrovia.gehua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.DesUtil;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.NetWorkUtils;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;

public class UserCarActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private Button bt_submit;
    private TextView tv_baoz;
    private LinearLayout ll_user_err;
    private TextView wangji;
    private String userId;
    private String usercar;
    private EditText et_stbnumb;

    private DesUtil desUtil;
    private String code;
    public static final int REQUSET = 1;
    private String ccb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercar);
        mLoadingDialog = new LoadingDialog(this);
        // The incoming number uses the same "usercar" extra key that onActivityResult later reads
        // from FindUserCarActivity's reply.
        userId = getIntent().getStringExtra("usercar");
        getGap();
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("识别身份信息");
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        bt_submit= (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        et_stbnumb= (EditText) findViewById(R.id.et_stbnumb);
        tv_baoz= (TextView) findViewById(R.id.tv_baoz);
        tv_baoz.setOnClickListener(this);
        ll_user_err= (LinearLayout) findViewById(R.id.ll_user_err);
        wangji= (TextView) findViewById(R.id.wangji);
        wangji.setOnClickListener(this);
    }

    @Override
    public void initData() {
        code = SharedUtil.getCust_Code(mContext);
        // Only an empty string is skipped, so a missing extra (null) still reaches setText.
        if(!"".equals(userId)) {
            et_stbnumb.setText(userId);
        }
    }

    @Override
    protected void onResume() {
        code = SharedUtil.getCust_Code(mContext);
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                Intent intent=new Intent(mContext, WebViewActivity.class);
                intent.putExtra("name","产品订购");
                // Every query value comes from MyPreference, so the page opened depends on what
                // was stored before this screen; SCAB_URLNEW supplies the path appended to the
                // host.
                intent.putExtra("url", "http://service.example"+ MyPreference.getStringValue(mContext,"SCAB_URLNEW")+
                        "?offerId="+MyPreference.getStringValue(mContext,"SCAN_OFFERID")+"&productId="+MyPreference.getStringValue(mContext,"SCAN_PROID")+
                        "&fenid="+MyPreference.getStringValue(mContext,"SCAB_FENID0")+"&kaitongType="+MyPreference.getStringValue(mContext,"SCAB_KTONG")+
                        "&broadFangshi="+MyPreference.getStringValue(mContext,"SCAB_FSHI")+"&devType=Android&pageName=queryFee&devId="+ToolsUtil.phoneInfo(mContext));
                // The new page replaces this screen: finish() drops it, and no "adv" extra is set,
                // so adv is null in WebViewActivity and its own back button finishes instead of
                // calling the page script.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_submit:
                usercar = et_stbnumb.getText().toString().trim();
                // The query number and account type "2" are stored before the empty check, so even
                // an empty entry overwrites the stored query number.
                SharedUtil.setQry_Num(this, usercar);
                SharedUtil.setAcct_Type(this,"2");
                // After trim, only the empty case can reach the toast.
                if (usercar==null||"".equals(usercar)){
                    Toast.makeText(this,"用户编号不能为空！",Toast.LENGTH_SHORT).show();
                }else {
                    // The DesUtil is rebuilt on each submit from the value stored under "gap", so
                    // a value saved after onCreate is still used.
                    desUtil = new DesUtil(MyPreference.getStringValue(mContext, "gap"));
                    showLoadingDialog();
                    ToolsUtil.hideKeyboard(this, v);
                    // execute does the network call and parsing; every view change inside it is
                    // posted back with runOnUiThread.
                    TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                        @Override
                        public void onTaskNumChanged(int taskNum) {

                        }
                        @Override
                        public void execute() {
                            //1、查询用户信息
                            String userlist = NetUtil.fullservice(UserCarActivity.this, "YOUR_APP_ID", "4", desUtil.encrypt(usercar), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "YOUR_APP_SECRET");
                            // A null bean or a null result falls through to the final else branch,
                            // which shows the error panel.
                            final FullServiceBean bean = ParserJson.full_service(userlist);
                            if(bean!=null&&bean.getResult()!=null){
                                if (bean.getResult().getResultcode().equals("000000")) {
                                    // The reply is saved through NetWorkUtils.saveData before the
                                    // UI thread decides where to go, so ConfirmIdActivity can read
                                    // the stored data.
                                    NetWorkUtils.saveData(bean, mContext);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A success code with an empty broadband customer code
                                            // is treated as no match and shows the error panel
                                            // instead of moving on.
                                            if ("".equals(bean.getResult().getCustCodeBroad())){
                                                ll_user_err.setVisibility(View.VISIBLE);
                                                dismissLoadingDialog();
                                            }else {
                                                dismissLoadingDialog();
                                                ll_user_err.setVisibility(View.GONE);
                                                startActivity(new Intent(UserCarActivity.this, ConfirmIdActivity.class));
                                            }
                                        }
                                    });
                                } else if (bean.getResult().getResultcode().equals("1")) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            ll_user_err.setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            ll_user_err.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        ll_user_err.setVisibility(View.VISIBLE);
                                        if (bean != null && bean.getResult() != null) {
                                            showToast(bean.getResult().getResultnote());
                                        }
                                    }
                                });

                            }
                        }
                    });

                }
                break;
            case R.id.tv_baoz:
                Intent baoz=new Intent(this, WebViewActivity.class);
                baoz.putExtra("name","业务报装");
                // The install page gets the customer code as it was last read in onResume or
                // initData.
                baoz.putExtra("url", "http://service.example/app_lib/broadbandService/bordereaux.html?custCode="+code);
                startActivity(baoz);
                break;
            case R.id.wangji:
                Intent wangji=new Intent(this,FindUserCarActivity.class);
                // The reply comes back in onActivityResult under request code REQUSET (1).
                startActivityForResult(wangji,REQUSET);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request fills the field; cancelling FindUserCarActivity
        // leaves the typed number unchanged.
        if(requestCode==REQUSET&&resultCode==RESULT_OK){
            String userCar = data.getStringExtra("usercar");
            et_stbnumb.setText(""+userCar);
        }
    }

    @Override
    protected void onStop() {
        // The activity is finished whenever it stops, including when ConfirmIdActivity or a
        // WebViewActivity covers it.
        MyApplication.removeActivity(this);
        finish();
        super.onStop();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-down of back is handled here; the page opened has "adv" set to "", so
        // WebViewActivity's back actions call the page's backUrlYuanshengForJs script instead of
        // finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent=new Intent(mContext, WebViewActivity.class);
            intent.putExtra("name","产品订购");
            intent.putExtra("adv", "");
            intent.putExtra("url", "http://service.example"+ MyPreference.getStringValue(mContext,"SCAB_URLNEW")+
                    "?offerId="+MyPreference.getStringValue(mContext,"SCAN_OFFERID")+"&productId="+MyPreference.getStringValue(mContext,"SCAN_PROID")+
                    "&fenid="+MyPreference.getStringValue(mContext,"SCAB_FENID0")+"&kaitongType="+MyPreference.getStringValue(mContext,"SCAB_KTONG")+
                    "&broadFangshi="+MyPreference.getStringValue(mContext,"SCAB_FSHI")+"&devType=Android&pageName=queryFee&devId="+ToolsUtil.phoneInfo(mContext));
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Returning true stops the default back handling, so this activity is not finished
            // here; onStop finishes it once WebViewActivity covers it.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

}
