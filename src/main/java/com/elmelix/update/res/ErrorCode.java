/*
 * Defines the integer result codes for resource updates and maps each to a message. Zero means
 * success, and every other code is negative.
 */
package com.elmelix.update.res;

public interface ErrorCode {
    /**
     * 其他异常
     */
    int          ERROR_OTHER = -1000;
    int          API_ERROR = -1;

    /************************************
     * 资源更新相关返回值
     ***************************************/
    int RES_DOWNLOAD_ERROR=-2;
    int RES_UNZIP_ERROR=-3;
    int RES_CHECK_ERROR=-4;
    int RES_IS_UPDATE=-5;
    int RES_RESPONSE_ERROR=-6;
    int RES_UPDATE_OK=0;


    /**
     * Matches on literal values rather than the constants, so each case must be kept in step with
     * its constant; any unlisted code gets the generic message.
     */
    static String getMsg(int code) {
        switch (code) {
            case -6:
                return "接口响应异常";
            case -5:
                return "资源文件无需更新";
            case -4:
                return "资源文件校验失败";
            case -3:
                return "资源文件解压失败";
            case -2:
                return "资源文件下载失败";
            case -1:
                return "获取资源接口请求失败";
            case 0:
                return "资源更新成功";
            case -1000:
            default:
                return "资源更新异常";
        }
    }
}
