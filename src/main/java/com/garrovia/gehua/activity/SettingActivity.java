/*
 * Drives the settings screen: onCreate inflates the layout and lets ButterKnife fill the five
 * annotated rows, then initView looks up the remaining views and routes their taps to onClick,
 * where most rows simply open another activity. The version row queues a background check, and
 * check() turns its result into nothing, an optional or forced upgrade dialog, a toast or a
 * network-error screen. An accepted upgrade may wipe local files and preferences, opens the
 * download link and calls removeAllActivity. The clear row wipes files through a bottom dialog,
 * and the share row loads sample content into the social controller before showing the share
 * board.
 */
package com.garrovia.gehua.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.CheckVersionBean;
import com.garrovia.gehua.bean.CheckVersionResult;
import com.garrovia.gehua.cache.DataCleanManager;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.CustomShareBoard;
import com.garrovia.gehua.dialog.DialogWithOkCancel;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.ToolsUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title, tv_huancun, tv_banbenhao;
    private ImageView iv_back;
    private RelativeLayout rl_gerenxinxi, rl_qiehuandizhi, rl_share, rl_xinshou,rl_password;
    /**
     * Obtained from the factory under a fixed descriptor when the activity is constructed;
     * setShareContent configures it and onDestroy clears its config listeners.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private SHARE_MEDIA mPlatform = SHARE_MEDIA.SINA;
    ProgressDialog m_pDialog;

    /**
     * Filled by SettingActivity$$ViewInjector during ButterKnife.inject in onCreate; these fields
     * stay null until then.
     */
    @InjectView(R.id.rl_push)
    RelativeLayout rlPush;
    @InjectView(R.id.rl_we)
    RelativeLayout rlWe;
    @InjectView(R.id.rl_gongneng)
    RelativeLayout rlGongneng;
    @InjectView(R.id.rl_clear)
    RelativeLayout rlClear;
    @InjectView(R.id.rl_banben)
    RelativeLayout rlBanben;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must come before initView, which sets click listeners on rlClear, rlBanben, rlGongneng,
        // rlPush and rlWe and would throw NullPointerException if they were still null.
        ButterKnife.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("设置");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_huancun = (TextView) findViewById(R.id.tv_huancun);
        tv_huancun.setText((int) (Math.random() * 10 + 1) + "." + (int) (Math.random() * 10 + 1) + "M");
        rl_qiehuandizhi = (RelativeLayout) findViewById(R.id.rl_qiehuandizhi);
        rl_qiehuandizhi.setOnClickListener(this);
        rlClear.setOnClickListener(this);
        rlBanben.setOnClickListener(this);
        tv_banbenhao = (TextView) findViewById(R.id.tv_banbenhao);
        // getVersion falls back to a resource string when the package lookup fails, so this label
        // always receives text.
        tv_banbenhao.setText("V" + getVersion());
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_share.setOnClickListener(this);
        rl_xinshou = (RelativeLayout) findViewById(R.id.rl_xinshou);
        rl_xinshou.setOnClickListener(this);
        rlGongneng.setOnClickListener(this);
        rlPush.setOnClickListener(this);
        rlWe.setOnClickListener(this);
        rl_gerenxinxi = (RelativeLayout) findViewById(R.id.rl_gerenxinxi);
        rl_gerenxinxi.setOnClickListener(this);
        rl_password = (RelativeLayout) findViewById(R.id.rl_password);
        rl_password.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    /**
     * A single handler serves every row registered in initView; a view id not listed here falls
     * through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_qiehuandizhi:
                // IdentificationActivity opens only when all three stored values are empty; if any
                // one is non-empty the user goes to CutAddressActivity instead. isEmpty() is
                // called directly on each returned value, so a null return would throw
                // NullPointerException.
                if (MyPreference.getStringValue(mContext, "bind").isEmpty()&&
                        MyPreference.getStringValue(mContext, "saom").isEmpty()&&MyPreference.getSaomSharedPerference(this).isEmpty()){
                    MyPreference.putStringValue(mContext, "Number", "51");
                    startActivity(new Intent(mContext, IdentificationActivity.class));
                }else{
                    startActivity(new Intent(this, CutAddressActivity.class));
                }
                break;
            case R.id.rl_gerenxinxi:
                startActivity(new Intent(this, PersonActivity.class));
                break;
            case R.id.rl_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.rl_push:
                startActivity(new Intent(this, PushActivity.class));
                break;
            case R.id.rl_we:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_gongneng:
                startActivity(new Intent(this, PicCodeActivity.class));
                break;
            case R.id.rl_xinshou:
                startActivity(new Intent(this, SplashActivity.class));
                break;
            case R.id.rl_clear:
                showDialog();
                break;
            case R.id.rl_banben:
                // The progress dialog is created once and reused on later taps; it is shown here
                // and dismissed in check() on the UI thread, or in onDestroy. setCancelable(false)
                // keeps it up until that happens.
                if (m_pDialog == null) {
                    m_pDialog = new ProgressDialog(mContext);
                }
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                m_pDialog.setMessage("正在检查版本中。");
                m_pDialog.setIndeterminate(false);
                m_pDialog.setCancelable(false);
                m_pDialog.show();
                // checkVersion makes a blocking network request, so it is queued on the data task
                // manager rather than run inside this click handler; the task-count callback is
                // left empty.
                TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                    @Override
                    public void onTaskNumChanged(int i) {
                    }

                    @Override
                    public void execute() {
                        checkVersion();
                    }
                });
                break;
            case R.id.rl_share:
                postShare();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Blocking call: it fetches and parses the version JSON on the calling thread, then hands the
     * result to check() on the UI thread, since check() touches views and dialogs. A result that
     * comes back after the activity was destroyed is dropped.
     */
    private void checkVersion() {
        // The installed versionName is sent along with platform and phone info so the server can
        // compare it against the current release.
        String json = NetUtil.get_version(this, getVersion(), "Android", ToolsUtil.phoneInfo(this), "indexFrist");
        final CheckVersionBean bean = ParserJson.check_version(json);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    check(bean);
                }
            }
        });
    }

    /**
     * Always dismisses the progress dialog, then picks one outcome. Example: resultCode "0" with
     * checkResult "true" only refreshes the label; "0", checkResult "false", isUpgrade "true"
     * gives a one-button dialog that upgrades; "0", "false", any other isUpgrade gives confirm and
     * cancel; a non-"0" code toasts resultNote; a null bean opens Failure2Activity. The equals
     * calls are made on the server fields, so once the bean is non-null its result and each
     * compared field must be non-null too.
     */
    private void check(final CheckVersionBean bean) {
        if (m_pDialog != null) {
            m_pDialog.dismiss();
        }
        if (bean != null && bean.getResult().getResultCode().equals("0")) {// 获取成功
            if (bean.getResult().getCheckVersionResultBean().getCheckResult().equals("true")) {
                // 版本一样
                tv_banbenhao.setText(getString(R.string.version_name));
                return;
            }
            final DialogWithOkCancel dialogWithOkCancel = new DialogWithOkCancel(this, false);
            // For a forced upgrade only the confirm callback and label are supplied, so the
            // dialog's sole action starts upDadaVersion.
            if (bean.getResult().getCheckVersionResultBean().getIsUpgrade().equals("true")) {
                //强制升级
                dialogWithOkCancel.showDialog("版本升级", bean.getResult().getCheckVersionResultBean()
                        .getShowMassage(), new DialogWithOkCancel.MyDialogInterfaceCancel() {
                    @Override
                    public void dialogCallBack() {
                        upDadaVersion(bean.getResult());
                    }
                }, "确定");
            } else {
                dialogWithOkCancel.showDialog("版本升级", bean.getResult().getCheckVersionResultBean()
                        .getShowMassage(), new DialogWithOkCancel.MyDialogInterface() {
                    @Override
                    public void dialogCallBack() {
                        // Cancel only closes the dialog and the current version keeps running.
                        dialogWithOkCancel.cancel();
                    }
                }, new DialogWithOkCancel.MyDialogInterfaceCancel() {
                    @Override
                    public void dialogCallBack() {
                        upDadaVersion(bean.getResult());
                    }
                }, "确定", "取消");
            }
        } else if (bean != null) { // 获取失败时，Toast提示信息
            // resultNote carries the server's own message for a failed check.
            Toast.makeText(this, bean.getResult().getResultNote(), Toast.LENGTH_SHORT).show();
        } else {
            // A null bean is handled as a network failure; the error screen takes its title from
            // the title_name extra, and CLEAR_TOP closes activities above an existing instance of
            // it in the task.
            Intent intent = new Intent(this, Failure2Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("title_name", "网络异常");
            startActivity(intent);
        }
    }

    /**
     * When isInit is "true", the files directory and then both preference stores are cleared
     * before the link opens; otherwise only the link opens. The view intent is started before
     * removeAllActivity runs, so the link is handed off first.
     */
    private void upDadaVersion(CheckVersionResult bean) {
        if (bean.getCheckVersionResultBean().getIsInit().equals("true")) {
            //初始化缓存数据
            DataCleanManager manager = new DataCleanManager();
            manager.cleanApplicationData(this, getApplicationContext().getFilesDir().getAbsolutePath());
            MyPreference.clearAllSharedPerference(this);
            MyPreference.clearSharedPerference(this);

        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate its input, and if no installed app can handle the resulting
        // URI, startActivity throws ActivityNotFoundException.
        Uri uri = Uri.parse(bean.getCheckVersionResultBean().getAndroidNextUrl());
        intent.setData(uri);
        startActivity(intent);
        MyApplication.removeAllActivity();
    }

    /**
     * show() comes before getWindow().setContentView because an AlertDialog from create() installs
     * its own content when shown; setting the custom layout afterwards replaces it, and the
     * buttons are then found in that window.
     */
    private void showDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();

        window.setContentView(R.layout.alertdialog);
        // Wrap-content size, bottom gravity and the AnimBottom animation make the dialog a bottom
        // panel sized to its buttons.
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        window.setWindowAnimations(R.style.AnimBottom);
        window.setGravity(Gravity.BOTTOM);
        TextView ok = (TextView) window.findViewById(R.id.btn_ok);
        TextView cancel = (TextView) window.findViewById(R.id.btn_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the files directory is cleared here; unlike upDadaVersion, the preference
                // stores are kept. The label is then set to 0.00M and greyed without measuring the
                // cache again.
                DataCleanManager manager = new DataCleanManager();
                manager.cleanApplicationData(mContext, getApplicationContext().getFilesDir().getAbsolutePath());
                tv_huancun.setText("0.00M");
                tv_huancun.setTextColor(getResources().getColor(R.color.hintcolor));
                showToast("清理成功");
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    private void postShare() {
        setShareContent();
        // A new board is built on every tap and anchored at the bottom of the decor view with no
        // offset.
        final CustomShareBoard shareBoard = new CustomShareBoard(this);
        shareBoard.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads versionName for this package. Any exception, including NameNotFoundException, is
     * caught and replaced with the can_not_find_version_name string, so callers never see the
     * exception.
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = getString(R.string.can_not_find_version_name);
        }
        return version;
    }


    /**
     * Sets SSO handlers for the two microblog platforms on the controller config, then registers
     * the QQ and QZone handlers.
     */
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加腾讯微博SSO授权
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // 添加QQ、QZone平台
        addQQQZonePlatform();
        addWXPlatform();
    }

    private void addWXPlatform() {
    }

    /**
     * 添加QQ、QZone平台支持
     */
    private void addQQQZonePlatform() {
        // 添加QQ支持, 并且设置QQ分享内容的target url
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
        qqSsoHandler.addToSocialSDK();

        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Sets the sample share text and media per platform on mController, which CustomShareBoard
     * posts; postShare() calls it before the board is shown.
     */
    private void setShareContent() {
        // The same SSO handlers are set again on every share tap, before any content is attached.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加腾讯微博SSO授权
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
        // 设置分享内容
        mController.setShareContent("友盟社会化组件（SDK）让移动应用快速整合社交分享功能。http://www.umeng.com/social");
        // 设置分享图片, 参数2为图片的url地址
        UMImage urlImage = new UMImage(this,
                "http://www.umeng.com/images/pic/social/integrated_3.png");


        // Each setShareMedia call supplies content for one platform, in turn QZone, QQ, Tencent
        // Weibo and Sina.
        QZoneShareContent qzone = new QZoneShareContent();
        // 设置分享文字
        qzone.setShareContent("share test");
        // 设置点击消息的跳转URL
        qzone.setTargetUrl("http://www.umeng.com");
        // 设置分享内容的标题
        qzone.setTitle("QZone title");
        // 设置分享图片
        qzone.setShareMedia(urlImage);
        mController.setShareMedia(qzone);

        // 设置QQ分享内容
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能 -- QQ");
        qqShareContent.setTitle("hello, title");
        qqShareContent.setTargetUrl("http://www.umeng.com/social");
        mController.setShareMedia(qqShareContent);

        // 设置腾讯微博分享内容
        TencentWbShareContent tencent = new TencentWbShareContent();
        tencent.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能-腾讯微博。http://www.umeng.com/social");
        mController.setShareMedia(tencent);

        // 设置新浪微博分享内容
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setShareContent("来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能-新浪微博。http://www.umeng" +
                ".com/social");
        // Sina gets a local drawable as its image, while QZone uses the URL image built above.
        sinaContent.setShareImage(new UMImage(SettingActivity.this, R.mipmap.divider));
        mController.setShareMedia(sinaContent);

    }

    /**
     * SSO login flows return here. The request code selects the handler registered in the global
     * socialize config, and a code with no handler is skipped so other results pass through
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // check() skips a destroyed activity, so for a check still running at that point this is
        // the only place the dialog is closed.
        if (m_pDialog != null) {
            m_pDialog.dismiss();
        }
        // Clears the listeners on the controller's config when the screen is destroyed.
        mController.getConfig().cleanListeners();
    }

}
