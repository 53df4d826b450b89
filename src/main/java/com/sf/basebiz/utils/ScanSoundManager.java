/*
 * Plays scan feedback sounds and vibration from one lazily created singleton. The constructor
 * loads five fixed sounds plus every ScanSoundEnum sound into a SoundPool. playBeepSoundAndVibrate
 * picks a sound by PlayBeenEnum type and can also vibrate for 200 ms. The chosen success sound is
 * stored in preferences as a raw resource id and mapped to a loaded sound id at play time, falling
 * back to the default success sound.
 */
package com.sf.basebiz.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import com.sf.basebiz.R;
import com.sf.basebiz.constant.PlayBeenEnum;
import com.sf.baseutils.PreferenceUtils;
import com.sf.leafnet.xlog.LeafnetAppContext;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

public class ScanSoundManager {
    private final String TAG = "ScanSoundManager";
    // 播放相关
    /**
     * Sound池对象
     */
    private SoundPool mSoundPool;


    /**
     * 成功的id
     */
    private int mSuccessSourceId;

    /**
     * 错误的id
     */
    private int mErrorSourceId;


    /**
     * 重复的id
     */
    private int mRepeatSourceId;

    /**
     * 提醒类型的id
     */
    private int mAlertSourceId;

    /**
     * 通知类型的id
     */
    private int mNotifySourceId;

    /**
     * 播放音量，默认值设置为1F
     */
    private static final float SOUND_RATE = 1F;

    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * 适配用户设置不同成功的声音
     */
    private static final HashMap<Integer, Integer> successSoundIdMap = new HashMap<>();

    /**
     * The preference under this key holds a raw resource id, not a SoundPool id; -1 means nothing
     * has been chosen.
     */
    private static final String KEY_SUCCESS_RES_ID = "key_success_sound_res_id";

    private ScanSoundManager() {
        initSound();
    }

    /**
     * Holder idiom: the instance, and with it all sound loading, is created on the first
     * getInstance call. Class initialisation makes sure only one instance is ever built, even
     * across threads.
     */
    private static class ScanSoundManagerHolder {
        public static final ScanSoundManager mScanSoundManager = new ScanSoundManager();
    }


    public static ScanSoundManager getInstance() {
        return ScanSoundManagerHolder.mScanSoundManager;
    }


    /**
     * 初始化声音资源
     */
    private void initSound() {
        // 版本兼容处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LOLLIPOP API 版本
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(5);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // The legacy stream type STREAM_SYSTEM gives API 21+ playback the same stream as the
            // older constructor below.
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            builder.setAudioAttributes(attrBuilder.build());
            mSoundPool = builder.build();
        } else {
            // Pre-21 constructor: at most 20 streams play at once, and the last argument is the
            // sample-rate converter quality.
            mSoundPool = new SoundPool(20, AudioManager.STREAM_SYSTEM, 5);
        }
        // load returns its id at once but loads asynchronously, and playing before loading
        // finishes produces no sound.
        mSuccessSourceId = mSoundPool.load(LeafnetAppContext.getAppContext(), R.raw.scan_success, 1);
        mRepeatSourceId = mSoundPool.load(LeafnetAppContext.getAppContext(), R.raw.scan_repeat, 1);
        mErrorSourceId = mSoundPool.load(LeafnetAppContext.getAppContext(), R.raw.error, 1);
        mAlertSourceId = mSoundPool.load(LeafnetAppContext.getAppContext(), R.raw.alert, 1);
        mNotifySourceId = mSoundPool.load(LeafnetAppContext.getAppContext(), R.raw.notify, 1);

