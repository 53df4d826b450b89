/*
 * Process-wide singleton holding lock state: scanned lock codes, closed lock MACs and bound lock
 * details. getUnClosedLocks crosses the bound list with the closed set. release drops the instance
 * so the next getInstance starts empty.
 */
package com.sf.leafnet.electroniclock.moudle.interf;

import com.sf.leafnet.electroniclock.bean.LockDetail;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 锁的相关信息管理类
 */
public class LockManager {

    private Set<String> curScannedLocks;//已经扫描过的锁，LockCode
    /**
     * Holds lock MACs, not codes: getUnClosedLocks looks up bound locks here by getLockMac.
     */
    private Set<String> curClosedLock;
    private Collection<LockDetail> bindLocks;
    private static LockManager sInstance;

    private LockManager() {
        curScannedLocks = new HashSet<>();
        curClosedLock = new HashSet<>();
    }

    public Set<String> getCurScannedLocks() {
        return curScannedLocks;
    }

    public Set<String> getCurClosedLock() {
        return curClosedLock;
    }

    public Collection<LockDetail> getBindLocks() {
        return bindLocks;
    }

    public void setBindLocks(Collection<LockDetail> bindLocks) {
        this.bindLocks = bindLocks;
    }

    public Set<String> getUnClosedLocks() {
        Set<String> unClosedLocks = new HashSet<>();
        if (bindLocks != null) {
            for (LockDetail lockDetail : bindLocks) {
                // Matches by MAC but returns codes, e.g. a bound lock with MAC M1 and code C1 is
                // reported as C1 until M1 is added.
                if (!curClosedLock.contains(lockDetail.getLockMac())) {
                    unClosedLocks.add(lockDetail.getLockCode());
                }
            }
        }
        return unClosedLocks;
    }

    public synchronized static LockManager getInstance() {
        if (sInstance == null) {
            sInstance = new LockManager();
        }
        return sInstance;
    }

    public void release(){
        sInstance = null;
    }

}
