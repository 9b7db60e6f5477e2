/*
 * Maps the "H264" and "H265" tokens to codes 1 and 2 and back; Resolution.obtainSupport switches
 * on these codes, so renumbering them changes which resolution set it picks.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class VideoEncode {
    public static final int UNKNOWN = 0;
    public static final int H_264 = 1;
    public static final int H_265 = 2;


    /**
     * Case-sensitive match, so "h264" or null returns UNKNOWN.
     */
    public static int fromString(String encode) {
        if (H_264_STRING.equals(encode)) {
            return H_264;
        }
        if (H_265_STRING.equals(encode)) {
            return H_265;
        }
        return UNKNOWN;
    }

    /**
     * Any non-UNKNOWN argument yields {1, 2}; UNKNOWN yields null.
     */
    public static BitSet obtainSupport(int videoEncode) {
        if (videoEncode == UNKNOWN) {
            return null;
        }
        final BitSet result = new BitSet();
        result.set(H_264);
        result.set(H_265);

        return result;
    }

    /**
     * Reverse of fromString; UNKNOWN or an unlisted code returns null.
     */
    public static String toString(int videoEncode) {
        switch (videoEncode) {
            case H_264:
                return H_264_STRING;
            case H_265:
                return H_265_STRING;
        }
        return null;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }


    private static final String H_264_STRING = "H264";
    private static final String H_265_STRING = "H265";
}
