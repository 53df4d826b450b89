/*
 * Answers with a single flag whether a broadcast request for help with a lost item exists.
 */
package com.sf.except.bean.exceptinfo;

import java.io.Serializable;

/**
 * 是否广播求助交互对象
 */
public class ReqLostResp implements Serializable{
    private boolean hasLostAssist;

    /**
     * Because the getter is isHasLostAssist, bean tools see the property as hasLostAssist. It is
     * false when never set.
     */
    public boolean isHasLostAssist() {
        return hasLostAssist;
    }

    public void setHasLostAssist(boolean hasLostAssist) {
        this.hasLostAssist = hasLostAssist;
    }
}
