// Stand-in for the camera part of the QR scanner library (not served by any registry). There is
// no camera: the "frame" is an image file (PNG/JPEG) named by the system property "camera.frame".
// openDriver fails with IOException when the property is unset or the file is missing. Nothing is
// drawn on the SurfaceHolder, and there is no preview, focus or torch.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CameraManager {

    public static final String FRAME_PROPERTY = "camera.frame";

    private static CameraManager cameraManager;

    private File frameFile;

    private CameraManager(Context context) {
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty(FRAME_PROPERTY);
        if (path == null || path.length() == 0) {
            throw new IOException("no camera: system property " + FRAME_PROPERTY + " is not set");
        }
        File file = new File(path);
        if (!file.isFile()) {
            throw new IOException("no camera: frame file " + path + " not found");
        }
        frameFile = file;
    }

    public synchronized void closeDriver() {
        frameFile = null;
    }

    /** The current frame, read from the frame file; IOException if the driver is closed or the file is unreadable. */
    public BufferedImage takeFrame() throws IOException {
        File file;
        synchronized (this) {
            file = frameFile;
        }
        if (file == null) {
            throw new IOException("camera driver is not open");
        }
        BufferedImage image = ImageIO.read(file);
        if (image == null) {
            throw new IOException("not an image: " + file);
        }
        return image;
    }
}
