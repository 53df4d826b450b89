/*
 * Holds a single Long id that is set only by the constructor and has no accessor in this class.
 */
package com.sf.leafnet.handover.bean;

public class DeptDict {
    
    private Long id;
    
    public DeptDict(Long id) {
        this.id = id;
    }
}
