/*
 * Keeps two fixed lists of request paths and answers membership queries against them by exact
 * string equality. Each endpoint in the white list appears twice, under two different leading path
 * segments, so both routings of the same call match; the gray list holds a single path.
 */
package com.sf.basebiz.utils;

import java.util.Arrays;
import java.util.List;

public class GzipInterceptorUtils {

    // 白名单
    private static  List<String> whiteList = Arrays.asList(
            "/o2o-dds-iss/dt900Service/uploadWbepPicture", // 包裹img图片上传
            "/o2o-dds-iss/advanceBuildBagOther/buildBagBatchForAbb", // 无收件员绑袋接口
            "/o2o-dds-iss/weighingService/weighingBuildPackageV1", // ICSM创建父运单
            "/o2o-dds-iss/deptTask/tv/completeTvTask", // 完成干线副任务
            "/o2o-dds-iss/deptTask/queryDeptTaskDetail", // 查询部门任务详情
            "/o2o-dds-iss/checkup/cloudLog", // 大数据日志采集
            "/o2o-dds-iss/tempCageInfo/uploadEvidenceToFccv", // 上传电子约车KG信息
            "/o2o-dds-iss/icsmRestService/customsImageTemp", // 国际报关暂存图片接口
            "/o2o-dds-iss/handover/recognitionVehicleNo", // 车牌识别接口
            "/o2o-dds-iss/uisqsRestService/imageUpload", // 车牌识别图片上传接口
            "/iss-handover/dt900Service/uploadWbepPicture", // 包裹img图片上传
            "/iss-pkg/advanceBuildBagOther/buildBagBatchForAbb", // 无收件员绑袋接口
            "/iss-handover/weighingService/weighingBuildPackageV1", // ICSM创建父运单
            "/iss-task/deptTask/tv/completeTvTask", // 完成干线副任务
            "/iss-task/deptTask/queryDeptTaskDetail", // 查询部门任务详情
            "/iss-common/checkup/cloudLog", // 大数据日志采集
            "/iss-pkg/tempCageInfo/uploadEvidenceToFccv", // 上传电子约车KG信息
            "/iss-common/icsmRestService/customsImageTemp", // 国际报关暂存图片接口
            "/iss-handover/handover/recognitionVehicleNo", // 车牌识别接口
            "/iss-common/uisqsRestService/imageUpload" // 车牌识别图片上传接口
    );

    // 灰名单
    private static  List<String> grayList = Arrays.asList(
            "/user/cas/login" // 登入
    );

    /**
     * Matches only the whole path, character for character and case-sensitive, with no prefix or
     * query-string handling. A null argument returns false because neither list holds null.
     */
    public static boolean isWhiteList(String url){
        return whiteList.contains(url);
    }

    /**
     * Uses the same exact-match rule as isWhiteList, against the one-entry gray list.
     */
    public static boolean isGrayList(String url){
        return grayList.contains(url);
    }
}
