/*
 * Plays short notification sounds, optionally with a 200 ms vibration, from a fixed set of raw
 * audio resources. init builds a SoundPool and loads each listed resource into it, recording
 * resource id to pool id in soundIdMap. It then fills soundMap with string names mapped to
 * resource ids. Callers play either by resource id through playSoundByMedia, or by name through
 * playSoundByIdName, which resolves the name in soundMap and then takes the resource-id path. All
 * state is static and shared, so init must run before any playback; before it, playing by resource
 * id logs an error and playing by name returns false.
 */
package com.sf.basebiz.utils;

import android.app.Service;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;

import com.sf.basebiz.R;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;

/**
 * @ClassName: SoundManager
 * @Description: 管理提示音播放单例类
 */
public class SoundManager {
    /**
     * Passed to Vibrator.vibrate, which takes milliseconds, so each vibration lasts 200 ms.
     */
    private static final long VIBRATE_DURATION = 200L;//震动时长
    /**
     * Cap on how many sounds the pool plays at the same time; both pool-creation branches in init
     * receive it.
     */
    private static final int MAX_STREAMS = 20;//最大声音流数目
    /**
     * Null until init runs, and init replaces it on every call, so calling init a second time
     * builds a fresh pool and reloads all samples.
     */
    private static SoundPool soundPool; // 声明 SoundPool 的引用
    /**
     * Keyed by R.raw resource id, valued by the id SoundPool.load returned; playSoundByMedia reads
     * it, and a second init overwrites each entry with the new pool's id.
     */
    private static final HashMap<Integer, Integer> soundIdMap = new HashMap<>(); // 存放声音ID(int)
    /**
     * Maps a public sound name to its R.raw id; a sound is reachable through playSoundByIdName
     * only if its name is registered here, even when its resource was loaded in init.
     */
    private static final HashMap<String, Integer> soundMap = new HashMap<>();//存放声音名称，string

    /**
     * 静态内部类实现单例的懒汉式
     */
    private static class SoundManagerHolder {
        /**
         * Created when the holder class is first loaded, which is the first getInstance call; the
         * instance carries no state because every field and working method of SoundManager is
         * static.
         */
        public static final SoundManager mSoundManager = new SoundManager();
    }

    public static SoundManager getInstance() {
        return SoundManagerHolder.mSoundManager;
    }

    private SoundManager() {
    }

