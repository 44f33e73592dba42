/*
 * Lets a user identify their account either by scanning a code with the camera or by typing a
 * set-top box number, smart card number or user number, then looks the account up through
 * NetUtil.fullservice and opens ConfirmIdActivity when the lookup succeeds. Tab taps in onClick
 * set MARK (which lookup runs) and FLAG (scanner or text entry), and the submit button dispatches
 * to stbData, icData or userCarData; a decoded scan arrives in handleDecode instead. Each lookup
 * encrypts the number with a DesUtil keyed by the stored "gap" preference and queues an ITask
 * whose execute() does the request and parsing, posting every view change back with runOnUiThread.
 * Successful results are written to SharedUtil and added to userList by the same nested search
 * over customers, user entries and equipment. The camera follows the surface and activity
 * lifecycle: onResume opens it once a surface exists, initCamera creates the
 * CaptureActivityHandler, and onPause closes it.
 */
package com.garrovia.gehua.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrovia.gehua.R;
import com.garrovia.gehua.bean.FullServiceBean;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.common.ConstantValue;
import com.garrovia.gehua.common.MyApplication;
import com.garrovia.gehua.dialog.LoadingDialog;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.model.UserInfo;
import com.garrovia.gehua.utils.DesUtil;
import com.garrovia.gehua.utils.LogUtil;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.NetUtil;
import com.garrovia.gehua.utils.NetWorkUtils;
import com.garrovia.gehua.utils.ParserJson;
import com.garrovia.gehua.utils.RegExpValidatorUtils;
import com.garrovia.gehua.utils.SharedUtil;
import com.garrovia.gehua.utils.ToolsUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mining.app.zxing.camera.CameraManager;
import com.mining.app.zxing.decoding.CaptureActivityHandler;
import com.mining.app.zxing.decoding.InactivityTimer;
import com.mining.app.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * 识别身份信息
 */
