/*
 * Camera scanning variant built on CameraUtils instead of CameraManager. The constructor sizes a
 * CameraUtils from the cached preview size. startScan opens it, starts the decoder and, once the
 * surface exists, starts preview with frameCallback; stopScan stops preview and closes the camera.
 * Decoding happens in frameCallback, which copies each frame, runs SDScanner.multiDecodeImage and
 * reports the first result. Red scan hand-over matches QuickScanDecoder, and the light is switched
 * through flash modes.
 */
package com.caldalor.scan.b;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caldalor.scan.b.inter.IScanResult;
import com.brivavio.ddscanner.SDScanner;

public class QuickScanDecoderB implements SurfaceHolder.Callback, Camera.PreviewCallback{

    private boolean isResumed = false;//是否resume状态
    private int maxDecodeNum = 1;//可识别条码最大数量
    private byte[] mPreviewBuffer;//预览缓冲区
    private int width;
    private int height;
    private boolean mSurfaceCreate;

    private Context mContext;
    private SurfaceHolder mSurfaceHolder;
    private SurfaceView mSurfaceView;
    private SDScanner mSDScanner;
    private IScanResult mCallback;
    private CameraUtils cameraUtils;

    public QuickScanDecoderB(Context context, IScanResult callback){
        FastScanUtil.getInstacne().register(context);
        mContext = context.getApplicationContext();
        width = FastScanUtil.getInstacne().getWidth();
        height = FastScanUtil.getInstacne().getHeight();
        mCallback = callback;
        mSDScanner = SDScanner.getInstance(mContext);
        mPreviewBuffer = FastScanUtil.getInstacne().getBuff(width*height*3/2);
        // CameraUtils gets the cached size once, here; the size is not re-read later.
        cameraUtils = new CameraUtils(width,height);
    }

    public void startScan(SurfaceView surfaceView){
        isResumed = true;
        if (!mSurfaceCreate) {
            mSurfaceView = surfaceView;
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        }
        try {
            if (cameraUtils.openCamera()) {
                // For device models whose name contains one of these strings, the decoder region
                // is fixed to 0,0,400,720 with param 5 set to 8.
                if (Build.MODEL.contains("HHT6A") || Build.MODEL.contains("HHT6C") || Build.MODEL.contains("HHT6D") || Build.MODEL.contains("HHT7A") || Build.MODEL.contains("HHT7B")) {
                    //竖向条码
                    mSDScanner.setDecoderRegion(0,0,400,720);
                    mSDScanner.setParams(5, 8);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mSDScanner.startScan();
        // When the surface already exists surfaceCreated will not fire again, so preview starts
        // here.
        if(mSurfaceCreate){
            cameraUtils.startPreview(mSurfaceView.getHolder(),frameCallback);
        }
        cameraUtils.isSupportZoom();
    }

    public CameraUtils getCameraUtils(){
         return cameraUtils;
    }

    public void stopScan() {
        // The flag makes repeated stopScan calls do nothing.
        if (isResumed) {
            isResumed = false;
            try{
                offLight();
                //释放相机
                if(cameraUtils!=null) {
                    cameraUtils.stopPreview();
                    cameraUtils.closeCamera();
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            //关闭解码器
            mSDScanner.stopScan();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try
        {
            // Preview starts only on the first creation; the flag is set afterwards even if
            // starting preview threw.
            if (!mSurfaceCreate) {
                if (cameraUtils!=null)
                    cameraUtils.startPreview(holder,frameCallback);
            }
        }catch (Exception e)
        {
            if (mCallback!=null)
            {
                mCallback.onFailed(e.toString());
            }
        }
        mSurfaceCreate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    private void startPreview(byte[] buffer, SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceCreate = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Decodes like frameCallback but re-arms nothing itself.
        if (data != null) {
            //调用SDSCanner接口：multiDecodeImage开始解码
            String[] datas = mSDScanner.multiDecodeImage(data, maxDecodeNum);
            if(null!=datas && datas.length>0){
                if(null!=mCallback){
                    mCallback.onSuccess(datas[0]);
                }
            }
        }
    }

    CameraUtils.FrameCallback frameCallback = new CameraUtils.FrameCallback() {
        @Override
        public void onFrameCallback(final byte[] data) {
            // The decoder gets its own copy, so later writes to data by the caller cannot affect
            // the decode.
            int length = data.length;
            byte[] copy = new byte[length];
            System.arraycopy(data, 0, copy, 0, length);
            System.currentTimeMillis();
            String[] datas = mSDScanner.multiDecodeImage(copy, maxDecodeNum);
            System.currentTimeMillis();
            if(null!=datas && datas.length>0){
                if(null!=mCallback){
                    mCallback.onSuccess(datas[0]);
                }
            }
        }
    };

    public void openRedScan() {
        // Broadcast results go to the same IScanResult while the camera is stopped.
        QuickScanRegister.getInstance(mContext).setResultCallback(mCallback);
        stopScan();
    }

    public void closeRedScan() {
        QuickScanRegister.getInstance(mContext).setResultCallback(null);
        startScan(mSurfaceView);
    }

    public void openLight(){

        // Torch mode keeps the light on continuously rather than flashing per capture.
        cameraUtils.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }
    public void offLight(){

        cameraUtils.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }



}
