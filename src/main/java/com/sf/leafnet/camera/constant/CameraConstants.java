/*
 * Shared constants for the camera module: intent extra keys and action strings, questionnaire
 * picture-type codes, upload path suffixes, picture and preview sizes per device name, a result
 * code, and the cap on pictures taken. It also holds several public static String fields that are
 * not final (action, type, describe and others). These act as process-wide state: any class can
 * write them, a reader gets whatever was written last, and nothing here clears or initialises
 * them. The class has no methods.
 */
package com.sf.leafnet.camera.constant;

@SuppressWarnings("unused")
public class CameraConstants {

    /**
     * ImageManager.saveImageToFile passes this as the thread name when it schedules its write task
     * on ThreadPoolManager.
     */
    public final static String THREAD_NAME_SAVE_IMAGE = "thread_name_save_image";


    // ======== 相机参数相关 =========
    public final static int ROTATE_ANGLE_90 = 90;
    /**
     * 支持拍摄最大数量为6张
     */
    public final static int MAX_PICTURE_COUNT = 6;
    public static final String KEY_IMAGES_PATH = "key_images_path";
    public static final String KEY_IMAGE_COUNT = "key_image_counter";
    public static final String KEY_IMAGE_PATH = "key_image_path";
    /**
     * The value is spelled as an activity class name in this package, and Java does not update
     * strings, so renaming that class leaves this value unchanged.
     */
    public static final String KEY_SINGLE_PREVIEW = "com.sf.leafnet.camera.view.activity.SinglePreviewActivity";

    /**
     * Each of the ten codes is a distinct String; compare them with equals, not ==.
     */
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_1 = "1-1";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_2 = "1-2";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_3 = "2-1";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_4 = "3-1";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_5 = "4-1";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_6 = "4-2";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_7 = "5-1";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_8 = "5-2";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_9 = "5-3";
    public static final String KEY_QUESTIONNAIRE_PIC_TYPE_CONTENT_10 = "6-1";

    /**
     * The suffix has no leading slash, so a base URL it is appended to has to end with one.
     */
    public static final String UPLOAD_PIC_URL_SUFFIX = "ossService/uploadFileV1";

    /**
     * amwsm多图上传地址
     */
    public static final String UPLOAD_PIC_URL_AWSM = "damageHandle/uploadAwsmImage";

    /**
     * 拍照参数
     */
    public static final String KEY_TAKE_PICTURE_TYPE = "takePictureType";

    public static final String KEY_TAKE_PHOTO_PIC_TYPE_VEHICLE_PLATE = "photo_vehicle";
    public static final String KEY_TAKE_PHOTO_PIC_TYPE_CARRIAGE = "carriage";

    // ======== Intent参数相关 =========

    public static String action;
    /**
     * These fields are null until some class assigns them, and they keep the last value written
     * for the rest of the process.
     */
    public static String type;
    /**
     * 错误描述
     */
    public static String describe;
    /**
     * 理赔申请  错误描述 描述id
     */
    public static String reason;
    /**
     * 是否解除组台
     */
    public static  String isOk;
    /**
     * 运单号码
     */
    public static String waybillNo;
    /**
     * 作业类型 operatorType
     */
    public static String operatorType;

    /**
     * Extra key for a single description value; KEY_DESCRIBE_LIST below is a separate key for a
     * list.
     */
    public static final String KEY_DESCRIBE = "key_describe";

    /**
     * 来自补充面单[描述适配]作业的拍照
     */
    public static final String KEY_DESCRIBE_LIST = "key_describe_list";

    /**
     * Like KEY_SINGLE_PREVIEW, this is a fixed string that matches an activity class name.
     */
    public static final String ACTION_CAMERA_MAIN = "com.sf.leafnet.camera.view.activity.CameraActivity";
    public static final String EXTRA_VALUE_CARNET_UPLOAD = "carnet_upload";
    public static final String NEXT_ACTION = "next_action";

    /**
     * 终端快照拍照标识
     * TERMINAL_SNAPSHOT
     */
    public static final String TERMINAL_SNAPSHOT = "hard_return";

    /**
     * 拍照成功后返回码
     */
    public static final int RESULT_CODE_OK = 1001;


    /**
     * The preview pair is the picture pair turned around: the picture is 640 wide and 480 high,
     * and the preview is 480 wide and 640 high.
     */
    public static final int HHT5_PICTURE_WIDTH_640 = 640;
    public static final int HHT5_PICTURE_HEIGHT_480 = 480;
    public static final int HHT5_PREVIEW_WIDTH_480 = 480;
    public static final int HHT5_PREVIEW_HEIGHT_640 = 640;

    public static final int HHT6_PICTURE_WIDTH_880 = 880;
    public static final int HHT6_PICTURE_HEIGHT_1080 = 1080;
    public static final int HHT6_PREVIEW_WIDTH_1080 = 1080;
    public static final int HHT6_PREVIEW_HEIGHT_1920 = 1920;

    /**
     * The picture here is 1280 by 720, a 16:9 shape, while the preview is 1440 by 1080, a 4:3
     * shape.
     */
    public static final int HHT7A_PICTURE_WIDTH_1280 = 1280;
    public static final int HHT7A_PICTURE_HEIGHT_720 = 720;
    public static final int HHT7A_PREVIEW_WIDTH_1440 = 1440;
    public static final int HHT7A_PREVIEW_HEIGHT_1080 = 1080;

    public static final int HHT7B_PICTURE_WIDTH_640 = 1280;
    public static final int HHT7B_PICTURE_HEIGHT_480 = 960;
    public static final int HHT7B_PREVIEW_WIDTH_1920 = 1920;
    public static final int HHT7B_PREVIEW_HEIGHT_1080 = 1080;

}
