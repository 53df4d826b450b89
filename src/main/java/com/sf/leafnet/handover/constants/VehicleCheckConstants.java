/*
 * Collects the keys and codes exchanged by the vehicle check screens. These include the intent
 * action, request and result codes, and the extra names for plate, check code, type name, result,
 * detail, require id, origin, follow-up action and manager model. They also include fixed check
 * codes and origins, the photo limit, check statuses, image type codes and the server paths for
 * uploads, the cold-chain check and the blacklist check. A screen that puts an extra and a screen
 * that reads it must use the same constant here for the value to be found.
 */
package com.sf.leafnet.handover.constants;

public class VehicleCheckConstants {

    /**
     * 车辆检查界面相关常量
     */
    public static final String REQUEST_CODE_VEHICLE_CHECK_ACTION = "com.sf.leafnet.handover.view.VehicleCheckAbnormalActivity";
    /**
     * Request codes are matched in onActivityResult separately from result codes, so sharing the
     * value 1 with the abnormal result does not clash.
     */
    public static final int REQUEST_CODE_VEHICLE_CHECK_CAMERA = 0x1;
    public static final int REQUEST_CODE_TAKE_CARRIAGE_PHOTO = 0x1134;
    /**
     * Result codes: 0 means the vehicle check was normal and 1 means it was abnormal.
     */
    public static final int RESULT_VEHICLE_CHECK_NORAML = 0x0;
    public static final int RESULT_VEHICLE_CHECK_ABNORMAIL = 0x1;
    public static final String EXTRA_NAME_VEHICLE_PLATE_NO = "vehicle_plate_no";
    public static final String EXTRA_NAME_VEHICLE_CHECK_CODE = "vehicle_check_code";
    public static final String EXTRA_NAME_VEHICLE_CHECK_TYPE_NAME = "vehicle_check_type_name";
    public static final String EXTRA_NAME_VEHICLE_CHECK_RESULT = "vehicle_check_result";
    public static final String EXTRA_NAME_VEHICLE_CHECK_DETAIL = "vehicle_check_detail";
    public static final String EXTRA_NAME_CHECK_REQUIRE_ID = "vehicle_check_require_id";
    public static final String EXTRA_NAME_CHECK_ORIGIN = "vehicle_check_origin";
    public static final String EXTRA_NAME_ACTION_AFTER_CHECK = "action_after_check";

    public static final String EXTRA_NAME_MANAGER_MODEL = "vehicle_manager_model";


    /**
     * Fixed check codes, passed as int extras under EXTRA_NAME_VEHICLE_CHECK_CODE.
     */
    public static final int EXTRA_VALUE_CHECK_CODE_1209 = 1209;
    public static final int EXTRA_VALUE_CHECK_CODE_1207 = 1207;

    /**
     * Origin values for EXTRA_NAME_CHECK_ORIGIN that tell which flow opened the check.
     */
    public static final String EXTRA_VALUE_ORIGIN_OMCS_LOAD = "omcs_load";
    public static final String EXTRA_VALUE_ORIGIN_TASK_LIST = "task_list";
    /**
     * Upper limit on the number of photos captured for one vehicle check.
     */
    public static final int MAX_VEHICLE_CHECK_CAP_PHOTO_NUMBER = 3;
    /**
     * Check status: "0" means not checked and "1" means checked.
     */
    public static final String VEHICLE_CHECK_STATUS_UN_CHECK = "0";
    public static final String VEHICLE_CHECK_STATUS_CHECKED = "1";

    /**
     * 车辆检查上传接口
     */
    public static final String URL_UPLOAD_VEHICLE_CHECK_INFO = "handoverOther/vehicleCheckUploadInfo";

    /**
     * 图片上传到UISQS接口
     */
    public static final String URL_UPLOAD_PIC_TO_UISQS = "uisqsRestService/imageUpload";

    /**
     * 图片上传的类型
     */
    public static final String UPLOAD_IMAGE_TYPE_115 = "115";

    /**
     * Further image type codes sent alongside "115" when images are uploaded.
     */
    public static final String UPLOAD_IMAGE_TYPE_147 = "147";
    public static final String UPLOAD_IMAGE_TYPE_148 = "148";

    /**
     * 冷链车车辆检查提交任务
     */
    public static final String URL_QUERY_COLD_DEFICIENT_INSPECTION = "handoverOther/checkVehicleLVRTask";
    //黑名单车辆校验
    public static final String URL_CHECK_BLACK_LIST = "handoverOther/verifyBlackVehicle";

}
