/*
 * Describes the suspected scene for a possibly lost shipment: a scene id, the scene, its
 * description and a scene-type name, all strings with plain accessors. BatchTaskSuspectLostReq
 * pairs one of these with a list of waybills.
 */
package com.sf.basebiz.bean.exception;

public class AssistTaskSuspectLostReq {
    /**
     * 疑似丢件的疑似场景ID
     */
    private String operId;
    /**
     * 具体疑似场景的描述
     */
    private String specificScene;
    /**
     * 具体疑似场景的描述
     */

    private String specificSceneDesc;

    /**
     * 丢件疑似场景名称描述
     */
    private String lostNumType;

    public String getOperId() {
        return operId;
    }

    public void setOperId(String operId) {
        this.operId = operId;
    }

    public String getSpecificScene() {
        return specificScene;
    }

    public void setSpecificScene(String specificScene) {
        this.specificScene = specificScene;
    }

    public String getSpecificSceneDesc() {
        return specificSceneDesc;
    }

    public void setSpecificSceneDesc(String specificSceneDesc) {
        this.specificSceneDesc = specificSceneDesc;
    }

    /**
     * Holds a name or description string, not a count.
     */
    public String getLostNumType() {
        return lostNumType;
    }

    public void setLostNumType(String lostNumType) {
        this.lostNumType = lostNumType;
    }
}
