package com.sf.sort.util.TricolorCabinet;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;

/**
 * Frame ids 0 to 254 stay reserved in FRAME_ID until a matching reply is parsed.
 */
public class NumUtils {
    public static HashSet<Integer> FRAME_ID = new LinkedHashSet<>(255);

    /**
     * Retries at random until it finds an id not in use. Ids are freed by releaseId, or
     * when every id is reserved, the oldest reserved id is taken back and reused.
     */
    public static int getRandomID() {
        if (FRAME_ID.size() >= 255) {
            Integer oldest = FRAME_ID.iterator().next();
            FRAME_ID.remove(oldest);
            FRAME_ID.add(oldest);
            return oldest;
        }
        Random random = new Random();
        int nextInt = random.nextInt(255);
        while (FRAME_ID.contains(nextInt)){
            nextInt = random.nextInt(255);
        }
        FRAME_ID.add(nextInt);
        return nextInt;
    }

    public static HashSet<Integer> getAllIds() {
        return FRAME_ID;
    }

    public static void releaseId(Integer id) {
        FRAME_ID.remove(id);
    }

    /**
     * Unsigned value, e.g. (byte) 0xF1 gives 241.
     */
    public static int byteToInt(byte id) {
        return id & 0xff;
    }
}
