/*
 * Exercises the settings screen: clearing the cache, the version check, sharing, the
 * switch-address row and the rows that open other screens. The version check is driven by
 * overwriting the installed versionName in Robolectric's package manager. The test waits for the
 * first shown dialog to close, then reads the dialog that follows. One case destroys the screen
 * before the version answer arrives, queues a marker task on the data task manager, and waits for
 * it before checking that no dialog is showing. The share, switch-address, push, about and guide
 * rows are each followed into the screen or popup they open.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.http.ITask;
import com.garrovia.gehua.http.TaskManagerFactory;
import com.garrovia.gehua.utils.MyPreference;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 设置: clear the cache, check the version, share, switch address and the rows that open screens. */
public class SettingsTest extends TestBase {

    private static SettingActivity setting() {
        // Each call builds a new SettingActivity, so cases that need a clean dialog or intent
        // history start from here.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the row and returns the class name of the screen it opens. */
    private static String open(SettingActivity setting, int row) {
        setting.findViewById(row).performClick();
        // The started intent is taken off the queue, so the next open call reads only its own
        // row's screen.
        return shadowOf(setting).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps 版本更新 as the given installed version and returns the dialog that comes back. */
    private static Dialog checkVersion(SettingActivity setting, String installed) throws Exception {
        // The versionName in Robolectric's package info is overwritten, so the app reads this
        // value as the installed version.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = installed;
        // Clearing the dialog record makes index 0 the first dialog shown by this tap. The wait
        // ends when that dialog closes, and the latest dialog is the answer shown after it.
        ShadowDialog.reset();
        setting.findViewById(R.id.rl_banben).performClick();
        waitUntil(() -> !ShadowDialog.getShownDialogs().get(0).isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearCacheRemovesTheCachedFiles() throws Exception {
        SettingActivity setting = setting();
        // An empty file is written in a subfolder of the cache, so the clear must remove nested
        // files, not just top-level ones.
        File cached = new File(setting.getCacheDir(), "img/ad.png");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        setting.findViewById(R.id.rl_clear).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm button is looked up in the dialog's window, because it lives in the dialog's
        // own layout and not in the activity's.
        dialog.getWindow().findViewById(R.id.btn_ok).performClick();
        System.out.println("clear cache -> " + ((TextView) setting.findViewById(R.id.tv_huancun)).getText()
                + ", " + ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        // With the file gone, the size label reads "0.00M".
        assertEquals("0.00M", ((TextView) setting.findViewById(R.id.tv_huancun)).getText().toString());
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionCheckOffersTheUpgradeForcedOrNotOrShowsTheLabel() throws Exception {
        SettingActivity setting = setting();
        // Installed 1.0 against 1.1 on the portal gives an optional upgrade: both buttons visible,
        // and the left one starts an ACTION_VIEW download intent.
        Dialog prompt = checkVersion(setting, "1.0");
        TextView content = (TextView) prompt.findViewById(R.id.tv_content);
        System.out.println("check version 1.0 -> " + content.getText());
        assertTrue(content.getText().toString().startsWith("发现新版本1.1"));
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.bt_right).getVisibility());
        prompt.findViewById(R.id.bt_left).performClick();
        Intent download = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://portal.example/app_lib/download/app.apk", download.getDataString());

        setting = setting();
        // At 0.8 the prompt hides bt_right and labels bt_left "确定", so the only way out is the
        // download.
        Dialog forced = checkVersion(setting, "0.8");
        assertEquals(View.GONE, forced.findViewById(R.id.bt_right).getVisibility());
        assertEquals("确定", ((TextView) forced.findViewById(R.id.bt_left)).getText().toString());
        forced.findViewById(R.id.bt_left).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(setting).getNextStartedActivity().getAction());

        setting = setting();
        // At 1.1 no upgrade dialog appears. The label reads "已是最新版本", and the one shown dialog is
        // the waiting dialog from the tap.
        checkVersion(setting, "1.1");
        assertEquals("已是最新版本", ((TextView) setting.findViewById(R.id.tv_banbenhao)).getText().toString());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // the answer comes after the screen was closed: no dialog stays or opens
        ActivityController<SettingActivity> closed = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(closed.get().getPackageManager()).getInternalMutablePackageInfo(closed.get().getPackageName()).versionName = "1.0";
        closed.get().findViewById(R.id.rl_banben).performClick();
        // The screen is destroyed right after the tap, while the version request is still out.
        closed.pause().stop().destroy();
        final CountDownLatch answered = new CountDownLatch(1);
        // The latch task is queued behind the version request. The test relies on it running only
        // after that request was handled, so reaching the count means the answer has arrived.
        TaskManagerFactory.createDataTaskManager().addTask(new ITask() {
            @Override
            public void execute() {
                answered.countDown();
            }

            @Override
            public void onTaskNumChanged(int taskNum) {
            }
        });
        // The wait is capped at 15 seconds, and the assertion fails if the task has not run by
        // then.
        assertTrue(answered.await(15, TimeUnit.SECONDS));
        // Idling the main looper runs whatever the answer posted to the UI, so the dialog check
        // that follows sees its effect.
        ShadowLooper.idleMainLooper();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void shareSwitchAddressAndTheRowsThatOpenScreens() throws Exception {
        SettingActivity setting = setting();
        setting.findViewById(R.id.rl_share).performClick();
        // The share board is a PopupWindow, so it is read from the application shadow's latest
        // popup and not from the dialog record.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        board.getContentView().findViewById(R.id.tv_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, UMSocialService.getLastSharedPlatform());
        assertEquals("友盟社会化组件（SDK）让移动应用快速整合社交分享功能。http://www.umeng.com/social",
                UMSocialService.getLastSharedContent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Picking QQ shares the set text, shows "分享成功" and closes the board.
        assertFalse(board.isShowing());

        // With no "bind" preference, switching address goes to identification and sets "Number" to
        // "51". After "bind" is set to "binding", the same row opens CutAddressActivity.
        assertEquals(IdentificationActivity.class.getName(), open(setting, R.id.rl_qiehuandizhi));
        assertEquals("51", MyPreference.getStringValue(setting, "Number"));
        MyPreference.putStringValue(setting, "bind", "binding");
        assertEquals(CutAddressActivity.class.getName(), open(setting, R.id.rl_qiehuandizhi));

        assertEquals(PersonActivity.class.getName(), open(setting, R.id.rl_gerenxinxi));
        assertEquals(PicCodeActivity.class.getName(), open(setting, R.id.rl_gongneng));

        setting.findViewById(R.id.rl_push).performClick();
        PushActivity push = Robolectric.buildActivity(PushActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("推送设置", ((TextView) push.findViewById(R.id.tv_title)).getText().toString());
        push.findViewById(R.id.iv_back).performClick();
        // The push screen's back icon finishes it.
        assertTrue(push.isFinishing());

        setting.findViewById(R.id.rl_we).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // The phone row starts a dial intent with a tel: URI.
        assertEquals("tel:96196", dial.getDataString());
        about.findViewById(R.id.tv_weichat).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the WeChat row copies the account id to the clipboard and confirms it with a
        // toast.
        assertEquals("garrovia_tv", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功,已经存放到粘贴板", ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.rl_xinshou).performClick();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // The splash screen moves to MainActivity only after a delay, so the main looper is
        // advanced 2 seconds before the started screen is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
