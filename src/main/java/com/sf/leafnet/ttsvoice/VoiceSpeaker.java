package com.sf.leafnet.ttsvoice;

import android.content.Context;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import com.tencent.mars.xlog.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 播报队列：按顺序用系统 TextToSpeech 念出 VoiceSynthesize 组装的文本
 */
public class VoiceSpeaker {
    private static final String TAG = "VoiceSpeaker";

    private static final VoiceSpeaker INSTANCE = new VoiceSpeaker();

    private TextToSpeech mTts;
    private boolean mReady;
    private float mPlayRatio = 1f;
    private long mMinPlayEnd;
    private long mMaxPlayEnd = Long.MAX_VALUE;
    /** Texts waiting for the engine, each with the time it was queued. */
    private final Deque<Object[]> mPending = new ArrayDeque<>();

    private VoiceSpeaker() {
    }

    public static VoiceSpeaker getInstance() {
        return INSTANCE;
    }

    /**
     * Share of normal speaking time an announcement takes: 0.85 speaks at 1 / 0.85 of the normal
     * rate.
     */
    public synchronized void setPlayRatio(float playRatio) {
        if (playRatio > 0) {
            mPlayRatio = playRatio;
            if (mTts != null) {
                mTts.setSpeechRate(1f / mPlayRatio);
            }
        }
    }

    /**
     * minPlayEnd: silence in ms after each announcement; maxPlayEnd: an announcement that waited
     * longer than this many ms for the engine is dropped instead of spoken late.
     */
    public synchronized void setMinMaxPlayEnd(long minPlayEnd, long maxPlayEnd) {
        mMinPlayEnd = minPlayEnd;
        mMaxPlayEnd = maxPlayEnd;
    }

    public synchronized void init(Context context) {
        if (mTts != null) {
            return;
        }
        mTts = new TextToSpeech(context.getApplicationContext(), status -> onInit(status == TextToSpeech.SUCCESS));
    }

    private synchronized void onInit(boolean success) {
        if (!success || mTts == null) {
            Log.e(TAG, "text to speech not available");
            mPending.clear();
            return;
        }
        mReady = true;
        mTts.setSpeechRate(1f / mPlayRatio);
        long now = SystemClock.elapsedRealtime();
        while (!mPending.isEmpty()) {
            Object[] item = mPending.poll();
            if (now - (Long) item[1] <= mMaxPlayEnd) {
                speak((String) item[0]);
            }
        }
    }

    /**
     * Queues text behind what is being spoken; before the engine is ready it waits (see
     * setMinMaxPlayEnd).
     */
    public synchronized void putQueue(String text) {
        if (text == null || text.isEmpty() || mTts == null) {
            return;
        }
        if (mReady) {
            speak(text);
        } else {
            mPending.add(new Object[]{text, SystemClock.elapsedRealtime()});
        }
    }

    private void speak(String text) {
        mTts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        if (mMinPlayEnd > 0) {
            mTts.playSilentUtterance(mMinPlayEnd, TextToSpeech.QUEUE_ADD, null);
        }
    }

    public synchronized void release() {
        mPending.clear();
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        mReady = false;
    }
}
