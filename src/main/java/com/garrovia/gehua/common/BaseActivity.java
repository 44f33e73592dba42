/*
 * Base for the app's activities. It keeps the activity as mContext and wraps the loading dialog
 * and toasts so they can be called from worker threads. It also fetches the salt ("gap") on the
 * data queue into preferences, and stores the list of identified customers in a file through
 * ObjectUtil. Subclasses supply initView and initData and assign mLoadingDialog themselves, since
 * the dialog methods do nothing while it is null.
 */
package com.garrovia.gehua.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.garrovia.gehua.bean.UserLoginBean;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.UserInfo;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ObjectUtil;
import com.garrovia.gehua.utils.ParserJson;

import java.util.ArrayList;

/**
 * Activity基类:上下文、加载框、提示、盐值和已识别客户列表
 */
public abstract class BaseActivity extends Activity {

    protected Activity mContext;

    protected LoadingDialog mLoadingDialog;

    /** 已识别客户列表的保存文件名 */
    private static final String USER_LIST = "user_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so mContext is null inside anything the superclass runs first.
        mContext = this;
    }

    public abstract void initView();

    public abstract void initData();

    public void showLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the activity is finishing, so a late request does not try to show
                // a dialog on a window that is going away.
                if (mLoadingDialog != null && !isFinishing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取盐值,保存为 "gap"
     */
    protected void getGap() {
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void execute() {
                // The request runs on the single data worker thread. Any missing level of the
                // response leaves the stored gap unchanged.
                UserLoginBean bean = ParserJson.user_login(NetUtil.getGap(BaseActivity.this));
                if (bean != null && bean.getResult() != null && bean.getResult().getResultinfo() != null
                        && bean.getResult().getResultinfo().getGap() != null) {
                    MyPreference.putStringValue(BaseActivity.this, "gap", bean.getResult().getResultinfo().getGap());
                }
            }

            @Override
            public void onTaskNumChanged(int taskNum) {
            }
        });
    }

    /**
     * 记录识别过的客户,同一客户编号只保留最新一条
     */
    protected void setUserList(ArrayList<UserInfo> userList) {
        // Merges into the saved list rather than replacing it. With saved [A, B] and input [B'], B
        // is removed and B' appended, giving [A, B'].
        ArrayList<UserInfo> kept = getUserList();
        for (UserInfo userInfo : userList) {
            // Walking backwards lets remove(i) run without skipping the element that shifts into
            // slot i.
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).getUserCode().equals(userInfo.getUserCode())) {
                    kept.remove(i);
                }
            }
            // Newer entries go to the end. A later duplicate in the same input also removes the
            // one just added, so the last one wins.
            kept.add(userInfo);
        }
        ObjectUtil.writeObject(this, USER_LIST, kept);
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<UserInfo> getUserList() {
        // Nothing saved yet gives an empty list, so callers can add to the result without a null
        // check.
        Object obj = ObjectUtil.readObject(this, USER_LIST);
        return obj == null ? new ArrayList<UserInfo>() : (ArrayList<UserInfo>) obj;
    }

    /**
     * 网络请求出现IO异常(工作线程调用)
     */
    public void onException(Exception e) {
        // Only shows a fixed message. showToast moves it to the UI thread, since this is called
        // from workers.
        showToast("网络连接失败,请稍后再试");
    }
}
