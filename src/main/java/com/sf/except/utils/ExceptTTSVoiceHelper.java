package com.sf.except.utils;

import com.sf.leafnet.ttsvoice.TtsVoiceHelper;

/**
 * 异常模块的语音播报：初始化与释放同 TtsVoiceHelper（静态方法继承自它）
 */
public class ExceptTTSVoiceHelper extends TtsVoiceHelper {
}
