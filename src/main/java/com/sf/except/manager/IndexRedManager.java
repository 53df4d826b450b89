package com.sf.except.manager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * desc：首页红点刷新，通知已注册的红点监听
 */
public class IndexRedManager {


    private final HashMap<String, IRedTipListener> redTipListenerHashMap;


    private static final class Holder {
        private static final IndexRedManager instance = new IndexRedManager();
    }

    public IndexRedManager() {
        redTipListenerHashMap = new HashMap<>();
    }

    public static IndexRedManager getInstance() {
        return Holder.instance;
    }

    public void addRedListener(IRedTipListener redTipListener) {

        if (redTipListener == null) return;
        redTipListenerHashMap.remove(String.valueOf(redTipListener.hashCode()));
        redTipListenerHashMap.put(String.valueOf(redTipListener.hashCode()), redTipListener);
    }

    public void removeRedListener(IRedTipListener redTipListener) {
        if (redTipListener == null) return;
        redTipListenerHashMap.remove(String.valueOf(redTipListener.hashCode()));
    }


    public void refreshRed(RedMessageRefreshBean redMessageRefreshBean){
        Set<Map.Entry<String, IRedTipListener>> entrys = redTipListenerHashMap.entrySet();
        Iterator<Map.Entry<String,IRedTipListener>> iterator = entrys.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, IRedTipListener> next = iterator.next();
            if(next.getValue() != null){
                next.getValue().refreshRedCount(redMessageRefreshBean);
            }
        }
    }

}
