/*
 * Singleton that owns red scan, meaning results delivered by the scanner service broadcast.
 * register starts listening, opens the camera only to learn the preview size it grants, then opens
 * the shared SDScanner with that size, once, guarded by scanOpen. Each broadcast's scannerdata
 * string goes to whichever IScanResult was set through setResultCallback. QuickScanDecoder and
 * QuickScanDecoderB swap themselves in and out through that call. unRegister stops the receiver
 * and closes the decoder.
 */
package com.caldalor.scan.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;

import com.caldalor.scan.b.camera.CameraManager;
import com.caldalor.scan.b.inter.IScanResult;
import com.brivavio.ddscanner.SDScanner;

public class QuickScanRegister{

    private boolean scanOpen = false;//解码器是否已打开
    private int width;
    private int height;

    private Context mContext;
    private SDScanner mSDScanner;
    private IScanResult mCallback;
    private CameraManager mCameraManager;
    private static  QuickScanRegister sInstance;

    private QuickScanRegister(Context context) {

        FastScanUtil.getInstacne().register(context);
        mContext = context.getApplicationContext();
        width = FastScanUtil.getInstacne().getWidth();
        height = FastScanUtil.getInstacne().getHeight();
    }
    /**
     * The first caller's context is kept; later contexts are ignored.
     */
    public static QuickScanRegister getInstance(Context context){
        if(sInstance==null) {
            synchronized (QuickScanRegister.class) {
                if (sInstance == null) {
                    sInstance = new QuickScanRegister(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call registers the receiver again and builds a new CameraManager, so it should pair
     * one-to-one with unRegister.
     */
    public void register(){
        registerRedScanReceiver();
        mCameraManager = new CameraManager(mContext);
        mSDScanner = SDScanner.getInstance(mContext);
        try
        {
            // The camera is opened only to read the granted size, then released at once.
            if (mCameraManager.openCamera()) {//开启相机
                //设置相机参数
                Camera.Size size = mCameraManager.setCameraParameters(width, height);
                //注意这里实际设置的预览width与height不是上面传入的width height
                mCameraManager.releaseCamera();
                mCameraManager = null;
                width = size.width;
                height = size.height;
            }
        }catch (Exception e){
            // On failure the camera is released and the cached size stays in use.
            e.printStackTrace();
            if (mCameraManager != null) {
                mCameraManager.releaseCamera();
                mCameraManager = null;
            }
        }
        // scanOpen keeps a second register from reopening an already open decoder.
        if(!scanOpen) {
            //初始化解码器
            mSDScanner.open(width, height);
            mSDScanner.setParams(5, 7);
            mSDScanner.setParams(304, 1);
            scanOpen = true;
        }


    }



    public void unRegister() {
        unRegisterRedScanReceiver();
        mSDScanner.close();
        // Resetting scanOpen lets the next register open the decoder again.
        scanOpen=false;


    }


    public void setResultCallback(IScanResult result){
        this.mCallback=result;
    }

    public void registerRedScanReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.android.server.scannerservice.broadcast");
        mContext.registerReceiver(mRedReceiver, iFilter);
    }

    public void unRegisterRedScanReceiver() {
        mContext.unregisterReceiver(mRedReceiver);
    }

    private BroadcastReceiver mRedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String data = intent.getStringExtra("scannerdata");
            // Unlike FastScan, null or empty data is forwarded as well.
            if(null!=mCallback){
                mCallback.onSuccess(data);
            }

        }
    };



}
