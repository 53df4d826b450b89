/*
 * Reads one reply and turns it into a LightConstants code by checking, in order, the frame id in
 * byte 2, the local-address byte in byte 3, and the start and end markers.
 */
package com.sf.sort.util.TricolorCabinet;

import android.net.ParseException;

import com.sf.basebiz.utils.UiUtils;

public class ResponseParse implements IParse {

    @Override
    public int checkResponseData(ILight light) throws ParseException {

        // Any part of the ten bytes that the single read does not fill stays zero and is checked
        // as if received.
        byte[] responseBytes = new byte[10];
        light.readResponse(responseBytes);

        // byteToInt gives 0-255, the same range as ids from getRandomID, so a pending id matches.
        boolean responseIdIsInclude = NumUtils.getAllIds().contains(NumUtils.byteToInt(responseBytes[2]));
        if (!responseIdIsInclude) {
            return LightConstants.CODE_LIGHT_GIVE_UP;
        }
        // Releasing the id here frees it for reuse; ids of frames whose replies are never read
        // stay reserved.
        NumUtils.releaseId(NumUtils.byteToInt(responseBytes[2]));

        // Only the low byte of the local address's long form is compared, the same byte the
        // request frame carries.
        boolean includeIsEquals = (byte) NetworkUtils.ip2long(NetworkUtils.getLocalIpAddress(UiUtils.getContext())) == responseBytes[3];
        boolean responseIpIsEquals = includeIsEquals;
        if (!responseIpIsEquals) {
            return LightConstants.CODE_LIGHT_GIVE_UP;
        }
        // Success needs the response start marker in byte 0 and the response end marker in byte 9;
        // bytes 4 to 8 are not examined.
        if (responseBytes[0] == (byte)Commands.SOF_RESPONSE && responseBytes[9] == (byte)Commands.RESPONES_EOF) {
            return LightConstants.CODE_LIGHT_SUCCESS;
        } else {
            return LightConstants.CODE_LIGHT_DATA_EXCEPTION;
        }
    }
}
