/*
 * Launches CameraActivity for a result with a bundle built from the description list, task type
 * and back-key flag. It also holds a process-wide picture type string through a static getter and
 * setter.
 */
package com.sf.leafnet.camera.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sf.leafnet.camera.view.activity.CameraActivity;

import java.util.ArrayList;

/**
 * 跳转到拍照module的工具类
 */
public class Jump2CameraUtils {

    private static String takePictureType;

    /**
     * 拍照
     */
    public static void startActForResult(Activity activity, int requestCode, boolean isHardPhoneBack, ArrayList<String> describeList, String taskType) {
        Intent intent = new Intent(activity, CameraActivity.class);
        Bundle bundle = new Bundle();
        // The count is the list size, so a null list throws and an empty one sends 0.
        bundle.putInt("key_image_counter", describeList.size());
        bundle.putString("next_action", taskType);
        bundle.putStringArrayList("key_describe_list", describeList);
        bundle.putBoolean("hard_return", isHardPhoneBack);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }


    public static String getTakePictureType() {
        return takePictureType;
    }

    public static void setTakePictureType(String type) {
        takePictureType = type;
    }
}
