/*
 * Runs a live camera barcode scan. The constructor loads the cached preview size, onCreate gets
 * the shared SDScanner and a pooled preview buffer, and onResume opens the camera, adopts the size
 * the camera grants, configures and starts the decoder, and starts preview once the surface
 * exists. Each preview frame goes to SDScanner.multiDecodeImage, and the first result goes to
 * IScanResult.onSuccess. The callback or buffer is then re-armed for the next frame. onPause
 * releases camera and decoder, and openRedScan swaps camera scanning for a broadcast receiver.
 * onCreate must run before onResume, because onResume uses mSDScanner.
 */
package com.caldalor.scan.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caldalor.scan.b.camera.CameraManager;
import com.caldalor.scan.b.inter.IScanResult;
import com.brivavio.ddscanner.SDScanner;

public final class FastScan implements Camera.PreviewCallback, SurfaceHolder.Callback{

    private boolean isResumed = false;//是否resume状态
    /**
     * Passed as the limit to multiDecodeImage; only the first returned string is ever reported.
     */
    private int maxDecodeNum = 1;//可识别条码最大数量
    /**
     * Each id here is switched on with value 1 in onResume, after the fixed settings.
     */
    private int[] scanParams;//识别器参数
    private byte[] mPreviewBuffer;//预览缓冲区
    private int width;
    private int height;
    /**
     * When set before onResume, it limits the decoder region and selects value 8 instead of 7 for
     * param 5.
     */
    private Rect frameRect;
    /**
     * True between surfaceCreated and surfaceDestroyed; it decides whether onResume starts preview
     * itself or leaves it to surfaceCreated.
     */
    private boolean mSurfaceCreate;

    private Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private SDScanner mSDScanner;
    private IScanResult mCallback;
    private CameraManager mCameraManager;

    /**
     * register must come first so getWidth/getHeight return the cached size (1920x1080 on first
     * run) rather than 0; only the application context is kept, so no Activity reference is held.
     */
    public FastScan(Context context, IScanResult callback){
        FastScanUtil.getInstacne().register(context);
        mContext = context.getApplicationContext();
        mCallback = callback;
        mCameraManager = new CameraManager(mContext);
        width = FastScanUtil.getInstacne().getWidth();
        height = FastScanUtil.getInstacne().getHeight();
    }

    public void onCreate(){
        onCreate(null);
    }

    public void onCreate(int[] scanParams){
        if(mSDScanner==null){
            mSDScanner = SDScanner.getInstance(mContext);
        }
        this.scanParams = scanParams;
        // The buffer holds 1.5 bytes per pixel, e.g. 1920 * 1080 * 3 / 2 = 3,110,400 bytes.
        mPreviewBuffer = FastScanUtil.getInstacne().getBuff(width * height * 3 / 2);
    }

