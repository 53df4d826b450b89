/*
 * Wraps a native barcode decoder in a lazily created singleton whose native methods come from the
 * library loaded by the static block. The constructor keeps the context and sets up encryption
 * when a device id is available. initLicense must run before decoding: it releases earlier native
 * state, checks or activates the license, and then sets up the frame size, a full-frame region and
 * default symbologies. Decoding also needs enableDecoding(true). Every decode overload chooses a
 * full-frame or region path from regionMode and reads the shared left/top/right/bottom bounds that
 * setImageRoi changes.
 */
package com.briderex.decoder;

import android.content.Context;
import android.util.SparseIntArray;

import com.brivavio.ddscanner.activate.DecodeEngine;
import com.brivavio.ddscanner.activate.Utility;
import com.brivavio.ddscanner.util.ImageUtils;
import com.brivavio.ddscanner.util.LogUtils;
import com.brivavio.ddscanner.util.StringUtils;

import java.util.ArrayList;

public class Decoder
{
    // 类实例
    private volatile static Decoder instance = null;
    // 上下文句柄，在创建解码器时传入
    private Context                 context  = null;

    // 允许解码
    private boolean decoderEnabled = false;

    /**
     * Frame size passed to InitDecoder; the one- and two-argument decode overloads read it in
     * full-frame mode, while the three-argument overload takes its own size.
     */
    private int width;


    private int height;


    /**
     * left/top/right/bottom hold inclusive pixel bounds of the region. initFsaDecoder resets them
     * to the whole frame; setImageRoi stores exclusive right and bottom minus one, so
     * setImageRoi(100, 50, 300, 250) leaves right 299 and bottom 249, a 200 by 200 region.
     */
    private int left;


    private int top;


    private int right;


    private int bottom;



    /**
     * Holds up to two decoded texts for checkSymbology to compare; it stays null until
     * initFsaDecoder succeeds.
     */
    private ArrayList<String> symbologyList = null;



    /**
     * Java-side record of each symbology id's state, 0 off and 1 on, filled for ids 1 to 53 by
     * setDecoderDefaults; it stays null until then.
     */
    private SparseIntArray mSymbologyArray = null;

    /**
     * Starts at 2, the same value setDecoderDefaults writes to the native side; only
     * setSecurityLevel changes it.
     */
    private int securityLevel = 2;

    // 7：不裁剪图像 8：按ROI裁剪图像
    private int regionMode = 7;

    // 加载扫描so
    static {
        // Every native method declared below resolves against this library, so it is loaded once
        // when the class is first used.
        try {
            System.loadLibrary("asdi");
        } catch (Exception e) {
            LogUtils.e("load so error");
        }
    }

