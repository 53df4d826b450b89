package com.sf.leafnet.host;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The device's camera (android.hardware.Camera) on the test host, registered in
 * robolectric.properties: a shot hands the JPEG callback a picture of the size the app set, on
 * the main thread once the shutter has gone, as a device's camera does (Robolectric's own hands
 * it 0 bytes).
 */
@Implements(Camera.class)
public class HostCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    private int shots;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Camera.Size size = getParameters().getPictureSize();
        byte[] picture = picture(size == null ? 640 : size.width, size == null ? 480 : size.height, ++shots);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (raw != null) {
                raw.onPictureTaken(null, camera);
            }
            if (jpeg != null) {
                jpeg.onPictureTaken(picture, camera);
            }
        });
    }

    /** A JPEG of the given size: a plain scene, a little different for each shot. */
    static byte[] picture(int width, int height, int shot) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D scene = image.createGraphics();
        scene.setColor(new Color(200, 180, 140));
        scene.fillRect(0, 0, width, height);
        scene.setColor(new Color(90, 60, 30));
        scene.fillRect(width / 4, height / 4 + shot % 4, width / 2, height / 2);
        scene.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