    public void onResume(SurfaceView surfaceView) throws OpenDdScanException {
        try {
            isResumed = true;
            // The passed view is adopted and this object added as its holder callback only while
            // no surface exists; surfaceCreated then starts preview.
            if (!mSurfaceCreate) {
                mSurfaceView = surfaceView;
                mSurfaceHolder = mSurfaceView.getHolder();
                mSurfaceHolder.addCallback(this);
            }
            if (mCameraManager.openCamera()) {//开启相机
                //设置相机参数
                Camera.Size size = mCameraManager.setCameraParameters(width, height);
                //注意这里实际设置的预览width与height不是上面传入的width height
                if(width!=size.width || height!=size.height){
                    // The camera may grant another size, e.g. 1280x720 for a 1920x1080 request;
                    // the buffer is reallocated (1,382,400 bytes) and the size is cached so later
                    // instances request it directly.
                    width = size.width;
                    height = size.height;
                    mPreviewBuffer = FastScanUtil.getInstacne().getBuff(width * height * 3 / 2);
                    FastScanUtil.getInstacne().cacheWH(width, height);
                }
                //初始化解码器
                mSDScanner.open(size.width, size.height);
                // The region is applied here, so a frame rect set after onResume has no effect
                // until the next resume.
                if (frameRect != null) {
                    mSDScanner.setDecoderRegion(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
                    mSDScanner.setParams(5, 8);
                } else {
                    mSDScanner.setParams(5, 7);
                }
                mSDScanner.setParams(304, 1);
                if(null!=scanParams && scanParams.length>0){
                    for(int op: scanParams){
                        mSDScanner.setParams(op, 1);
                    }
                }
                mSDScanner.startScan();
            }
            // If the surface already exists surfaceCreated will not fire again, so preview must be
            // started here.
            if(mSurfaceCreate){
                startPreview(mPreviewBuffer, mSurfaceView.getHolder());
            }
        }catch (Exception e){
            // Any failure, including a null decoder when onCreate was skipped, surfaces as
            // OpenDdScanException.
            throw new OpenDdScanException("onpen onresume failed!!!");
        }
    }

    public void onPause() {
        // The flag makes a second onPause, or one without a prior onResume, do nothing.
        if (isResumed) {
            isResumed = false;
            offLight();
            //释放相机
            mCameraManager.releaseCamera();
            //关闭解码器
            mSDScanner.stopScan();
            mSDScanner.close();
        }
    }

    /**
     * Removes the surface callback, unregisters the broadcast receiver if red scan is on, and
     * returns the buffer to the shared pool for the next getBuff.
     */
    public void onDestory(){
        if (mSurfaceHolder != null) {
            mSurfaceHolder.removeCallback(this);
            mSurfaceHolder.getSurface().release();
            mSurfaceHolder = null;
            mSurfaceView = null;
        }
        if(isRegisterRedScan){
            unRegisterRedScanReceiver();
        }
        FastScanUtil.getInstacne().cacheBuff(mPreviewBuffer);
    }

    /**
     * 开启红扫
     */
    public void openRedScan(){
        // Camera and decoder are released first, then results arrive only through mRedReceiver.
        onPause();
        registerRedScanReceiver();
    }
    /**
     * 关闭红扫
     */
    public void closeRedScan(){
        try
        {
            // On failure the error goes to onFailed and the method returns with the receiver still
            // registered.
            onResume(mSurfaceView);
        }catch (OpenDdScanException e)
        {
            e.printStackTrace();
            if (mCallback!=null)
            {
                mCallback.onFailed(e.toString());
            }
            return;
        }
        unRegisterRedScanReceiver();
    }

    public void openLight(){
        mCameraManager.openLight();
    }

    public void offLight(){
        mCameraManager.offLight();
    }

    /**
     * 解码图片中的条码
     */
    public String decodeImage(Bitmap bitmap){
        return mSDScanner.decodeImage(bitmap);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
       try
       {
           if (!mSurfaceCreate) {
               mSurfaceCreate = true;
               startPreview(mPreviewBuffer, mSurfaceHolder);
           }
       }catch (Exception e)
       {
           if (mCallback!=null)
           {
               mCallback.onFailed(e.toString());
           }
       }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    private void startPreview(byte[] buffer, SurfaceHolder holder) {
        //开启相机预览
        mCameraManager.startPreview(buffer, holder, this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreate = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A null frame skips decoding but still falls through to re-arming, so scanning continues.
        if (data != null) {
            //调用SDSCanner接口：multiDecodeImage开始解码
            String[] datas = mSDScanner.multiDecodeImage(data, maxDecodeNum);
            if(null!=datas && datas.length>0){
                if(null!=mCallback){
                    mCallback.onSuccess(datas[0]);
                }
            }
        }
        if(camera!=null){
            // Per device check, either a one-shot callback is installed for the next frame or
            // mPreviewBuffer is handed back to the camera's buffer queue.
            if(DdScanUtil.valid8_Device()){
                //这类设备用单次回调实现循环识别
                camera.setOneShotPreviewCallback(this);
            }else{
                camera.addCallbackBuffer(mPreviewBuffer);
            }
        }
    }

    public void setFrameRect(Rect frameRect) {
        this.frameRect = frameRect;
    }

    /**
     * Tracks registration so onDestory unregisters only a registered receiver; Android throws
     * IllegalArgumentException for an unknown one.
     */
    private boolean isRegisterRedScan = false;
    private void registerRedScanReceiver() {
        isRegisterRedScan = true;
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.android.server.scannerservice.broadcast");
        mContext.registerReceiver(mRedReceiver, iFilter);
    }

    private void unRegisterRedScanReceiver() {
        isRegisterRedScan = false;
        mContext.unregisterReceiver(mRedReceiver);
    }

    private BroadcastReceiver mRedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String data = intent.getStringExtra("scannerdata");
            // Missing or empty scannerdata is ignored.
            if(null!=mCallback && data!=null && data.length()>0){
                mCallback.onSuccess(data);
            }
        }
    };
}