public class IdentificationActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * Set by the lay1, lay2 and lay3 taps to 0, 1 and 2, and read only by the submit branch of
     * onClick, where any value other than 0 or 1 runs the user-number lookup. It starts at 0, so
     * submitting before any tab tap runs stbData.
     */
    public int MARK = 0;//当前查询类型：0机顶盒号，1智能卡号，2用户编号
    /**
     * Starts at 1 to match initView, which shows the scanner and hides the text entry. lay1 and
     * lay2 keep the current value and lay the screen out from it, lay3 forces 0, and the tv_input
     * toggle flips it.
     */
    public int FLAG = 1;//0手动输入，1扫描识别
    /**
     * Text source for every typed lookup; its trimmed content becomes usercar. Tab taps that open
     * the manual form clear it and change its hint.
     */
    private EditText et_ic;//输入框
    private ImageView iv_back;//返回键
    private TextView tv_title, tv_input;//title图标
    /**
     * Scanner area. Every branch that shows it hides ll_input and every branch that hides it shows
     * ll_input, so exactly one of the two is visible at a time.
     */
    private RelativeLayout rl_erweima;//分类界面
    /**
     * ll_user_err is the error row shown when a typed lookup fails validation or the service
     * rejects the number; each lookup rewords tv_error before sending its request.
     */
    private LinearLayout ll_user_err, ll_input;//校验提示
    private TextView tv_error;//错误提示
    /**
     * On each tab tap the selected tab's label gets the white color and the other two get
     * regi_succ.
     */
    private TextView fratext1, fratext2, fratext3;//分类指示
    private Button bt_submit;//提交
    private Context mContext;//上下文
    private UserInfo userInfo;//用户信息
    /**
     * Each successful lookup or scan appends at most one UserInfo, for the customer whose matching
     * equipment ended the search, and then passes the whole list to setUserList. Nothing in this
     * class removes entries, so the list grows across repeated lookups while the activity lives.
     */
    public ArrayList<UserInfo> userList = new ArrayList<UserInfo>();//根据条码，用户编号，查询用户信息
    /**
     * Trimmed input of the latest typed lookup. The queued task reads this field, not a copy, when
     * execute() runs, and stbData, icData and userCarData each overwrite it.
     */
    private String usercar;
    private LinearLayout lay1, lay2, lay3;
    private TextView tv_tishi, tv_finderweima;
    /**
     * Rebuilt at the start of every lookup and in handleDecode from the "gap" preference, so the
     * key in use is the value stored at the time of that call; the queued tasks encrypt through
     * this field.
     */
    private DesUtil desUtil;
    /**
     * 二维码识别
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Guards against opening the camera twice: onResume opens it directly only when this is true,
     * otherwise it waits for surfaceCreated, which sets it; surfaceDestroyed clears it.
     */
    private boolean hasSurface;
    /**
     * decodeFormats and characterSet are reset to null in onResume and never given other values in
     * this class, so CaptureActivityHandler is always built with null for both.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Created in onCreate; handleDecode reports each decode to it through onActivity, and
     * onDestroy shuts it down.
     */
    private InactivityTimer inactivityTimer;
    /**
     * Prepared once by initBeepSound and kept until onDestroy releases it; it stays null when
     * beeping was off at every resume or loading the raw beep failed.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed in each onResume: true only when the ringer mode is normal, so silent and vibrate
     * modes suppress the beep.
     */
    private boolean playBeep;
    /**
     * Applied to both the left and right channel of the beep player in initBeepSound.
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * Set true in every onResume and never cleared here, so each decoded scan vibrates.
     */
    private boolean vibrate;
    /**
     * Vibration length in milliseconds passed to Vibrator.vibrate.
     */
    private static final long VIBRATE_DURATION = 200L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;/*获取上下文句柄*/
        // Must come before setContentView; the platform rejects window features requested after
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_identifcation);
        mLoadingDialog = new LoadingDialog(this);
        // CameraManager.get() in onResume, initCamera and onPause depends on this init having run
        // first.
        CameraManager.init(getApplication());
        viewfinderView=(ViewfinderView) findViewById(R.id.viewfinder_view);
        // Starts false so that the first onResume registers the surface callback instead of
        // opening the camera on a surface that does not exist yet.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        getGap();
        initView();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("识别身份信息");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_user_err = (LinearLayout) findViewById(R.id.ll_user_err);

        // The initial layout is scanning mode, scanner shown and manual entry hidden, which agrees
        // with FLAG starting at 1.
        rl_erweima = (RelativeLayout) findViewById(R.id.rl_erweima);
        rl_erweima.setVisibility(View.VISIBLE);

        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        ll_input.setVisibility(View.GONE);

        // tv_input is the mode toggle: its label names the mode a tap switches to, and onClick
        // decides which way to switch by comparing that label.
        tv_input = (TextView) findViewById(R.id.tv_input);
        tv_input.setVisibility(View.VISIBLE);
        tv_input.setOnClickListener(this);

        tv_error = (TextView) findViewById(R.id.tv_error);

        lay1 = (LinearLayout) findViewById(R.id.lay1);
        lay1.setOnClickListener(this);
        lay2 = (LinearLayout) findViewById(R.id.lay2);
        lay2.setOnClickListener(this);
        lay3 = (LinearLayout) findViewById(R.id.lay3);
        lay3.setOnClickListener(this);

        fratext1 = (TextView) findViewById(R.id.fratext1);
        fratext2 = (TextView) findViewById(R.id.fratext2);
        fratext3 = (TextView) findViewById(R.id.fratext3);

        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        tv_finderweima = (TextView) findViewById(R.id.tv_finderweima);
        tv_finderweima.setOnClickListener(this);

        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        et_ic = (EditText) findViewById(R.id.et_ic);
    }

    @Override
    public void initData() {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Opens the camera the first time the surface appears after onResume registered this callback;
     * hasSurface stays true until surfaceDestroyed, so a repeated call in between does nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    /**
     * Opens the camera driver on the given surface and creates the CaptureActivityHandler only if
     * that succeeds. Both IOException and RuntimeException are caught and end the method, so a
     * camera that cannot open leaves handler null and no decoding starts. An existing handler is
     * kept rather than replaced.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    /**
     * Only clears the flag; the camera itself is closed in onPause, and the next surfaceCreated or
     * onResume opens it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Returns the view looked up in onCreate; drawViewfinder below forwards to the same view.
     */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Returns null before the camera opens, after onPause, or when initCamera could not open the
     * driver.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Forwards to ViewfinderView.drawViewfinder; it is public so code outside the activity can
     * request a redraw.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Builds the beep player only when beeping is allowed and none exists yet, so repeated
     * onResume calls reuse one prepared player. The raw resource is read through its file
     * descriptor with start offset and length because it sits inside the package file; the
     * descriptor is closed right after setDataSource. If setting the source or preparing throws
     * IOException, mediaPlayer is set back to null and later scans play no sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Lets the hardware volume keys adjust the music stream, the stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Sound and vibration are independent: the beep needs both playBeep and a prepared player,
     * while vibration depends only on vibrate.
     */
    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Hides the keyboard, then runs the lookup for the current MARK when a network
            // connection is reported; without one it opens Failure2Activity titled for a network
            // error instead of querying. Example: after tapping lay2 (MARK 1) with no connection,
            // icData is never called.
            case R.id.bt_submit:
                ToolsUtil.hideKeyboard(this, bt_submit);
                if (MARK == 0) {
                    if (ToolsUtil.isNetworkConnected(IdentificationActivity.this) == true) {
                        stbData();
                    } else {
                        // With CLEAR_TOP, if a Failure2Activity is already in the task the
                        // activities above it are closed instead of another copy being stacked on
                        // top.
                        Intent intent = new Intent(this, Failure2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title_name", "网络异常");
                        startActivity(intent);
                    }
                } else if (MARK == 1) {
                    if (ToolsUtil.isNetworkConnected(IdentificationActivity.this) == true) {
                        icData();
                    } else {
                        Intent intent = new Intent(this, Failure2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title_name", "网络异常");
                        startActivity(intent);
                    }

                } else {
                    if (ToolsUtil.isNetworkConnected(IdentificationActivity.this) == true) {
                        userCarData();
                    } else {
                        Intent intent = new Intent(this, Failure2Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("title_name", "网络异常");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_finderweima:
                // When PicCodeActivity covers this screen, onStop finishes this activity.
                startActivity(new Intent(mContext, PicCodeActivity.class));
                break;
            // Selects the set-top box lookup. With FLAG 0 it resets the manual form for that kind
            // by clearing the text, hiding the error row and setting the hint; with FLAG 1 it
            // keeps the scanner and only updates the toggle label and tab colors. MARK is set
            // after the layout in both cases.
            case R.id.lay1:
                // The state value stored for this tab is "3"; lay2 stores "1", and lay3 and a
                // decoded scan store "4".
                SharedUtil.setState(mContext, "3");
                if (FLAG == 0) {//手动输入

                    et_ic.setText("");
                    ll_user_err.setVisibility(View.GONE);
                    rl_erweima.setVisibility(View.GONE);//二维码
                    //手动输入
                    ll_input.setVisibility(View.VISIBLE);
                    tv_input.setVisibility(View.VISIBLE);
                    tv_input.setText("扫描识别");
                    fratext1.setTextColor(this.getResources().getColor(R.color.white));
                    fratext2.setTextColor(this.getResources().getColor(R.color.regi_succ));
                    fratext3.setTextColor(this.getResources().getColor(R.color.regi_succ));
                    et_ic.setHint("请输入机顶盒号");
                    tv_tishi.setVisibility(View.GONE);
                } else {
                    rl_erweima.setVisibility(View.VISIBLE);
                    //手动输入
                    ll_input.setVisibility(View.GONE);
                    tv_input.setText("手动输入");
                    tv_input.setVisibility(View.VISIBLE);
                    fratext1.setTextColor(this.getResources().getColor(R.color.white));
                    fratext3.setTextColor(this.getResources().getColor(R.color.regi_succ));
                    fratext2.setTextColor(this.getResources().getColor(R.color.regi_succ));
                }
                MARK = 0;
                break;
            // Same steps as lay1 for the smart card lookup, with its own hint and MARK 1.
            case R.id.lay2:
                SharedUtil.setState(mContext, "1");
                if (FLAG == 0) {

                    et_ic.setText("");
                    ll_user_err.setVisibility(View.GONE);
                    rl_erweima.setVisibility(View.GONE);
                    ll_input.setVisibility(View.VISIBLE);
                    tv_input.setVisibility(View.VISIBLE);
                    tv_input.setText("扫描识别");
                    fratext1.setTextColor(this.getResources().getColor(R.color.regi_succ));
                    fratext2.setTextColor(this.getResources().getColor(R.color.white));
                    fratext3.setTextColor(this.getResources().getColor(R.color.regi_succ));
                    et_ic.setHint("请输入智能卡号");
                    tv_tishi.setVisibility(View.GONE);
                } else {
                    rl_erweima.setVisibility(View.VISIBLE);
                    ll_input.setVisibility(View.GONE);
                    tv_input.setText("手动输入");
                    tv_input.setVisibility(View.VISIBLE);
                    fratext1.setTextColor(this.getResources().getColor(R.color.regi_succ));
                    fratext3.setTextColor(this.getResources().getColor(R.color.regi_succ));
                    fratext2.setTextColor(this.getResources().getColor(R.color.white));
                }
                MARK = 1;
                break;
            // The user-number lookup has no scan path: FLAG is forced to 0 and the toggle is
            // hidden, so the manual form is shown whatever mode was active, together with the hint
            // text in tv_tishi. A later tap on lay1 or lay2 therefore opens manual entry until the
            // toggle is used again.
            case R.id.lay3:
                SharedUtil.setState(mContext, "4");
                FLAG = 0;// 手动输入0,扫描识别1

                et_ic.setText("");
                ll_user_err.setVisibility(View.GONE);
                rl_erweima.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                tv_input.setVisibility(View.GONE);
                fratext3.setTextColor(R.color.white);
                et_ic.setHint("请输入用户编号");
                tv_tishi.setVisibility(View.VISIBLE);
                tv_tishi.setText("忘记用户编号?请拨打96196");
                fratext1.setTextColor(this.getResources().getColor(R.color.regi_succ));
                fratext2.setTextColor(this.getResources().getColor(R.color.regi_succ));
                fratext3.setTextColor(this.getResources().getColor(R.color.white));
                MARK = 2;
                break;
            case R.id.iv_back:
                finish();
                break;
            // Switches by reading the label rather than FLAG; the label and FLAG are updated
            // together so the next tap goes the other way. Example: with the label "手动输入", a tap
            // sets FLAG 0, shows the form and relabels the toggle "扫描识别".
            case R.id.tv_input:
                ToolsUtil.hideKeyboard(this, v);
                if (tv_input.getText().equals("手动输入")) {
                    FLAG = 0;
                    tv_input.setText("扫描识别");
                    rl_erweima.setVisibility(View.GONE);
                    ll_input.setVisibility(View.VISIBLE);
                } else if (tv_input.getText().equals("扫描识别")) {
                    FLAG = 1;
                    tv_input.setText("手动输入");
                    ll_input.setVisibility(View.GONE);
                    rl_erweima.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 根据机顶盒号，查询用户信息，获取loginid
     */
    private void stbData() {
        desUtil = new DesUtil(MyPreference.getStringValue(mContext, "gap"));
        // The loading dialog is shown before validation, so the invalid-input branch at the end
        // has to dismiss it itself.
        showLoadingDialog();
        // Set before the request so that whichever failure branch shows ll_user_err shows the
        // message for this lookup kind.
        tv_error.setText("您输入的机顶盒号不存在");
        usercar = et_ic.getText().toString().trim();
        // The query number and account type are stored even when validation then rejects the
        // input.
        SharedUtil.setQry_Num(mContext, usercar);
        SharedUtil.setAcct_Type(mContext, "3");
        // The set-top box tab is the one selected on opening, so its lookup kind is stored here too
        // for the case where no tab was tapped.
        SharedUtil.setState(mContext, "3");
        // Input failing IsPasswLength never reaches the network; the else branch at the end shows
        // the error row straight away.
        if (RegExpValidatorUtils.IsPasswLength(usercar)) {
            TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                @Override
                public void onTaskNumChanged(int i) {
                    dismissLoadingDialog();
                }

                @Override
                public void execute() {
                    // Sends lookup kind "3" with the encrypted number and encrypted phone info;
                    // the channel and the remaining arguments are the same in every lookup in this
                    // class.
                    String result = NetUtil.fullservice(mContext, ConstantValue.channel_Id, "3", desUtil.encrypt(usercar), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
                    // A null bean, or a bean without a result, is handled like a rejected number:
                    // the error row is shown.
                    final FullServiceBean bean = ParserJson.full_service(result);
                    if (bean != null && bean.getResult() != null) {
                        // Only result code "000000" proceeds. The response is saved and
                        // MyPreference.setSaomSharedPerference is called inside execute() before
                        // any view is touched.
                        if (bean.getResult().getResultcode().equals("000000")) {
                            NetWorkUtils.saveData(bean, mContext);
                            MyPreference.setSaomSharedPerference(mContext);
                            // Walks customers and their user entries looking for equipment of type
                            // "33". Each user entry with type id "800200000001" first has its
                            // equipment entries 0 and 1 saved, then its equipment is scanned; the
                            // first "33" entry saves its number, adds the customer to userList
                            // when it has a code, and breaks out of both loops. Example: customer
                            // A holding equipment types [x, y] and customer B holding [z, 33]: A's
                            // entries are saved, nothing matches, then B's entries overwrite them
                            // and B ends the search.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 找到第一个类型为33的设备后结束查找
                                    custLoop:
                                    for (int a = 0; a < bean.getResult().getResultinfo().getCustlist().size(); a++) {
                                        for (int b = 0; b < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().size(); b++) {
                                            // The constant is compared first, so a user entry
                                            // without a type id is simply skipped.
                                            if ("800200000001".equals(bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getUsertpyeid())) {
                                                // Entry 0 is stored as the smart card number and
                                                // entry 1 as the set-top box number; an entry the
                                                // list lacks is stored as "".
                                                SharedUtil.setSmart_Card(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 0 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(0).getResno() : ""));
                                                SharedUtil.setStb_No(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 1 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(1).getResno() : ""));
                                                for (int c = 0; c < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size(); c++) {
                                                    if (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getRestypeid().equals("33")) {
                                                        SharedUtil.setRes_No(mContext, bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getResno());
                                                        // A customer without a code still ends the search
                                                        // and still has its equipment number saved, but is
                                                        // not added to userList.
                                                        if (bean.getResult().getResultinfo().getCustlist().get(a).getCustcode() != null) {
                                                            userInfo = new UserInfo();
                                                            userInfo.setUserName(bean.getResult().getResultinfo().getCustlist().get(a).getCustname());
                                                            userInfo.setUserCode(bean.getResult().getResultinfo().getCustlist().get(a).getCustcode());
                                                            userInfo.setCorpOrgName(bean.getResult().getResultinfo().getCustlist().get(a).getCorporgname());
                                                            userInfo.setAddress(bean.getResult().getResultinfo().getCustlist().get(a).getAddress());
                                                            // userInfo is a field, so after the search it refers
                                                            // to the customer added last.
                                                            userList.add(userInfo);
                                                            setUserList(userList);
                                                        }
                                                        break custLoop;
                                                    }
                                                }
                                            } else if ("800200000002".equals(bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getUsertpyeid())) {
                                                SharedUtil.setUser_State(mContext, bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getUserstate() + "");
                                            }

                                        }
                                    }
                                    // ConfirmIdActivity opens after the search even when no "33"
                                    // equipment was found; in that case Res_No and userList keep
                                    // their earlier contents.
                                    dismissLoadingDialog();
                                    ll_user_err.setVisibility(View.GONE);

                                    startActivity(new Intent(mContext, ConfirmIdActivity.class));
                                }
                            });

                        } else {

                            // Any result code other than "000000" shows the error row with the
                            // message set at the top of the method.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ll_user_err.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                ll_user_err.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                }
            });
        } else {
            dismissLoadingDialog();
            ll_user_err.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据智能卡号，查询用户信息，获取loginid
     */
    private void icData() {
        desUtil = new DesUtil(MyPreference.getStringValue(mContext, "gap"));
        showLoadingDialog();
        tv_error.setText("您输入的智能卡号不存在");
        usercar = et_ic.getText().toString().trim();
        SharedUtil.setQry_Num(mContext, usercar);
        SharedUtil.setAcct_Type(mContext, "1");
        // Validation is the same as in the other typed lookups; only after it passes does the
        // input length decide which kind is sent.
        if (RegExpValidatorUtils.IsPasswLength(usercar)) {
            // 网络请求
            TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                @Override
                public void onTaskNumChanged(int taskNum) {

                }

                @Override
                public void execute() {
                    // Input longer than 10 characters is sent as lookup kind "1" and anything
                    // shorter as kind "2". Example: an 11-character number goes as "1" and a
                    // 10-character one as "2". The stored account type stays "1" either way.
                    if (usercar.length() > 10) {
                        String result = NetUtil.fullservice(mContext, ConstantValue.channel_Id, "1", desUtil.encrypt(usercar), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
                        final FullServiceBean bean = ParserJson.full_service(result);
                        // Apart from the kind sent, the two branches run the same parsing, the
                        // same saved fields, the same search and the same error handling for a
                        // rejected or missing result.
                        if (bean != null && bean.getResult() != null) {
                            if (bean.getResult().getResultcode().equals("000000")) {
                                NetWorkUtils.saveData(bean, mContext);
                                MyPreference.setSaomSharedPerference(mContext);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 找到第一个类型为33的设备后结束查找
                                        custLoop:
                                        for (int a = 0; a < bean.getResult().getResultinfo().getCustlist().size(); a++) {
                                            for (int b = 0; b < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().size(); b++) {
                                                // Unlike stbData, entries with other user type ids
                                                // are passed over here, so no user state is saved.
                                                if ("800200000001".equals(bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getUsertpyeid())) {
                                                    SharedUtil.setSmart_Card(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 0 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(0).getResno() : ""));
                                                    SharedUtil.setStb_No(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 1 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(1).getResno() : ""));
                                                    for (int c = 0; c < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size(); c++) {
                                                        if (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getRestypeid().equals("33")) {
                                                            SharedUtil.setRes_No(mContext, bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getResno());
                                                            if (bean.getResult().getResultinfo().getCustlist().get(a).getCustcode() != null) {
                                                                userInfo = new UserInfo();
                                                                userInfo.setUserName(bean.getResult().getResultinfo().getCustlist().get(a).getCustname());
                                                                userInfo.setUserCode(bean.getResult().getResultinfo().getCustlist().get(a).getCustcode());
                                                                userInfo.setCorpOrgName(bean.getResult().getResultinfo().getCustlist().get(a).getCorporgname());
                                                                userInfo.setAddress(bean.getResult().getResultinfo().getCustlist().get(a).getAddress());
                                                                userList.add(userInfo);
                                                                setUserList(userList);
                                                            }
                                                            break custLoop;
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        dismissLoadingDialog();
                                        ll_user_err.setVisibility(View.GONE);

                                        startActivity(new Intent(mContext, ConfirmIdActivity.class));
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
                        } else {


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ll_user_err.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    } else {
                        // Same request as above with kind "2"; everything after it mirrors the
                        // branch for longer input.
                        String result = NetUtil.fullservice(mContext, ConstantValue.channel_Id, "2", desUtil.encrypt(usercar), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
                        final FullServiceBean bean = ParserJson.full_service(result);
                        if (bean != null && bean.getResult() != null) {
                            if (bean.getResult().getResultcode().equals("000000")) {
                                NetWorkUtils.saveData(bean, mContext);
                                MyPreference.setSaomSharedPerference(mContext);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 找到第一个类型为33的设备后结束查找
                                        custLoop:
                                        for (int a = 0; a < bean.getResult().getResultinfo().getCustlist().size(); a++) {
                                            for (int b = 0; b < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().size(); b++) {
                                                if ("800200000001".equals(bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getUsertpyeid())) {
                                                    SharedUtil.setSmart_Card(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 0 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(0).getResno() : ""));
                                                    SharedUtil.setStb_No(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 1 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(1).getResno() : ""));
                                                    for (int c = 0; c < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size(); c++) {
                                                        if (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getRestypeid().equals("33")) {
                                                            SharedUtil.setRes_No(mContext, bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getResno());
                                                            if (bean.getResult().getResultinfo().getCustlist().get(a).getCustcode() != null) {
                                                                userInfo = new UserInfo();
                                                                userInfo.setUserName(bean.getResult().getResultinfo().getCustlist().get(a).getCustname());
                                                                userInfo.setUserCode(bean.getResult().getResultinfo().getCustlist().get(a).getCustcode());
                                                                userInfo.setCorpOrgName(bean.getResult().getResultinfo().getCustlist().get(a).getCorporgname());
                                                                userInfo.setAddress(bean.getResult().getResultinfo().getCustlist().get(a).getAddress());
                                                                userList.add(userInfo);
                                                                setUserList(userList);
                                                            }
                                                            break custLoop;
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                        dismissLoadingDialog();
                                        ll_user_err.setVisibility(View.GONE);

                                        startActivity(new Intent(mContext, ConfirmIdActivity.class));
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
                        } else {


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    ll_user_err.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                    }
                }
            });
        } else {
            dismissLoadingDialog();
            ll_user_err.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据用户编号，查询用户信息，获取loginid
     */
    private void userCarData() {
        desUtil = new DesUtil(MyPreference.getStringValue(mContext, "gap"));
        showLoadingDialog();
        tv_error.setText("您输入的用户编号不存在");
        usercar = et_ic.getText().toString().trim();
        SharedUtil.setQry_Num(mContext, usercar);
        // Account type "2" is stored, while the request below sends kind "4", the same kind
        // handleDecode sends for a scanned code.
        SharedUtil.setAcct_Type(mContext, "2");
        if (RegExpValidatorUtils.IsPasswLength(usercar)) {
            TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                @Override
                public void onTaskNumChanged(int i) {

                }

                @Override
                public void execute() {
                    String result = NetUtil.fullservice(mContext, ConstantValue.channel_Id, "4", desUtil.encrypt(usercar), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
                    // Logs the encrypted form of the number, not the plain input.
                    LogUtil.e("desUstil", desUtil.encrypt(usercar));
                    final FullServiceBean bean = ParserJson.full_service(result);
                    if (bean != null && bean.getResult() != null) {
                        if (bean.getResult().getResultcode().equals("000000")) {
                            NetWorkUtils.saveData(bean, mContext);
                            MyPreference.setSaomSharedPerference(mContext);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 找到第一个类型为33的设备后结束查找
                                    custLoop:
                                    for (int a = 0; a < bean.getResult().getResultinfo().getCustlist().size(); a++) {
                                        for (int b = 0; b < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().size(); b++) {
                                            // This search saves no user state, unlike the one in
                                            // stbData.
                                            if ("800200000001".equals(bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getUsertpyeid())) {
                                                SharedUtil.setSmart_Card(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 0 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(0).getResno() : ""));
                                                SharedUtil.setStb_No(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 1 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(1).getResno() : ""));
                                                for (int c = 0; c < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size(); c++) {
                                                    if (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getRestypeid().equals("33")) {
                                                        SharedUtil.setRes_No(mContext, bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getResno());
                                                        if (bean.getResult().getResultinfo().getCustlist().get(a).getCustcode() != null) {
                                                            userInfo = new UserInfo();
                                                            userInfo.setUserName(bean.getResult().getResultinfo().getCustlist().get(a).getCustname());
                                                            userInfo.setUserCode(bean.getResult().getResultinfo().getCustlist().get(a).getCustcode());
                                                            userInfo.setCorpOrgName(bean.getResult().getResultinfo().getCustlist().get(a).getCorporgname());
                                                            userInfo.setAddress(bean.getResult().getResultinfo().getCustlist().get(a).getAddress());
                                                            userList.add(userInfo);
                                                            setUserList(userList);
                                                        }
                                                        break custLoop;
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    dismissLoadingDialog();
                                    ll_user_err.setVisibility(View.GONE);

                                    startActivity(new Intent(mContext, ConfirmIdActivity.class));
                                }
                            });

                        } else if (bean.getResult().getResultcode().equals("8888")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                    Intent intent = new Intent(mContext, FailureActivity.class);
                                    intent.putExtra("title_name", "网络异常");
                                    intent.putExtra("fail_str", "网络连接失败!");
                                    startActivity(intent);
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
                    } else {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                ll_user_err.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });


        } else {
            dismissLoadingDialog();
            ll_user_err.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops decoding before the camera is released, and clears handler so the next initCamera
        // builds a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // Called on every pause, including when initCamera never opened the driver; onResume opens
        // the camera again.
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onStop() {
        // Removes the activity from MyApplication's list and finishes it, so once another screen
        // fully covers this one, Back from that screen does not return here.
        MyApplication.removeActivity(this);
        finish();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview surface can outlive a pause: if surfaceCreated already ran and
        // surfaceDestroyed has not, the camera opens at once; otherwise this activity registers as
        // the callback and opening waits for surfaceCreated.
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Push-buffer type for the camera preview; newer platform versions ignore this call
            // and set the type when it is needed.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        // Evaluated before initBeepSound, which builds nothing while playBeep is false. A player
        // built on an earlier resume is kept even if the ringer has since been silenced, and
        // playBeepSoundAndVibrate checks playBeep again before starting it.
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;

    }

    @Override
    protected void onDestroy() {
        // The inactivity timer is shut down and the beep player released before the activity is
        // destroyed.
        inactivityTimer.shutdown();
        // mediaPlayer is null when beeping was off at every resume or loading the sound failed, so
        // the release only runs for a player that exists.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        finish();
        super.onDestroy();
    }

    /**
     * Receives a decoded code and looks the account up with it directly, without using MARK, FLAG
     * or the text field. It reports the decode to the inactivity timer and beeps or vibrates
     * before checking the text, so even an empty result gives feedback. Empty text only shows a
     * toast; anything else is stored as the query number with state "4" and sent as lookup kind
     * "4", the kind userCarData uses.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        desUtil = new DesUtil(MyPreference.getStringValue(mContext, "gap"));
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        final String resultString = result.getText();
        // Only empty text is rejected; a scanned value gets no IsPasswLength check, unlike the
        // typed lookups.
        if (resultString.equals("")) {
            Toast.makeText(IdentificationActivity.this, "请扫描正确二维码！！", Toast.LENGTH_SHORT).show();
        } else {// 可以使用resultString获得扫码结果
            showLoadingDialog();
            SharedUtil.setQry_Num(mContext, resultString);
            SharedUtil.setState(mContext, "4");
            // The task is queued from a runnable posted to the UI thread; the network call itself
            // still runs in the task's execute().
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
                        @Override
                        public void onTaskNumChanged(int i) {

                        }

                        @Override
                        public void execute() {
                            // Uses the activity itself as the context and the scanned text as the
                            // number to encrypt.
                            String result = NetUtil.fullservice(IdentificationActivity.this, ConstantValue.channel_Id, "4", desUtil.encrypt(resultString), "Android", desUtil.encrypt(ToolsUtil.phoneInfo(mContext)), "userConfilm", "rldubaba");
                            final FullServiceBean bean = ParserJson.full_service(result);
                            if (bean != null && bean.getResult() != null) {
                                if (bean.getResult().getResultcode().equals("000000")) {
                                    NetWorkUtils.saveData(bean, mContext);
                                    MyPreference.setSaomSharedPerference(mContext);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 找到第一个类型为33的设备后结束查找
                                            custLoop:
                                            for (int a = 0; a < bean.getResult().getResultinfo().getCustlist().size(); a++) {
                                                for (int b = 0; b < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().size(); b++) {
                                                    if ("800200000001".equals(bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getUsertpyeid())) {
                                                        SharedUtil.setSmart_Card(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 0 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(0).getResno() : ""));
                                                        SharedUtil.setStb_No(mContext, "" + (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size() > 1 ? bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(1).getResno() : ""));
                                                        for (int c = 0; c < bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().size(); c++) {
                                                            if (bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getRestypeid().equals("33")) {
                                                                SharedUtil.setRes_No(mContext, bean.getResult().getResultinfo().getCustlist().get(a).getUserinfolist().get(b).getEquipinfolist().get(c).getResno());
                                                                if (bean.getResult().getResultinfo().getCustlist().get(a).getCustcode() != null) {
                                                                    userInfo = new UserInfo();
                                                                    userInfo.setUserName(bean.getResult().getResultinfo().getCustlist().get(a).getCustname());
                                                                    userInfo.setUserCode(bean.getResult().getResultinfo().getCustlist().get(a).getCustcode());
                                                                    userInfo.setCorpOrgName(bean.getResult().getResultinfo().getCustlist().get(a).getCorporgname());
                                                                    userInfo.setAddress(bean.getResult().getResultinfo().getCustlist().get(a).getAddress());
                                                                    userList.add(userInfo);
                                                                    setUserList(userList);
                                                                }
                                                                break custLoop;
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                            // On success this path finishes the activity itself
                                            // before starting ConfirmIdActivity and removes it
                                            // from MyApplication, without waiting for onStop;
                                            // unlike the typed lookups, it does not touch
                                            // ll_user_err.
                                            dismissLoadingDialog();
                                            IdentificationActivity.this.finish();
                                            startActivity(new Intent(IdentificationActivity.this, ConfirmIdActivity.class));
                                            MyApplication.removeActivity(IdentificationActivity.this);
                                        }
                                    });
                                } else {

                                    // A rejected code shows the service's own result note as a
                                    // toast instead of the error row.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast(bean.getResult().getResultnote());
                                            dismissLoadingDialog();

                                        }
                                    });
                                }
                            } else {

                                // A missing or unparsable response only dismisses the dialog, with
                                // no message shown.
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
            });

        }
    }
}
