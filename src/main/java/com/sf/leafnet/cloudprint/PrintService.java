/*
 * Answers the cloud print SDK's service hooks with fixed values: tracking events are dropped,
 * updateOnline returns true and shouldCloudPrintImageCommandToTail returns false.
 */
package com.sf.leafnet.cloudprint;

import com.elmelix.cloudprint.ICloudPrintService;

import java.util.Map;

public class PrintService implements ICloudPrintService {
    @Override
    public void fyEventTrack(String key, String value, Map<String, String> customMap) {

    }

    @Override
    public boolean updateOnline() {
        return true;
    }

    @Override
    public boolean shouldCloudPrintImageCommandToTail() {
        return false;
    }
}
