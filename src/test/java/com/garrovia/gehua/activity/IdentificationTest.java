/*
 * Tests IdentificationActivity, which looks up a customer by set-top box number, smart card number
 * or user number. The number can be typed on one of three tabs or decoded from a QR code. A found
 * customer is written to SharedUtil and ConfirmIdActivity opens. An unknown or malformed typed
 * number shows the inline error row, a scanned one shows a toast, and an offline lookup opens
 * Failure2Activity. The activity field is shared by submit and waitForNextActivity, so open must
 * assign it first; the scan test hands the camera a generated QR image through the "camera.frame"
 * system property.
 */
package com.garrovia.gehua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.TestBase;
import com.garrovia.gehua.utils.MyPreference;
import com.garrovia.gehua.utils.SharedUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Identifying the customer: by hand on the three tabs, and by scanning a QR code.
 */
public class IdentificationTest extends TestBase {

    /**
     * The screen under test; each call to open replaces it.
     */
    private IdentificationActivity activity;

    @Before
    public void phoneOnSilent() {
        // a phone on silent: the scanner vibrates and builds no beep player (the host's media
        // player can't open the beep's file descriptor)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    /** Opens the screen and waits for the key that getGap fetches, as a user would wait for it. */
    private IdentificationActivity open() throws Exception {
        // Each call builds a fresh screen.
        final IdentificationActivity a = Robolectric.buildActivity(IdentificationActivity.class).setup().get();
        waitUntil(() -> !MyPreference.getStringValue(a, "gap").isEmpty());
        return a;
    }

    /** Manual entry on a tab (lay1 STB, lay2 smart card, lay3 user number; 0 the STB tab as opened), then 提交. */
    private void submit(int tab, String number) {
        // The toggle is tapped only while it still reads 手动输入 and the tab is not lay3, so a second
        // submit on the manual form does not switch back to the scanner; lay3 is reached by
        // tapping its tab alone.
        if (tab != R.id.lay3 && ((TextView) activity.findViewById(R.id.tv_input)).getText().equals("手动输入")) {
            activity.findViewById(R.id.tv_input).performClick();
        }
        // Tab 0 keeps the STB tab the screen opens on.
        if (tab != 0) {
            activity.findViewById(tab).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_ic)).setText(number);
        activity.findViewById(R.id.bt_submit).performClick();
    }

    private Intent waitForNextActivity() throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTabFindsTheCustomerSavesItAndOpensTheConfirmation() throws Exception {
        // Each row is {tab, number, name, customer code, smart card and resource number, state};
        // state follows the tab, not the number's form: 3 for STB, 1 for smart card even for
        // 20000003, 4 for user number.
        String[][] cases = {
                {"0", "0040100000000002", "李娜", "8000100002", "1000000002", "3"},
                {"" + R.id.lay2, "8110100000000001", "张伟", "8000100001", "8110100000000001", "1"},
                {"" + R.id.lay2, "20000003", "王强", "8000100003", "20000003", "1"},
                {"" + R.id.lay3, "20000001", "张伟", "8000100001", "8110100000000001", "4"},
        };
        for (String[] c : cases) {
            activity = open();
            // Turns the tab id back into an int; "0" means no tab is tapped.
            submit(Integer.parseInt(c[0]), c[1]);
            Intent next = waitForNextActivity();
            assertEquals(ConfirmIdActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(c[2], SharedUtil.getCustName(activity));
            assertEquals(c[3], SharedUtil.getCust_Code(activity));
            assertEquals(c[4], SharedUtil.getSmart_Card(activity));
            // Smart card and resource number are expected to hold the same value in every case.
            assertEquals(c[4], SharedUtil.getRes_No(activity));
            // The queried number is stored exactly as typed.
            assertEquals(c[1], SharedUtil.getQry_Num(activity));
            // the kind of the lookup, which the device list asks with again
            assertEquals(c[5], SharedUtil.getState(activity));
        }
        // After the loop, the stored STB is that of the last customer found, 张伟, whose user number
        // was queried.
        assertEquals("saomiao", MyPreference.getSaomSharedPerference(activity));
        assertEquals("0040100000000001", SharedUtil.getStb_No(activity));

        // a set-top box user with one equipment entry
        activity = open();
        submit(0, "0070100000000005");
        assertEquals(ConfirmIdActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertEquals("赵敏", SharedUtil.getCustName(activity));
    }

    @Test
    public void anUnknownOrMalformedNumberShowsTheErrorRowAndOfflineOpensTheFailurePage() throws Exception {
        activity = open();
        // The error row and its text are looked up once and reused for every submit.
        View error = activity.findViewById(R.id.ll_user_err);
        TextView errorText = (TextView) activity.findViewById(R.id.tv_error);
        submit(R.id.lay1, "0040100000000009");
        waitUntil(error::isShown);
        assertEquals("您输入的机顶盒号不存在", errorText.getText().toString());

        // A new submit hides the error row first; it reappears once the lookup answers.
        submit(R.id.lay3, "20000009");
        assertFalse(error.isShown());
        waitUntil(error::isShown);
        assertEquals("您输入的用户编号不存在", errorText.getText().toString());

        // The malformed card number "81101-00" is rejected on the tap itself: the row and message
        // show with no wait, and no screen opens.
        submit(R.id.lay2, "81101-00");
        assertTrue(error.isShown());
        assertEquals("您输入的智能卡号不存在", errorText.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Offline, a well-formed card number opens Failure2Activity at once, titled "网络异常".
        setOnline(false);
        submit(R.id.lay2, "8110100000000001");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Failure2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("网络异常", next.getStringExtra("title_name"));
    }

    /** A camera frame holding a QR code with the text, written as a PNG at test time. */
    private static File qrFrame(String text) throws Exception {
        // A 240×240 QR code; the image takes its size from the matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set modules are black and the rest white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // The temporary file is removed when the JVM exits.
        File file = File.createTempFile("frame", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    @Test
    public void aScannedUserNumberIsLookedUpAndAnEmptyDecodeToasts() throws Exception {
        // The property points the camera at the generated frame; finally clears it so later tests
        // do not see it.
        System.setProperty("camera.frame", qrFrame("20000003").getPath());
        try {
            activity = open();
            SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
            // Robolectric's fake holder creates no surface of its own, so each registered
            // callback's surfaceCreated is called by hand to let the screen start scanning.
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
            Intent next = waitForNextActivity();
            assertEquals(ConfirmIdActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("王强", SharedUtil.getCustName(activity));
            assertEquals("20000003", SharedUtil.getQry_Num(activity));
            // A scanned number is looked up as a user number, state "4", just like the lay3 tab.
            assertEquals("4", SharedUtil.getState(activity));
        } finally {
            System.clearProperty("camera.frame");
        }

        activity = open();
        // handleDecode is called directly; empty text raises the toast on the call itself.
        activity.handleDecode(new Result("", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals("请扫描正确二维码！！", ShadowToast.getTextOfLatestToast());
        // For a scan, an unknown user number is reported by a toast after the lookup, and no
        // screen opens.
        activity.handleDecode(new Result("20000009", null, null, BarcodeFormat.QR_CODE), null);
        waitUntil(() -> "您输入的用户编号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // a scanned user whose television user has one equipment entry
        activity.handleDecode(new Result("20000005", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(ConfirmIdActivity.class.getName(), waitForNextActivity().getComponent().getClassName());
        assertEquals("赵敏", SharedUtil.getCustName(activity));
    }
}
