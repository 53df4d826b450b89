package com.sf.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bookkeeping of alias push messages per channel id: which were handed to the app (so a
 * redelivered message is dropped) and which confirms the server has not acknowledged yet (resent
 * with each heartbeat as "msgId:status"). Kept in a preferences file per channel id.
 */
public enum ConfirmLogic {
    INSTANCE;

    private static final String SENT = "sent_";
    private static final String CONFIRM = "confirm_";

    private SharedPreferences store;

    public synchronized void init(Context context, String channelId) {
        store = context.getApplicationContext().getSharedPreferences("push_confirm_" + channelId, Context.MODE_PRIVATE);
    }

    public synchronized boolean isInit() {
        return store != null;
    }

    /** Whether the message was already handed to the app. */
    public synchronized boolean isSend(long msgId) {
        return store != null && store.contains(SENT + msgId);
    }

    public synchronized void addHadSend(long msgId) {
        if (store != null) {
            store.edit().putBoolean(SENT + msgId, true).apply();
        }
    }

    /**
     * Records a confirm to send: status 3 when the app took the message, else 2.
     */
    public synchronized void updateAppHadRecv(long msgId, boolean isApp) {
        if (store != null) {
            store.edit().putInt(CONFIRM + msgId, isApp ? 3 : 2).apply();
        }
    }

    /** The server acknowledged the confirm of msgId. */
    public synchronized void updateSuccess(long msgId, int status) {
        if (store != null) {
            store.edit().remove(CONFIRM + msgId).apply();
        }
    }

    /** Confirms not acknowledged yet, as "msgId:status". */
    public synchronized String[] getConfirmFailList() {
        if (store == null) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            if (entry.getKey().startsWith(CONFIRM)) {
                list.add(entry.getKey().substring(CONFIRM.length()) + ":" + entry.getValue());
            }
        }
        return list.toArray(new String[0]);
    }

    public synchronized void deleteAllData() {
        if (store != null) {
            store.edit().clear().apply();
        }
    }
}
