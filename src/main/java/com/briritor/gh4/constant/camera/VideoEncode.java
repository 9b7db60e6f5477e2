/*
 * Maps the codec labels "H264" and "H265" to the codes 1 and 2, with 0 for anything unrecognized,
 * and converts codes back to labels. For any nonzero flag it reports both codes as supported.
 */
package com.briritor.gh4.constant.camera;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class VideoEncode {
    public static final int UNKNOWN = 0;

    public static final int H_264 = 1;

    private static final String H_264_STRING = "H264";

    public static final int H_265 = 2;

    private static final String H_265_STRING = "H265";

    @IntDef({ UNKNOWN, H_264, H_265 })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value{}

    /**
     * The labels contain no dot and are case-sensitive, so "H.264" or "h264" returns UNKNOWN, as
     * does null.
     */
    public static int fromString(String value) {
        if (H_264_STRING.equals(value)) {
            return H_264;
        }
        if (H_265_STRING.equals(value)) {
            return H_265;
        }
        return UNKNOWN;
    }

    /**
     * Flag 0 returns null; otherwise bits 1 and 2 are set.
     */
    public static BitSet obtainSupport(int flag) {
        if (flag == 0) {
            return null;
        }
        BitSet bitSet = new BitSet();
        bitSet.set(H_264);
        bitSet.set(H_265);
        return bitSet;
    }

    /**
     * UNKNOWN or any unlisted code returns null.
     */
    public static String toString(@Value int value) {
        switch (value) {
            case H_264: {
                return H_264_STRING;
            }
            case H_265: {
                return H_265_STRING;
            }
        }
        return null;
    }
}