    /**
     * 初始化
     */
    public static void init() {
        // SoundPool.Builder and AudioAttributes need API 21, so older devices fall back to the
        // legacy constructor below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(MAX_STREAMS);
            AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
            // Routes playback through the music stream, matching the legacy branch, so these
            // sounds follow the media volume.
            audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            AudioAttributes attr = audioAttributesBuilder.build();
            builder.setAudioAttributes(attr);
            soundPool = builder.build();
        } else {
            // Same stream limit and stream type as the builder path; the last argument is the
            // sample-rate quality, set to 0.
            soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        }
        // A resource can be played by playSoundByMedia only if it is in this array; an id left out
        // has no soundIdMap entry.
        int[] soundsId = {R.raw.alert, R.raw.error, R.raw.notify, R.raw.scan_repeat,
                R.raw.scan_success, R.raw.collect_money, R.raw.high_value_xpress,
                R.raw.seasonal_products, R.raw.dept_wanted, R.raw.oms_khzq, R.raw.sss_code_13,
                R.raw.sss_code_18, R.raw.sss_code_19_20, R.raw.sss_code_24, R.raw.sss_code_35,
                R.raw.sss_code_55_awsm, R.raw.gfxj, R.raw.ggdshkje, R.raw.ggfkfs, R.raw.gzq,
                R.raw.tpj, R.raw.xzp, R.raw.ydth, R.raw.ydzj, R.raw.yggpssj,
                R.raw.yggsfxx, R.raw.ypj, R.raw.message, R.raw.zfj, R.raw.message_collect_task, R.raw.int_arrive_all,
                R.raw.int_cod_return, R.raw.int_cold_selfpick,
                R.raw.int_double_dispatch, R.raw.int_export_d, R.raw.int_heavy_big,
                R.raw.int_high_iron, R.raw.int_high_value, R.raw.int_intra_send,
                R.raw.int_ltl, R.raw.int_no_50, R.raw.int_no_nake,
                R.raw.int_peak, R.raw.int_stowage_not, R.raw.int_third, R.raw.int_time_dispatch,
                R.raw.int_vip_cancel, R.raw.int_wine, R.raw.int_wooden, R.raw.int_wow,
                R.raw.int_home_install, R.raw.int_change_third_send, R.raw.fresh_shipment, R.raw.fragile_label, R.raw.high_value_damage,
                R.raw.back_voice, R.raw.dynamic_voice, R.raw.bag_wanted, R.raw.wtd_intlexp_pretest_exc, R.raw.wtd_intlexp_pretest_exc_cancel,
                R.raw.double_sided, R.raw.fw_tip_sound, R.raw.apple_tip_sound, R.raw.high_loss_tip_sound,
                R.raw.special_bill,R.raw.slow_type_code_sound,R.raw.stock_up,
                R.raw.fragile_bill,R.raw.store_bill,R.raw.drinks,R.raw.star_house_keeper,R.raw.batchs_out, R.raw.fly_ants,R.raw.channel_waybill, R.raw.repeat_bill
                ,R.raw.over_due_soon,R.raw.sub_main,R.raw.boxwaybill, R.raw.hv_unseal, R.raw.hv_container, R.raw.a_tag, R.raw.jpj, R.raw.double_send,
                R.raw.int_holiday_not_send,
                R.raw.special
                ,R.raw.xkxys
                ,R.raw.timeout
                ,R.raw.new_message_generate
				,R.raw.awsm_1
				,R.raw.chaoxiantp_1
				,R.raw.cktjj_1
				,R.raw.codthj_1
				,R.raw.cuipai_1
				,R.raw.djtjj_1
				,R.raw.dkhtsj_2
				,R.raw.dspj_1
				,R.raw.feiben_2
				,R.raw.gaojiazhi_2
				,R.raw.ggdshkje_2
				,R.raw.ggfkfs_2
				,R.raw.gjzps_2
				,R.raw.hkajbbj_2
				,R.raw.hkjhj_2
				,R.raw.jsj_1
				,R.raw.jxqzj_1
				,R.raw.jxqzj_2
				,R.raw.jyj_1
				,R.raw.jzj_2
				,R.raw.khzq_1
				,R.raw.kjjctx_1
				,R.raw.nbysxscj_2
				,R.raw.nbythj_1
				,R.raw.pgxfljj_1
				,R.raw.psj_1
				,R.raw.psj_2
				,R.raw.qtj_1
				,R.raw.sxbzj_1
				,R.raw.sxscj_2
				,R.raw.thj_1
				,R.raw.tjj_1
				,R.raw.tongzhipai_1
				,R.raw.wbzjc_2
				,R.raw.ypj_2
				,R.raw.ysczj_1
				,R.raw.yypsj_1
				,R.raw.zjj_1
				,R.raw.zlfhj_2
				,R.raw.zmj_2
				,R.raw.zmjqbpj_1

        };//声音资源ID
        for (int aSoundsId : soundsId) {
            // SoundPool.load returns at once and decodes in the background, so a sound requested
            // immediately after init may not be ready to play yet.
            soundIdMap.put(aSoundsId, soundPool.load(UiUtils.getContext(), aSoundsId, 1));
        }
        // Name registration runs after loading, but names only resolve to resource ids, so
        // soundMap is usable while samples are still decoding.
        addSoundToMap();
    }

    /**
     * 加入到map中。
     */
    private static void addSoundToMap() {
        // Each key repeats its resource name, e.g. "error" maps to R.raw.error; a resource loaded
        // in init but not put here, such as R.raw.special, can be played only by resource id.
        soundMap.put("alert", R.raw.alert);
        soundMap.put("error", R.raw.error);
        soundMap.put("notify", R.raw.notify);
        soundMap.put("scan_repeat", R.raw.scan_repeat);
        soundMap.put("scan_success", R.raw.scan_success);
        soundMap.put("collect_money", R.raw.collect_money);
        soundMap.put("high_value_xpress", R.raw.high_value_xpress);
        soundMap.put("seasonal_products", R.raw.seasonal_products);
        soundMap.put("dept_wanted", R.raw.dept_wanted);
        soundMap.put("oms_khzq", R.raw.oms_khzq);
        soundMap.put("sss_code_13", R.raw.sss_code_13);
        soundMap.put("sss_code_18", R.raw.sss_code_18);
        soundMap.put("sss_code_19_20", R.raw.sss_code_19_20);
        soundMap.put("sss_code_24", R.raw.sss_code_24);
        soundMap.put("sss_code_35", R.raw.sss_code_35);
        soundMap.put("sss_code_55_awsm", R.raw.sss_code_55_awsm);
        soundMap.put("gfxj", R.raw.gfxj);
        soundMap.put("ggdshkje", R.raw.ggdshkje);
        soundMap.put("ggfkfs", R.raw.ggfkfs);
        soundMap.put("gzq", R.raw.gzq);
        soundMap.put("tpj", R.raw.tpj);
        soundMap.put("xzp", R.raw.xzp);
        soundMap.put("ydth", R.raw.ydth);
        soundMap.put("ydzj", R.raw.ydzj);
        soundMap.put("yggpssj", R.raw.yggpssj);
        soundMap.put("yggsfxx", R.raw.yggsfxx);
        soundMap.put("ypj", R.raw.ypj);
        soundMap.put("message", R.raw.message);
        soundMap.put("zfj", R.raw.zfj);
        soundMap.put("message_collect_task", R.raw.message_collect_task);
        soundMap.put("timeout",R.raw.timeout);
        soundMap.put("int_arrive_all", R.raw.int_arrive_all);
        soundMap.put("int_cod_return", R.raw.int_cod_return);
        soundMap.put("int_cold_selfpick", R.raw.int_cold_selfpick);
        soundMap.put("int_double_dispatch", R.raw.int_double_dispatch);
        soundMap.put("int_export_d", R.raw.int_export_d);
        soundMap.put("int_heavy_big", R.raw.int_heavy_big);
        soundMap.put("int_high_iron", R.raw.int_high_iron);
        soundMap.put("int_high_value", R.raw.int_high_value);
        soundMap.put("int_intra_send", R.raw.int_intra_send);
        soundMap.put("int_ltl", R.raw.int_ltl);
        soundMap.put("int_no_50", R.raw.int_no_50);
        soundMap.put("int_no_nake", R.raw.int_no_nake);
        soundMap.put("int_peak", R.raw.int_peak);
        soundMap.put("int_stowage_not", R.raw.int_stowage_not);
        soundMap.put("int_third", R.raw.int_third);
        soundMap.put("int_time_dispatch", R.raw.int_time_dispatch);
        soundMap.put("int_vip_cancel", R.raw.int_vip_cancel);
        soundMap.put("int_wine", R.raw.int_wine);
        soundMap.put("int_wooden", R.raw.int_wooden);
        soundMap.put("int_wow", R.raw.int_wow);
        soundMap.put("int_home_install", R.raw.int_home_install);
        soundMap.put("int_change_third_send", R.raw.int_change_third_send);
        soundMap.put("fresh_shipment", R.raw.fresh_shipment);
        soundMap.put("fragile_label", R.raw.fragile_label);
        soundMap.put("high_value_damage", R.raw.high_value_damage);
        soundMap.put("back_voice",R.raw.back_voice);
        soundMap.put("dynamic_voice",R.raw.dynamic_voice);
        soundMap.put("bag_wanted",R.raw.bag_wanted);
        soundMap.put("wtd_intlexp_pretest_exc",R.raw.wtd_intlexp_pretest_exc);
        soundMap.put("wtd_intlexp_pretest_exc_cancel",R.raw.wtd_intlexp_pretest_exc_cancel);
        soundMap.put("double_sided",R.raw.double_sided);
        soundMap.put("fw_tip_sound",R.raw.fw_tip_sound);
        soundMap.put("apple_tip_sound",R.raw.apple_tip_sound);
        soundMap.put("high_loss_tip_sound",R.raw.high_loss_tip_sound);
        soundMap.put("special_bill",R.raw.special_bill);
        soundMap.put("slow_type_code_sound",R.raw.slow_type_code_sound);
        soundMap.put("stock_up",R.raw.stock_up);
        soundMap.put("fragile_bill",R.raw.fragile_bill);
        soundMap.put("store_bill",R.raw.store_bill);
        soundMap.put("drinks",R.raw.drinks);
        soundMap.put("star_house_keeper",R.raw.star_house_keeper);
        soundMap.put("batchs_out",R.raw.batchs_out);
        soundMap.put("fly_ants",R.raw.fly_ants);
        soundMap.put("channel_waybill",R.raw.channel_waybill);
        soundMap.put("repeat_bill",R.raw.repeat_bill);
        soundMap.put("over_due_soon",R.raw.over_due_soon);
        soundMap.put("sub_main", R.raw.sub_main);
        soundMap.put("boxwaybill", R.raw.boxwaybill);
        soundMap.put("hv_unseal", R.raw.hv_unseal);
        soundMap.put("hv_container", R.raw.hv_container);
        soundMap.put("a_tag",R.raw.a_tag);
        soundMap.put("jpj", R.raw.jpj);
        soundMap.put("double_send",R.raw.double_send);
        soundMap.put("int_holiday_not_send", R.raw.int_holiday_not_send);
        soundMap.put("xkxys", R.raw.xkxys);
        soundMap.put("new_message_generate", R.raw.new_message_generate);
		soundMap.put("awsm_1",R.raw.awsm_1);
		soundMap.put("chaoxiantp_1",R.raw.chaoxiantp_1);
		soundMap.put("cktjj_1",R.raw.cktjj_1);
		soundMap.put("codthj_1",R.raw.codthj_1);
		soundMap.put("cuipai_1",R.raw.cuipai_1);
		soundMap.put("djtjj_1",R.raw.djtjj_1);
		soundMap.put("dkhtsj_2",R.raw.dkhtsj_2);
		soundMap.put("dspj_1",R.raw.dspj_1);
		soundMap.put("feiben_2",R.raw.feiben_2);
		soundMap.put("gaojiazhi_2",R.raw.gaojiazhi_2);
		soundMap.put("ggdshkje_2",R.raw.ggdshkje_2);
		soundMap.put("ggfkfs_2",R.raw.ggfkfs_2);
		soundMap.put("gjzps_2",R.raw.gjzps_2);
		soundMap.put("hkajbbj_2",R.raw.hkajbbj_2);
		soundMap.put("hkjhj_2",R.raw.hkjhj_2);
		soundMap.put("jsj_1",R.raw.jsj_1);
		soundMap.put("jxqzj_1",R.raw.jxqzj_1);
		soundMap.put("jxqzj_2",R.raw.jxqzj_2);
		soundMap.put("jyj_1",R.raw.jyj_1);
		soundMap.put("jzj_2",R.raw.jzj_2);
		soundMap.put("khzq_1",R.raw.khzq_1);
		soundMap.put("kjjctx_1",R.raw.kjjctx_1);
		soundMap.put("nbysxscj_2",R.raw.nbysxscj_2);
		soundMap.put("nbythj_1",R.raw.nbythj_1);
		soundMap.put("pgxfljj_1",R.raw.pgxfljj_1);
		soundMap.put("psj_1",R.raw.psj_1);
		soundMap.put("psj_2",R.raw.psj_2);
		soundMap.put("qtj_1",R.raw.qtj_1);
		soundMap.put("sxbzj_1",R.raw.sxbzj_1);
		soundMap.put("sxscj_2",R.raw.sxscj_2);
		soundMap.put("thj_1",R.raw.thj_1);
		soundMap.put("tjj_1",R.raw.tjj_1);
		soundMap.put("tongzhipai_1",R.raw.tongzhipai_1);
		soundMap.put("wbzjc_2",R.raw.wbzjc_2);
		soundMap.put("ypj_2",R.raw.ypj_2);
		soundMap.put("ysczj_1",R.raw.ysczj_1);
		soundMap.put("yypsj_1",R.raw.yypsj_1);
		soundMap.put("zjj_1",R.raw.zjj_1);
		soundMap.put("zlfhj_2",R.raw.zlfhj_2);
		soundMap.put("zmj_2",R.raw.zmj_2);
		soundMap.put("zmjqbpj_1",R.raw.zmjqbpj_1);
    }

    /**
     * 通过音频ID播放
     *
     * @param sound 音频ID
     */
    public static void playSoundByMedia(int sound) {
        // Convenience overload that plays without vibrating.
        playSoundByMedia(sound, false);
    }

    /**
     * 通过音频ID播放
     *
     * @param sound 音频ID
     * @param isShock 是否同时震动
     */
    public static void playSoundByMedia(int sound, boolean isShock) {
        try {
            // Unboxing the map value throws when the resource was never loaded or init has not
            // run; the catch below logs it, and neither sound nor vibration happens.
            int soundId = soundIdMap.get(sound);
            // A pool id of 0 means the load did not produce a sample, so nothing plays, yet
            // vibration still follows when requested.
            if (soundId > 0) {
                // Arguments: left and right volume 1 (full), priority 1, loop 0 (play once), rate
                // 1 (normal speed).
                soundPool.play(soundId, 1, 1, 1, 0, 1);
            }
            if (isShock) {
                startVibrate();
            }
        } catch (Exception e) {
            // Errors are only logged; the caller gets no signal that playback failed.
            Log.e("BasebizTag", "SoundManager # playSoundByMedia error:" + e);
        }
    }

    /**
     * 播放声音
     * @param soundIdname 音频名称
     */

    public static boolean playSoundByIdName(String soundIdname){
        if(soundMap != null){
            // Two-step lookup: name to R.raw id here, then R.raw id to pool id inside
            // playSoundByMedia; e.g. "scan_success" resolves to R.raw.scan_success and plays that
            // sample.
            Integer number = soundMap.get(soundIdname);
            if(number !=null){
                // Playback by name always vibrates as well.
                playSoundByMedia(number,true);
                // true only means the name was registered; a failure inside playSoundByMedia is
                // swallowed there and this still returns true.
                return true;
            }
        }
        return false;
    }

    /**
     * 震动指定时间
     */
    public static void startVibrate() {
        // Takes the context from UiUtils rather than from the caller, so it can vibrate without an
        // Activity reference.
        Vibrator vibrator = (Vibrator) UiUtils.getContext().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }
    
}