    /**
     * 获取类实例
     *
     * @return
     */
    public static Decoder getInstance(Context context)
    {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and only the first caller's context is stored; later arguments are ignored.
        if (instance == null) {
            synchronized (Decoder.class) {
                if (instance == null) {
                    instance = new Decoder(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    private Decoder(Context context)
    {
        // Errors are only logged, so an instance is returned even when encryption setup fails.
        LogUtils.d("version:2.1.7");
        try {
            this.context = context;
            // InitEncrypt runs only when a device id is present; initLicense refuses to continue
            // without one.
            if (Utility.getIMEI(context) != null) {
                InitEncrypt(context);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Returns true only when InitDecoder returns 1. Only on success does it apply defaults and
     * create a new, empty comparison list for checkSymbology.
     */
    private boolean initFsaDecoder(int width, int height)
    {
        this.width = width;
        this.height = height;
        left = 0;
        top = 0;
        // Inclusive bounds: a 1280x720 frame gives right 1279 and bottom 719.
        right = width - 1;
        bottom = height - 1;

        // 初始化
        int initRslt = InitDecoder(width, height);
        LogUtils.d("initDecoder:" + initRslt);

        if (initRslt != 1) {
            // 初始化失败
            LogUtils.e("init Decoder failed: " + initRslt);
            return false;
        }

        // 默认进行一些设定
        setDecoderDefaults();

        // 检测条码
        symbologyList = new ArrayList<String>();

        return true;
    }

    /**
     * Required setup before decoding. It first releases the native decoder, then initializes at
     * once if the license check returns 1. Otherwise it starts activation and initializes only if
     * Utility.isValidDate passes. Any exception yields false.
     */
    public boolean initLicense(int width, int height)
    {
        LogUtils.trace();
        if (Utility.getIMEI(context) == null) {
            LogUtils.e("open failed,device without imei or android id!");
            return false;
        }
        LogUtils.d("device info:" + Utility.getIMEI(context));

        try {
            Disconnect();
            // 检查是否存在有效的license
            if (isTheLicenseVaild() == 1) {
                return initFsaDecoder(width, height);
            }

            LogUtils.d("license is not valid!");

            // This path runs only when the check above did not return 1, and the decoder is then
            // initialized only if the date check passes.
            DecodeEngine.startImmediatelyActivate(context);
            if(Utility.isValidDate()) {
                return initFsaDecoder(width, height);
            } else {
                LogUtils.e("date is not valid ");
                return false;
            }

        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * 允许或者禁止解码
     *
     * @param allow true 允许 false禁止
     */
    public void enableDecoding(boolean allow)
    {
        decoderEnabled = allow;
    }

    /**
     * 获取解码允许状态
     *
     * @return true 允许 false禁止
     */
    public boolean isDecodingEnabled()
    {
        return decoderEnabled;
    }

    /**
     * 释放句柄
     */
    public static void  destroyInstance()
    {
        // Releases the native decoder but keeps the singleton reference, so later getInstance
        // calls return this same object.
        LogUtils.trace();

        synchronized (Decoder.class) {
            try {
                // 释放所有的资源
                if (null != instance) {
                    instance.Disconnect();
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * 对解码器的默认设置做设定
     */
    private void setDecoderDefaults()
    {
        // 设定搜索时长
        SetDecodeSearchLimit(200);
        // 设定搜索执行时间
        SetDecodeAttemptLimit(400);

        // A fresh map on each run, so any earlier setSymbology changes are lost when initLicense
        // runs again.
        mSymbologyArray = new SparseIntArray();

        // Disables every id from 1 to 53 first, so after the enables below exactly the six listed
        // ids are on, both natively and in the map.
        for (int i = 1; i <= 53; i++) {
            mSymbologyArray.put(i, 0);
            DisableSymbology(i);
        }

        // The map entries and the native enables below list the same six ids; change both together
        // so getSymbologyValue keeps matching the native state.
        mSymbologyArray.put(3, 1);
        mSymbologyArray.put(4, 1);
        mSymbologyArray.put(10, 1);
        mSymbologyArray.put(17, 1);
        mSymbologyArray.put(19, 1);
        mSymbologyArray.put(15, 1);

        EnableSymbology(3);
        EnableSymbology(4);
        EnableSymbology(10);
        EnableSymbology(17);
        EnableSymbology(19);
        EnableSymbology(15);

        // 128码设置
        setDecoderConfig(DecoderTagConfig.TAG_C128_SECURITY_LEVEL, 2);
        // Code 128 tags: security level 2, which matches the securityLevel field, short margin 0
        // and damage improve 1.
        setDecoderConfig(DecoderTagConfig.TAG_C128_SHORT_MARGIN, 0);
        setDecoderConfig(DecoderTagConfig.TAG_C128_DAMAGE_IMPROVE, 1);
    }

    /**
     * 解析图像内容
     *
     * @param image  原始yuvframe图像数据
     * @param width  原始图像宽度
     * @param height 原始图像高度
     * @return 解码器结果实例
     */
    public synchronized DecodeResult decode(byte[] image, int width, int height)
    {
        // Synchronized. Returns null while decoding is disabled, and otherwise a result that stays
        // empty if regionMode is neither 7 nor 8 or if decoding throws.
        LogUtils.trace();
        if (!decoderEnabled) {
            return null;
        }
        DecodeResult rslt = new DecodeResult();

        try {
            // 禁止解码时直接返回空结果
            if (isDecodingEnabled() == false) {
                return rslt;
            }

            if(regionMode == 7) {
                // 分析图像
                DecodeImage(image, rslt, width, height);
            } else if(regionMode == 8) {
                // The cut image has the ROI's size, its start and size rounded down to even as
                // cutYuv420 does.
                image = ImageUtils.cutYuv420(image,left, top, right, bottom, width, height);
                // Worked example: left 101, top 50, right 299, bottom 249 gives (299 - 100 + 1) &
                // ~1 = 200 and (249 - 50 + 1) & ~1 = 200, so the cut frame is 200 by 200.
                DecodeImage(image, rslt, (right - (left & ~1) + 1) & ~1, (bottom - (top & ~1) + 1) & ~1);
            }
        }
        catch (Exception ex) {
            LogUtils.e(ex);

        }

        return rslt;
    }

    /**
     * 查找所有的条码
     *
     * @param image
     * @param codeNum 尝试的总条码个数
     * @return
     */
    public DecodeResult[] decode(byte[] image, int codeNum)
    {
        LogUtils.trace();
        if (!decoderEnabled) {
            return null;
        }
        int nRslt = 0;
        DecodeResult[] result = null;
        if(regionMode == 7) {
            // Corners are given clockwise from top-left (TL, TR, BR, BL) in full-frame
            // coordinates, built from the stored bounds.
            setDecoderImageRoi(left, top, right, top, right, bottom, left, bottom);
            long sTime = System.currentTimeMillis();
            nRslt = DecodeImageMultiBarcode(image, width, height, codeNum);
            LogUtils.d("decode time:" + (System.currentTimeMillis()-sTime));
        } else if(regionMode == 8) {

            // Inclusive bounds give the size directly: left 100 and right 299 give w = 200.
            int w =  right-left+1;
            int h =  bottom-top+1;

            // The full frame is passed, the crop rectangle goes to setDecoderImageCrop, and the
            // ROI and center are given in crop coordinates starting at 0.
            setDecoderImageCrop(left,top,right,bottom);
            setDecoderImageCenter(w/2, h/2);
            setDecoderImageRoi(0, 0, w-1, 0, w-1, h-1, 0, h-1);
            nRslt = DecodeImageMultiBarcode(image, w, h, codeNum);
        }

        // Returns null when nothing is found. Otherwise the array has nRslt slots, and any slot
        // whose result has length 0 stays null, so callers must check each entry.
        if (nRslt > 0) {
            result = new DecodeResult[nRslt];
            for (int i = 0; i < nRslt; i++) {
                DecodeResult rslt = new DecodeResult();
                GetMultiResult(rslt, i);
                if (rslt.length > 0) {
                    result[i] = rslt;
                }
            }
        }
        return result;
    }

    /**
     * 解码
     *
     * @param image
     * @return
     */
    public DecodeResult decode(byte[] image)
    {
        // Same paths as the multi-code overload but asks for one code and reads only index 0. When
        // nothing is found it returns an empty result, not null.
        LogUtils.trace();
        if (!decoderEnabled) {
            return null;
        }

        int nRslt = 0;
        DecodeResult rslt = new DecodeResult();

        try {

            if(regionMode == 7) {
                setDecoderImageRoi(left, top, right, top, right, bottom, left, bottom);
                long sTime = System.currentTimeMillis();
                nRslt = DecodeImageMultiBarcode(image, width, height, 1);
                LogUtils.d("decode time:" + (System.currentTimeMillis()-sTime));
            } else if(regionMode == 8) {

                int w =  right-left+1;
                int h =  bottom-top+1;

                setDecoderImageCrop(left,top,right,bottom);
                setDecoderImageCenter(w/2, h/2);
                setDecoderImageRoi(0, 0, w-1, 0, w-1, h-1, 0, h-1);
                nRslt = DecodeImageMultiBarcode(image, w, h, 1);
            }

            if (nRslt > 0) {
                GetMultiResult(rslt, 0);
                int i = rslt.length;
            }
        } catch (Exception ex)
        {
            LogUtils.e(ex);
        }
        return rslt;
    }

    /**
     * 获取条码的开启状态
     *
     * @param sym 查看的条码
     * @return 0：表示关闭 1：表示打开 -1：表示没有这个条码
     */
    public int getSymbologyValue(int sym)
    {
        try {
            LogUtils.trace();
            // Returns -1 for ids outside 1 to 53. Before initLicense the map is null, and the
            // resulting exception is caught, so -1 is returned then too.
            return mSymbologyArray.get(sym, -1);
        } catch (Exception ex)
        {
            LogUtils.e(ex);
        }
        return -1;
    }

    /**
     * 是否存在有效的证书
     *
     * @return
     */
    public boolean isThereValidLicense()
    {
        // True only when the native check returns exactly 1, the same test initLicense uses.
        return isTheLicenseVaild() == 1;
    }

    /**
     * 加密
     *
     * @param text
     * @return
     */
    public String Encrypt(String text)
    {
        return EncryptText(text);
    }

    /**
     * 获取加密数据
     *
     * @return
     */
    public String FsaDecoderGetEncryptData()
    {
        return getEncryptData();
    }

    /**
     * 设置墨点搜索限制
     *
     * @param selMode
     * @return
     */
    public int setInkSpotSearchLimit(int selMode)
    {
        return setDecoderInkSpotSearchLimit(selMode);
    }

    public int setInkSpotMode(int selMode)
    {
        return setDecoderInkSpot(selMode);
    }

    public int createDecoder(int w, int h)
    {
        // Calls InitDecoder directly, without updating width, height, bounds or defaults the way
        // initFsaDecoder does.
        return InitDecoder(w, h);
    }

    public void FsaDecoderProcessImage(byte[] image, DecodeResult rslt, int width, int height)
    {
        DecodeImage(image, rslt, width, height);
    }

    public void destroyDecoder()
    {
        Disconnect();
    }

    public boolean enableSymbology(int sym)
    {
        // Neither this nor disableSymbology updates mSymbologyArray; setSymbology does.
        return EnableSymbology(sym) == 1;
    }

    public boolean disableSymbology(int sym)
    {
        return DisableSymbology(sym) == 1;
    }

    public void setSearchTimeout(int limit)
    {
        SetDecodeSearchLimit(limit);
    }
    public void setDecodingTimeout(int limit)
    {
        SetDecodeAttemptLimit(limit);
    }

    /**
     * 依据设置配置表，打开或关闭配置条码
     *
     * @param sym
     * @param isEnabled
     * @return
     */
    public boolean setSymbology(int sym, int isEnabled)
    {
        // The map changes only after the native call reports 1; an isEnabled value other than 0 or
        // 1 returns false without any call.
        try {
            LogUtils.trace();
            if (isEnabled == 0) {
                if (disableSymbology(sym)) {
                    mSymbologyArray.put(sym, 0);
                    return true;
                }
            } else if (isEnabled == 1) {
                if (enableSymbology(sym)) {
                    mSymbologyArray.put(sym, 1);
                    return true;
                }
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }

        return false;
    }


    public void setRegionMode(int regionMode) {
        // Not validated; values other than 7 and 8 make every decode path skip decoding.
        this.regionMode = regionMode;
    }

    public int getRegionMode() {
        return regionMode;
    }

    public boolean setImageRoi(int l, int t, int r, int b) {
        LogUtils.trace();
        try {
            // Right and bottom are exclusive here; an empty or inverted rectangle is rejected, and
            // bounds are not checked against the frame size.
            if(l<r && t < b) {
                left = l;
                top = t;
                right = r-1;
                bottom = b-1;
                return true;
            }
        } catch (Exception ex){
            LogUtils.e(ex);
        }
        return false;
    }

    public int getSecurityLevel() {
        return securityLevel;
    }

    public boolean setSecurityLevel(int securityLevel) {
        // The field is stored even when the native call does not return 1.
        this.securityLevel = securityLevel;
        return setDecoderConfig(DecoderTagConfig.TAG_C128_SECURITY_LEVEL, this.securityLevel) == 1;
    }

    /**
     * Accepts a read only when two reads in a row give the same text. The first call stores the
     * text and returns an empty result; the second returns rslt if the two texts are equal,
     * otherwise an empty result. The list is cleared in both cases, so after reads "A" then "B",
     * "B" must be read twice more.
     */
    private DecodeResult checkSymbology(DecodeResult rslt) {
        DecodeResult decodeResult = new DecodeResult();
        LogUtils.trace();
        try {
            String text = StringUtils.getBarcodeString(rslt.byteBarcodeData);
            symbologyList.add(text);
            // 未凑齐两次结果时保留已有结果
            if (symbologyList.size() != 2) {
                return decodeResult;
            }
            String text_1 = symbologyList.get(0);
            String text_2 = symbologyList.get(1);
            if (text_1.equals(text_2)) {
                symbologyList.clear();
                return rslt;
            }
        } catch (Exception ex) {
            LogUtils.e(ex);
        }
        symbologyList.clear();
        return decodeResult;
    }


    /**
     * 初始化加密
     */
    private native int InitEncrypt(Object obj);

    /**
     * @param width ： 输入图像的宽
     * @param height： 输入图像的高
     */
    private native int InitDecoder(int width, int height);

    /**
     * 释放解码器
     *
     * @return
     */
    private native int Disconnect();

    /**
     * Returns 1 for a valid license, the value all callers test for.
     */
    private native int isTheLicenseVaild();

    private native int DecodeImage(byte[] image, DecodeResult rslt, int width, int height);


    /**
     * Index runs from 0 to one less than the count returned by the last DecodeImageMultiBarcode.
     */
    private native int GetMultiResult(DecodeResult rslt, int nIndex);

    private native int SetDecodeSearchLimit(int nPickCount);

    private native int SetDecodeAttemptLimit(int nFullsearch);

    private native int EnableSymbology(int nCodeType);

    private native int DisableSymbology(int nCodeType);

    private native String EncryptText(String text);

    private native String getEncryptData();

    /**
     * @param topLeftX     ROI左上角x位置(原图位置)
     * @param topLeftY     ROI左上角y位置(原图位置)
     * @param topRightX    ROI右上角x位置(原图位置)
     * @param topRightY    ROI右上角y位置(原图位置)
     * @param bottomRightX ROI右下角x位置(原图位置)
     * @param bottomRightY ROI右下角y位置(原图位置)
     * @param bottomLeftX  ROI左下角x位置(原图位置)
     * @param bottomLeftY  ROI左下角y位置(原图位置)
     * @return
     */
    private native int setDecoderImageRoi(int topLeftX, int topLeftY, int topRightX, int topRightY,
                                          int bottomRightX, int bottomRightY, int bottomLeftX,
                                          int bottomLeftY);

    /**
     * @param leftF   裁剪区域左位置
     * @param topF    裁剪区域上位置
     * @param rightF  裁剪区域右位置
     * @param bottomF 裁剪区域下位置
     * @return
     */
    private native int setDecoderImageCrop(int leftF, int topF, int rightF, int bottomF);

    private native int setDecoderImageCenter(int centerX, int centerY);

    private native int setDecoderInkSpotSearchLimit(int nLevel);

    private native int setDecoderInkSpot(int mode);

    /**
     * 解码同时查找多个条码
     *
     * @param pYuvFrameData
     * @param FrameWidth
     * @param FrameHeight
     * @param codeNum
     * @return 大于0时为查找到的条码总个数
     */
    private native int DecodeImageMultiBarcode(byte[] pYuvFrameData, int FrameWidth,
                                               int FrameHeight, int codeNum);

    /**
     * 设置解码器配置项
     * @param tag
     * @param value
     * @return
     */
    private native int setDecoderConfig(int tag, int value);
}
