/*
 * Bundles an InterceptBean with the sound resource to play, the scan scene where the intercept
 * happened and a count flag. All members are plain accessors. The int fields default to 0, so an
 * unset scene reads as 0, which is home-page scanning.
 */
package com.sf.basebiz.bean;

/**
 * 拦截完整erweima
 */
public class WiInterceptBean {

    private InterceptBean interceptBean; //拦截信息
    /**
     * Holds an int resource id for the intercept sound, 0 until set.
     */
    private int soundRes; //拦截声音文件
    /**
     * 0 is home-page scanning and 1 is quick-unload scanning for inbound or outbound.
     */
    private int interceptSceneType;//拦截的场景 0首页扫描，1进出港快卸扫描
    /**
     * The count is kept as a String flag, not a number, so callers compare or parse it themselves.
     */
    private String interceptNumFlag;//拦截次数次数

    public InterceptBean getInterceptBean() {
        return interceptBean;
    }

    public void setInterceptBean(InterceptBean interceptBean) {
        this.interceptBean = interceptBean;
    }

    public int getSoundRes() {
        return soundRes;
    }

    public void setSoundRes(int soundRes) {
        this.soundRes = soundRes;
    }

    public int getInterceptSceneType() {
        return interceptSceneType;
    }

    public void setInterceptSceneType(int interceptSceneType) {
        this.interceptSceneType = interceptSceneType;
    }

    public String getInterceptNumFlag() {
        return interceptNumFlag;
    }

    public void setInterceptNumFlag(String interceptNumFlag) {
        this.interceptNumFlag = interceptNumFlag;
    }
}
