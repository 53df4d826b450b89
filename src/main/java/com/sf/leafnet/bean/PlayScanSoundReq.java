package com.sf.leafnet.bean;

/**
 * Request of the web page's playScanSound bridge call: 1 success, 2 repeat, 3 error.
 */
public class PlayScanSoundReq {

    private int type;

    public int getType() {
        return type;
    }
}
