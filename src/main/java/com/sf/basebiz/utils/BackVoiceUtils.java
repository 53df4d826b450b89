/*
 * Plays the back_voice sound once, after a short delay on the main thread, when any intercept
 * result in the list carries the pp_return code. It does this only when the scene allows back
 * voice.
 */
package com.sf.basebiz.utils;

import com.sf.basebiz.R;
import com.sf.basebiz.bean.InterceptBean;

import java.util.List;

/**
 * @Description: com.sf.basebiz.utils - 派件语音播报 拒签原因播报
 * 废弃
 */
@Deprecated
public class BackVoiceUtils {
    private static final String PPRETURN = "pp_return";

    public static void playBackVoice(List<InterceptBean> beanList, int typeScene) {
        if (!InterceptSceneUtils.isApplyScene(InterceptSceneUtils.TYPE_BACK_VOICE, typeScene)) {
            return;
        }
        // The list is read when the task runs 200 ms later, so changes made to it in the meantime
        // are seen.
        UiUtils.getMainThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean voice = false;
                for (InterceptBean bean : beanList) {
                    if (PPRETURN.equals(bean.getCode())) {
                        voice = true;
                        break;
                    }
                }
                if (voice) {
                    SoundManager.playSoundByMedia(R.raw.back_voice, true);
                }
            }
        }, 200);
    }
}
