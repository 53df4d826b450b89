package com.sf.leafnet.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The device's own screens that answer intents the app's manifest does not: AppHost brings one up
 * over the screen that asked, the user does there what it asks, and it ends with its result.
 */
public enum SystemApp {

    /**
     * The camera app (MediaStore.ACTION_IMAGE_CAPTURE): the user takes a picture (a small JPEG as
     * HostCamera makes) and it is written to the EXTRA_OUTPUT address through the content resolver.
     */
    CAMERA(MediaStore.ACTION_IMAGE_CAPTURE, true) {
        private int shots;

        @Override
        Instrumentation.ActivityResult answer(Context context, Intent intent) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
            if (output != null) {
                try (OutputStream out = context.getContentResolver().openOutputStream(output)) {
                    out.write(HostCamera.picture(640, 480, ++shots));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
        }
    },

    /** The system's prompt to turn Bluetooth on (BluetoothAdapter.ACTION_REQUEST_ENABLE): the user accepts. */
    BLUETOOTH_PROMPT(BluetoothAdapter.ACTION_REQUEST_ENABLE, false) {
        @Override
        Instrumentation.ActivityResult answer(Context context, Intent intent) {
            bluetoothOn(context);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
        }
    },

    /** The system's page to let the app draw over other apps (Settings.ACTION_MANAGE_OVERLAY_PERMISSION): the user allows it. */
    OVERLAY_SETTINGS(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, true) {
        @Override
        Instrumentation.ActivityResult answer(Context context, Intent intent) {
            ShadowSettings.setCanDrawOverlays(true);
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, null);
        }
    };

    private final String action;
    /** Whether its screen covers the one that asked (which is then stopped) or floats over it (paused only). */
    final boolean covers;

    SystemApp(String action, boolean covers) {
        this.action = action;
        this.covers = covers;
    }

    /**
     * The handheld's Bluetooth is switched on (by its prompt, or by the user in the system's quick
     * settings before using a screen that does not ask): the system tells the apps it is on.
     */
    public static void bluetoothOn(Context context) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
    }

    /** Does what the user does on this screen; its result. */
    abstract Instrumentation.ActivityResult answer(Context context, Intent intent);

    /**
     * On a screen a test opened itself (without AppHost): the system screen it started last for a
     * result comes up, the user does there what it asks, and the screen gets the result; which
     * system screen it was, or null (then nothing is taken from the screen's starts).
     */
    public static SystemApp answer(Activity caller) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(caller).peekNextStartedActivityForResult();
        SystemApp system = asked == null ? null : of(asked.intent);
        if (system != null) {
            shadowOf(caller).getNextStartedActivityForResult();
            Instrumentation.ActivityResult result = system.answer(caller, asked.intent);
            shadowOf(caller).receiveResult(asked.intent, result.getResultCode(), result.getResultData());
        }
        return system;
    }

    /** The system screen that answers intent, or null. */
    static SystemApp of(Intent intent) {
        for (SystemApp app : values()) {
            if (app.action.equals(intent.getAction())) {
                return app;
            }
        }
        return null;
    }
}
