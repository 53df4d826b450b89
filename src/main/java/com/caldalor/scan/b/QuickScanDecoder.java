/*
 * Camera scanning behind the IScanDecoder interface, using the shared SDScanner. The constructor
 * picks the preview size: a fixed 1280x720 when DdScanUtil.isBaQiang() is true, otherwise the
 * cached size. It also takes a pooled buffer and gets the decoder. startScan opens and configures
 * the camera, applies opsDecoder, starts the decoder and starts preview if the surface already
 * exists. Frames decode and re-arm as in FastScan. openRedScan hands the result callback to
 * QuickScanRegister and stops camera scanning; closeRedScan takes it back and restarts.
 */
package com.caldalor.scan.b;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.caldalor.scan.b.camera.CameraManager;
import com.caldalor.scan.b.inter.IScanResult;
import com.caldalor.scan.callback.IScanDecoder;
import com.brivavio.ddscanner.SDScanner;

public class QuickScanDecoder implements SurfaceHolder.Callback, Camera.PreviewCallback, IScanDecoder{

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
    private CameraManager mCameraManager;
    private int[] opsDecoder;

    public QuickScanDecoder(Context context,int[] ops, IScanResult callback){
        FastScanUtil.getInstacne().register(context);
        mContext = context.getApplicationContext();
        if(DdScanUtil.isBaQiang()){
            // Fixed size for the isBaQiang case, e.g. a 1,382,400-byte buffer.
            width = 1280;
            height = 720;
        }else{
            width = FastScanUtil.getInstacne().getWidth();
            height = FastScanUtil.getInstacne().getHeight();
        }
        mCallback = callback;
        mCameraManager = new CameraManager(mContext);
        mSDScanner = SDScanner.getInstance(mContext);
        mPreviewBuffer = FastScanUtil.getInstacne().getBuff(width*height*3/2);
        // Each id is switched on with value 1 in startScan.
        opsDecoder=ops;
    }

    @Override
    public void startScan(SurfaceView surfaceView){
        isResumed = true;
        if (!mSurfaceCreate) {
            mSurfaceView = surfaceView;
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(this);
        }
        // Camera setup errors are printed and swallowed, so the decoder is still started below.
        try {
            //开启相机
            if (mCameraManager.openCamera()) {
                //设置相机参数
                Camera.Size size = mCameraManager.setCameraParameters(width, height);
                //注意这里实际设置的预览width与height不是上面传入的width height
                if(width!=size.width || height!=size.height){
                    width = size.width;
                    height = size.height;
                    mPreviewBuffer = FastScanUtil.getInstacne().getBuff(width * height * 3 / 2);
                    FastScanUtil.getInstacne().cacheWH(width, height);
                }
                // Only on this path is the decoder opened here, with the granted size and the
                // fixed region 0,0,400,720.
                if (DdScanUtil.isBaQiang()) {
                    mSDScanner.open(width, height);
                    //竖向条码
                    mSDScanner.setDecoderRegion(0,0,400,720);
                    mSDScanner.setParams(5, 8);
                }
                if(opsDecoder!=null&&opsDecoder.length>0){
                    for (int op : opsDecoder) {
                        mSDScanner.setParams(op,1);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mSDScanner.startScan();
        // If the surface already exists surfaceCreated will not fire again, so preview starts
        // here.
        if(mSurfaceCreate){
            startPreview(mPreviewBuffer, mSurfaceView.getHolder());
        }
    }


    @Override
    public void stopScan() {
        // The flag makes repeated stopScan calls do nothing.
        if (isResumed) {
            isResumed = false;
            // Camera failures are caught so that the decoder is still stopped below.
            try{
                offLight();
                //释放相机
                mCameraManager.releaseCamera();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            //关闭解码器
            mSDScanner.stopScan();
            // Hands mPreviewBuffer back to the shared pool.
            FastScanUtil.getInstacne().cacheBuff(mPreviewBuffer);
        }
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
        // A null frame skips decoding but still re-arms below.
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
            // Per device check, either a one-shot callback is installed for the next frame or the
            // buffer is returned to the camera queue.
            if(DdScanUtil.valid8_Device()){
                //这类设备用单次回调实现循环识别
                camera.setOneShotPreviewCallback(this);
            }else{
                camera.addCallbackBuffer(mPreviewBuffer);
            }
        }
    }

    @Override
    public void openRedScan() {
        // The callback is handed over before the camera stops, so broadcast results reach the same
        // IScanResult.
        QuickScanRegister.getInstance(mContext).setResultCallback(mCallback);
        stopScan();
    }

    @Override
    public void closeRedScan() {
        // Clearing the callback stops broadcast results from reaching it before camera scanning
        // restarts with the saved view.
        QuickScanRegister.getInstance(mContext).setResultCallback(null);
        startScan(mSurfaceView);
    }

    @Override
    public void openLight(){
        mCameraManager.openLight();
    }
    @Override
    public void offLight(){
        mCameraManager.offLight();
    }
}