        for(ScanSoundEnum sse:ScanSoundEnum.values()){
            // Maps each enum's raw resource id to its loaded sound id. scan_success is loaded
            // twice, once for mSuccessSourceId and once here as SCAN_SOUND_SUCCESS_0.
            successSoundIdMap.put(sse.getSoundResId(), mSoundPool.load(LeafnetAppContext.getAppContext(), sse.getSoundResId(), 1));
        }
    }

    /**
     * 重复的声音
     */
    private synchronized void playRepeatSound(){
        Log.i("BasebizTag", TAG + " # playRepeatSound:");
        // Plays with left and right volume 1, priority 0, no loop and normal rate.
        mSoundPool.play(mRepeatSourceId, SOUND_RATE, SOUND_RATE, 0, 0, 1f);
    }
    /**
     * 根据类型播放扫码声音
     */
    private void initBeepSound(PlayBeenEnum listener){
        // Types not listed in this chain play nothing.
        if (listener == PlayBeenEnum.SCAN_REPEAT){
            playRepeatSound();
        }else if (listener == PlayBeenEnum.SCAN_SUCCESS){
            Log.i(TAG, " playSuccess : " + listener);
            playSuccessSound();
            Log.i(TAG, " playSuccess complete: " + listener);
        }else if (listener == PlayBeenEnum.SCAN_ERROR){
            mSoundPool.play(mErrorSourceId, SOUND_RATE, SOUND_RATE, 0, 0, 1f);
        }else if (listener == PlayBeenEnum.SCAN_ALERT) {
            mSoundPool.play(mAlertSourceId, SOUND_RATE, SOUND_RATE, 0, 0, 1f);
        }else if (listener == PlayBeenEnum.SCAN_NOTIFY) {
            mSoundPool.play(mNotifySourceId, SOUND_RATE, SOUND_RATE, 0, 0, 1f);
        }
    }

    /**是否播放成功、失败声音和震动
     * @param listener
     * @param playSound   失败、成功、是否播放声音
     * @param isVibrate   失败、成功、是否震动
     */
    public void playBeepSoundAndVibrate(PlayBeenEnum listener, boolean playSound, boolean isVibrate) {
        Log.i("BasebizTag", TAG + " # playBeepSoundAndVibrate listener:" + listener);
        // Any exception from playing or vibrating is logged and swallowed here.
        try {
            if (playSound) {
                initBeepSound(listener);
            }
            if (isVibrate) {
                Vibrator vibrator = (Vibrator) LeafnetAppContext.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }catch (Exception e){
            Log.e("BasebizTag", TAG + " # playBeepSoundAndVibrate error:" + e);
        }
    }

    public void setSuccessSound(int resId){
        PreferenceUtils.putInt(KEY_SUCCESS_RES_ID, resId);
    }


    public int getSuccessSound(){
        // Returns -1 when the user has not chosen a sound.
        return PreferenceUtils.getInt(KEY_SUCCESS_RES_ID, -1);
    }

    public int getDefaultSuccessResId(){
        int resId = getSuccessSound();
        // Returns a raw resource id for selection screens, unlike getSuccessSoundResId, which
        // returns a SoundPool id.
        if(resId == -1){
            resId = R.raw.scan_success;
        }
        return resId;
    }


    public Integer getSuccessSoundByResId(int ResId){
        // Null for a resource id that is not one of ScanSoundEnum's sounds.
        Integer soundId  = successSoundIdMap.get(ResId);
        if(soundId != null){
            return soundId;
        }
        return null;
    }


    /**
     * Resolves the sound to play from the stored resource id. For example, stored scan_success3
     * gives its id from successSoundIdMap, while -1 or an unknown id gives mSuccessSourceId.
     */
    public int getSuccessSoundResId(){
        int resId = getSuccessSound();
        if(-1 == resId){
            return mSuccessSourceId;
        }

        Integer soundId = getSuccessSoundByResId(resId);
        if(soundId != null){
            return soundId;
        }
        return mSuccessSourceId;
    }

    private void playSuccessSound(){
        mSoundPool.play(getSuccessSoundResId(), SOUND_RATE, SOUND_RATE, 0, 0, 1f);
    }


    /**
     * 扫描成功时播放示例声音
     *
     */
    public void playSampleSuccessSound(int ResId) {
        // A resource id outside ScanSoundEnum plays nothing.
        Integer soundId = getSuccessSoundByResId(ResId);
        if(soundId != null){
            mSoundPool.play(soundId, SOUND_RATE, SOUND_RATE, 0, 0, 1f);
        }
    }


    /**
     * 播放有按扫描主按键时的声音
     *
     * @param isPlaySound 未使用
     */
    public void playSubMainSound(boolean isPlaySound){
        // Played through SoundManager rather than the pool, whatever the flag says.
        SoundManager.playSoundByMedia(R.raw.sub_main);
    }



    public void releasePool(){
        if(mSoundPool != null){
            mSoundPool.release();
        }
    }

}
