// Stand-in for the decoding part of the QR scanner library (not served by any registry). Once
// built, it takes one frame from CameraManager on a worker thread and decodes it for real with
// zxing core. On success it calls activity.handleDecode(result, bitmap of the frame) on the main
// thread; when no code is found (or the frame can't be read) it calls activity.drawViewfinder()
// and stops: there is no retry loop and no live preview.
package com.mining.app.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garrovia.gehua.activity.IdentificationActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.mining.app.zxing.camera.CameraManager;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

public class CaptureActivityHandler extends Handler {

    private static final int DECODE_SUCCEEDED = 1;
    private static final int DECODE_FAILED = 2;

    private final IdentificationActivity activity;
    private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    private final Thread worker;
    private volatile boolean quit;

    public CaptureActivityHandler(IdentificationActivity activity, Vector<BarcodeFormat> decodeFormats,
                                  String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                decodeOneFrame();
            }
        }, "CaptureActivityHandler-decode");
        worker.setDaemon(true);
        worker.start();
    }

    private void decodeOneFrame() {
        try {
            BufferedImage image = CameraManager.get().takeFrame();
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Result result = new MultiFormatReader().decode(bitmap, hints);
            Bitmap barcode = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (!quit) {
                obtainMessage(DECODE_SUCCEEDED, new Object[]{result, barcode}).sendToTarget();
            }
        } catch (ReaderException e) {
            if (!quit) {
                sendEmptyMessage(DECODE_FAILED);
            }
        } catch (IOException e) {
            if (!quit) {
                sendEmptyMessage(DECODE_FAILED);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (quit) {
            return;
        }
        switch (message.what) {
            case DECODE_SUCCEEDED:
                Object[] decoded = (Object[]) message.obj;
                activity.handleDecode((Result) decoded[0], (Bitmap) decoded[1]);
                break;
            case DECODE_FAILED:
                activity.drawViewfinder();
                break;
        }
    }

    public void quitSynchronously() {
        quit = true;
        worker.interrupt();
        try {
            worker.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }
}
