/*
 * Contract for uploading carnet data and pictures as RxJava Observables, with a Boolean result for
 * the carnet and a String result for each picture.
 */
package com.sf.leafnet.model.intfc

import com.sf.leafnet.bean.CarnetUploadBean

import rx.Observable

interface ICarnetUploadModel {
    /*上传荷单信息*/
    fun uploadCarnet(bean: CarnetUploadBean?): Observable<Boolean>

    /*上传图片*/
    fun uploadPic(
        waybill: String?,
        imageName: String?,
        path: String?,
        imageBase: String?,
        imageType: String?,
        imageByte: ByteArray?,
        failedCount: Int
    ): Observable<String>
}
