/*
 * Converts shutter speeds between three forms: small int codes, display strings such as "1/8000S"
 * or "AUTO", and, privately, lengths in seconds. fromString and toString turn strings into codes
 * and codes into strings, and they agree with each other; unmatched input gives UNKNOWN or null.
 * obtainSupport builds a BitSet whose set bits are the codes offered for a mode. Every non-zero
 * mode gets AUTO and 1/8000 to 1/240, and then mode 3, 4, 5 or any other mode adds longer times,
 * either from a SparseIntArray of values or from a fixed list. Only mode 3 uses toTime, through
 * the nested Runnable callback, to drop times longer than 1 divided by Resolution.toFPS of key 1.
 */
package com.briritor.gh4.constant.camera;

import android.util.SparseIntArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

/**
 * 快门
 */

public final class ExposureTime {

    /**
     * 快门
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Value {
    }

    /**
     * fromString returns this for any string it does not know. toString and toTime have no case
     * for it, so it maps back to null and to -1.
     */
    public static final int UNKNOWN = 0;

    /**
     * Codes 1 to 45 rise with exposure length, from 1/8000 s up to 30 s, as toTime's values
     * confirm, so a higher code is a longer time. The codes also serve as bit indexes in
     * obtainSupport's BitSet.
     */
    public static final int SEC_1_8000 = 1;

    public static final int SEC_1_6400 = 2;

    public static final int SEC_1_5000 = 3;

    public static final int SEC_1_4000 = 4;

    public static final int SEC_1_3200 = 5;

    public static final int SEC_1_2500 = 6;

    public static final int SEC_1_2000 = 7;

    public static final int SEC_1_1600 = 8;

    public static final int SEC_1_1250 = 9;

    public static final int SEC_1_1000 = 10;

    public static final int SEC_1_800 = 11;

    public static final int SEC_1_640 = 12;

    public static final int SEC_1_500 = 13;

    public static final int SEC_1_400 = 14;

    public static final int SEC_1_320 = 15;

    public static final int SEC_1_240 = 16;

    public static final int SEC_1_200 = 17;

    public static final int SEC_1_160 = 18;

    public static final int SEC_1_120 = 19;

    public static final int SEC_1_100 = 20;

    public static final int SEC_1_90 = 21;

    public static final int SEC_1_80 = 22;

    public static final int SEC_1_75 = 23;

    public static final int SEC_1_60 = 24;

    public static final int SEC_1_50 = 25;

    public static final int SEC_1_40 = 26;

    public static final int SEC_1_30 = 27;

    public static final int SEC_1_25 = 28;

    public static final int SEC_1_20 = 29;

    public static final int SEC_1_2 = 30;

    public static final int SEC_1 = 31;

    public static final int SEC_1_P_3 = 32;

    public static final int SEC_1_P_6 = 33;

    public static final int SEC_2 = 34;

    public static final int SEC_2_P_5 = 35;

    public static final int SEC_3 = 36;

    public static final int SEC_3_P_2 = 37;

    public static final int SEC_4 = 38;

    public static final int SEC_5 = 39;

    public static final int SEC_6 = 40;

    public static final int SEC_7 = 41;

    public static final int SEC_8 = 42;

    public static final int SEC_10 = 43;

    public static final int SEC_15 = 44;

    public static final int SEC_30 = 45;

    /**
     * AUTO is 47, not 46. It has no length, so toTime gives -1 for it. It is also the highest bit
     * obtainSupport can set.
     */
    public static final int AUTO = 47;

    /**
     * These strings are the exact text that fromString matches and toString returns. Each pairs
     * with the code of the same name, and all of them except AUTO end in an upper-case S.
     */
    private static final String SEC_1_8000_STRING = "1/8000S";

    private static final String SEC_1_6400_STRING = "1/6400S";

    private static final String SEC_1_5000_STRING = "1/5000S";

    private static final String SEC_1_4000_STRING = "1/4000S";

    private static final String SEC_1_3200_STRING = "1/3200S";

    private static final String SEC_1_2500_STRING = "1/2500S";

    private static final String SEC_1_2000_STRING = "1/2000S";

    private static final String SEC_1_1250_STRING = "1/1250S";

    private static final String SEC_1_1600_STRING = "1/1600S";

    private static final String SEC_1_1000_STRING = "1/1000S";

    private static final String SEC_1_800_STRING = "1/800S";

    private static final String SEC_1_640_STRING = "1/640S";

    private static final String SEC_1_500_STRING = "1/500S";

    private static final String SEC_1_400_STRING = "1/400S";

    private static final String SEC_1_320_STRING = "1/320S";

    private static final String SEC_1_240_STRING = "1/240S";

    private static final String SEC_1_200_STRING = "1/200S";

    private static final String SEC_1_160_STRING = "1/160S";

    private static final String SEC_1_120_STRING = "1/120S";

    private static final String SEC_1_100_STRING = "1/100S";

    private static final String SEC_1_90_STRING = "1/90S";

    private static final String SEC_1_80_STRING = "1/80S";

    private static final String SEC_1_75_STRING = "1/75S";

    private static final String SEC_1_60_STRING = "1/60S";

    private static final String SEC_1_50_STRING = "1/50S";

    private static final String SEC_1_40_STRING = "1/40S";

    private static final String SEC_1_30_STRING = "1/30S";

    private static final String SEC_1_25_STRING = "1/25S";

    private static final String SEC_1_20_STRING = "1/20S";

    private static final String SEC_1_2_STRING = "1/2S";

    private static final String SEC_1_STRING = "1S";

    private static final String SEC_1_P_3_STRING = "1.3S";

    private static final String SEC_1_P_6_STRING = "1.6S";

    private static final String SEC_2_STRING = "2S";

    private static final String SEC_2_P_5_STRING = "2.5S";

    private static final String SEC_3_STRING = "3S";

    private static final String SEC_3_P_2_STRING = "3.2S";

    private static final String SEC_4_STRING = "4S";

    private static final String SEC_5_STRING = "5S";

    private static final String SEC_6_STRING = "6S";

    private static final String SEC_7_STRING = "7S";

    private static final String SEC_8_STRING = "8S";

    private static final String SEC_10_STRING = "10S";

    private static final String SEC_15_STRING = "15S";

    private static final String SEC_30_STRING = "30S";

    private static final String AUTO_STRING = "AUTO";

    /**
     * Compares the input against each display string with equals, case-sensitively and without
     * trimming, and returns the code of the first match. Since equals is called on the constant, a
     * null argument fails every test and yields UNKNOWN. "1/60s" in lower case and "1/60S " with a
     * trailing space also yield UNKNOWN, while "1/60S" yields 24.
     */
    public static int fromString(String paramString) {
        if (SEC_1_8000_STRING.equals(paramString))
            return SEC_1_8000;
        if (SEC_1_6400_STRING.equals(paramString))
            return SEC_1_6400;
        if (SEC_1_5000_STRING.equals(paramString))
            return SEC_1_5000;
        if (SEC_1_4000_STRING.equals(paramString))
            return SEC_1_4000;
        if (SEC_1_3200_STRING.equals(paramString))
            return SEC_1_3200;
        if (SEC_1_2500_STRING.equals(paramString))
            return SEC_1_2500;
        if (SEC_1_2000_STRING.equals(paramString))
            return SEC_1_2000;
        if (SEC_1_1600_STRING.equals(paramString))
            return SEC_1_1600;
        if (SEC_1_1250_STRING.equals(paramString))
            return SEC_1_1250;
        if (SEC_1_1000_STRING.equals(paramString))
            return SEC_1_1000;
        if (SEC_1_800_STRING.equals(paramString))
            return SEC_1_800;
        if (SEC_1_640_STRING.equals(paramString))
            return SEC_1_640;
        if (SEC_1_500_STRING.equals(paramString))
            return SEC_1_500;
        if (SEC_1_400_STRING.equals(paramString))
            return SEC_1_400;
        if (SEC_1_320_STRING.equals(paramString))
            return SEC_1_320;
        if (SEC_1_240_STRING.equals(paramString))
            return SEC_1_240;
        if (SEC_1_200_STRING.equals(paramString))
            return SEC_1_200;
        if (SEC_1_160_STRING.equals(paramString))
            return SEC_1_160;
        if (SEC_1_120_STRING.equals(paramString))
            return SEC_1_120;
        if (SEC_1_100_STRING.equals(paramString))
            return SEC_1_100;
        if (SEC_1_90_STRING.equals(paramString))
            return SEC_1_90;
        if (SEC_1_80_STRING.equals(paramString))
            return SEC_1_80;
        if (SEC_1_75_STRING.equals(paramString))
            return SEC_1_75;
        if (SEC_1_60_STRING.equals(paramString))
            return SEC_1_60;
        if (SEC_1_50_STRING.equals(paramString))
            return SEC_1_50;
        if (SEC_1_40_STRING.equals(paramString))
            return SEC_1_40;
        if (SEC_1_30_STRING.equals(paramString))
            return SEC_1_30;
        if (SEC_1_25_STRING.equals(paramString))
            return SEC_1_25;
        if (SEC_1_20_STRING.equals(paramString))
            return SEC_1_20;
        if (SEC_1_2_STRING.equals(paramString))
            return SEC_1_2;
        if (SEC_1_STRING.equals(paramString))
            return SEC_1;
        if (SEC_1_P_3_STRING.equals(paramString))
            return SEC_1_P_3;
        if (SEC_1_P_6_STRING.equals(paramString))
            return SEC_1_P_6;
        if (SEC_2_STRING.equals(paramString))
            return SEC_2;
        if (SEC_2_P_5_STRING.equals(paramString))
            return SEC_2_P_5;
        if (SEC_3_STRING.equals(paramString))
            return SEC_3;
        if (SEC_3_P_2_STRING.equals(paramString))
            return SEC_3_P_2;
        if (SEC_4_STRING.equals(paramString))
            return SEC_4;
        if (SEC_5_STRING.equals(paramString))
            return SEC_5;
        if (SEC_6_STRING.equals(paramString))
            return SEC_6;
        if (SEC_7_STRING.equals(paramString))
            return SEC_7;
        if (SEC_8_STRING.equals(paramString))
            return SEC_8;
        if (SEC_10_STRING.equals(paramString))
            return SEC_10;
        if (SEC_15_STRING.equals(paramString))
            return SEC_15;
        if (SEC_30_STRING.equals(paramString))
            return SEC_30;
        if (AUTO_STRING.equals(paramString))
            return AUTO;

        // Reached for null, the empty string, or any text not in the table above.
        return UNKNOWN;
    }

    /**
     * Returns a new BitSet with one bit set for each code selectable in videoMode, or null when
     * videoMode is 0. contents is read only in modes 3, 4 and 5: key 1 in mode 3, key 10 in modes
     * 4 and 5, and key 14 in mode 5. Each call builds a fresh set, so a caller may change the
     * result without affecting later calls.
     */
    public static BitSet obtainSupport(int videoMode, SparseIntArray contents) {
        // Mode 0 gives null rather than an empty set, so callers must test for null before reading
        // bits.
        if (videoMode == 0)
            return null;

        // The seventeen bits set below are AUTO plus codes 1 to 16 (1/8000 through 1/240). They
        // hold for every non-zero mode before the switch adds longer times. No branch clears a
        // bit, so the switch can only widen this base.
        final BitSet support = new BitSet();
        support.set(AUTO);
        support.set(SEC_1_8000);
        support.set(SEC_1_6400);
        support.set(SEC_1_5000);
        support.set(SEC_1_4000);
        support.set(SEC_1_3200);
        support.set(SEC_1_2500);
        support.set(SEC_1_2000);
        support.set(SEC_1_1600);
        support.set(SEC_1_1250);
        support.set(SEC_1_1000);
        support.set(SEC_1_800);
        support.set(SEC_1_640);
        support.set(SEC_1_500);
        support.set(SEC_1_400);
        support.set(SEC_1_320);
        support.set(SEC_1_240);

        // Only modes 3, 4 and 5 have their own case. Any other non-zero value, negative ones
        // included, falls to default.
        switch (videoMode) {
            case 3:
                // In modes 3, 4 and 5 a null contents skips the whole branch and leaves only the
                // seventeen base bits.
                if (contents != null) {
                    // longest exposure that still fits into one frame
                    final float max = 1.0f / Resolution.toFPS(contents.get(1, -1));
                    // max is 1 divided by what Resolution.toFPS returns for key 1; a missing key
                    // passes -1 to it. The callback sets a code only when max is positive and that
                    // code's toTime length is at most max. Example: a rate of 30 gives max = 1/30
                    // s, so 1/200 through 1/30 are set, while 1/25 (0.04 s), 1/20 and 1/2 are not.
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run(int shutter) {
                            // Codes rise with length and max is fixed, so the accepted candidates
                            // form an unbroken run from 1/200 up to the longest time that fits. A
                            // max of zero or below sets none of them.
                            if (0.0f < max && toTime(shutter) <= max)
                                support.set(shutter);
                        }
                    };
                    // Testing starts at 1/200 because 1/240 and shorter are already in the base
                    // set. It stops at 1/2, so mode 3 never offers 1 s or longer.
                    runnable.run(SEC_1_200);
                    runnable.run(SEC_1_160);
                    runnable.run(SEC_1_120);
                    runnable.run(SEC_1_100);
                    runnable.run(SEC_1_90);
                    runnable.run(SEC_1_80);
                    runnable.run(SEC_1_75);
                    runnable.run(SEC_1_60);
                    runnable.run(SEC_1_50);
                    runnable.run(SEC_1_40);
                    runnable.run(SEC_1_30);
                    runnable.run(SEC_1_25);
                    runnable.run(SEC_1_20);
                    // 1/2 follows 1/20 directly in the code list. For example, a rate of 10 gives
                    // max = 0.1 s: 1/20 (0.05 s) passes but 1/2 (0.5 s) does not, so the run ends
                    // at 1/20.
                    runnable.run(SEC_1_2);
                }
                break;
            // Mode 4 ignores key 1 and sets a fixed run from 1/200 through 1/30, including 1/90
            // and 1/75. That gives 28 bits in all, or 29 when key 10 allows 1/25.
            case 4:
                if (contents != null) {
                    support.set(SEC_1_200);
                    support.set(SEC_1_160);
                    support.set(SEC_1_120);
                    support.set(SEC_1_100);
                    support.set(SEC_1_90);
                    support.set(SEC_1_80);
                    support.set(SEC_1_75);
                    support.set(SEC_1_60);
                    support.set(SEC_1_50);
                    support.set(SEC_1_40);
                    support.set(SEC_1_30);

                    // SparseIntArray.get returns 0 for a missing key, so only a stored value of
                    // exactly 2 adds 1/25; a missing key 10 leaves it out.
                    if (2 == contents.get(10))
                        support.set(SEC_1_25);
                }
                break;
            case 5:
                if (contents != null) {
                    // Key 14 sets how far past 1/240 the list reaches: 1 up to 1/60, 2 up to 1/90,
                    // 3 up to 1/120. Key 10 equal to 2 (PAL) reaches on to its longer frame time:
                    // 1/50, 1/75 or 1/100. Any other value, including a missing key read as 0,
                    // leaves only the base set.
                    switch (contents.get(14)) {
                        // Example: key 14 = 1 with key 10 = 2 adds 1/200 through 1/60 plus 1/50.
                        // That is nine codes, for 26 set bits in all, and 1/50 s is the longest
                        // time offered.
                        case 1:
                            support.set(SEC_1_200);
                            support.set(SEC_1_160);
                            support.set(SEC_1_120);
                            support.set(SEC_1_100);
                            support.set(SEC_1_90);
                            support.set(SEC_1_80);
                            support.set(SEC_1_75);
                            support.set(SEC_1_60);
                            if (2 == contents.get(10))
                                support.set(SEC_1_50);
                            break;
                        // Example: key 14 = 2 with key 10 = 2 adds 1/200 through 1/75, seven
                        // codes, so the longest time is 1/75 s. With key 10 = 0 the list stops at
                        // 1/90 after five codes.
                        case 2:
                            support.set(SEC_1_200);
                            support.set(SEC_1_160);
                            support.set(SEC_1_120);
                            support.set(SEC_1_100);
                            support.set(SEC_1_90);
                            if (2 == contents.get(10)) {
                                support.set(SEC_1_80);
                                support.set(SEC_1_75);
                            }
                            break;
                        // Key 14 = 3 reaches least far: 20 bits in all, or 21 with 1/100 when key
                        // 10 holds 2.
                        case 3:
                            support.set(SEC_1_200);
                            support.set(SEC_1_160);
                            support.set(SEC_1_120);
                            if (2 == contents.get(10))
                                support.set(SEC_1_100);
                            break;
                        // Key 10 is not read on this path, so its value makes no difference here.
                        default:
                            break;
                    }
                }
                break;
            // Every other non-zero mode ignores contents, even when it is null, and adds 27 fixed
            // codes reaching up to 30 s. 1/90 and 1/75 are left out here; only modes 3, 4 and 5
            // can add them. The result therefore holds 17 + 27 = 44 of the 46 codes.
            default:
                support.set(SEC_1_200);
                support.set(SEC_1_160);
                support.set(SEC_1_120);
                support.set(SEC_1_100);
                support.set(SEC_1_80);
                support.set(SEC_1_60);
                support.set(SEC_1_50);
                support.set(SEC_1_40);
                support.set(SEC_1_30);
                support.set(SEC_1_25);
                support.set(SEC_1_20);
                support.set(SEC_1_2);
                support.set(SEC_1);
                support.set(SEC_1_P_3);
                support.set(SEC_1_P_6);
                support.set(SEC_2);
                support.set(SEC_2_P_5);
                support.set(SEC_3);
                support.set(SEC_3_P_2);
                support.set(SEC_4);
                support.set(SEC_5);
                support.set(SEC_6);
                support.set(SEC_7);
                support.set(SEC_8);
                support.set(SEC_10);
                support.set(SEC_15);
                support.set(SEC_30);
                break;
        }

        return support;
    }

    public static String toString(@Value int paramInt) {
        switch (paramInt) {
            case SEC_1_8000:
                return SEC_1_8000_STRING;
            case SEC_1_6400:
                return SEC_1_6400_STRING;
            case SEC_1_5000:
                return SEC_1_5000_STRING;
            case SEC_1_4000:
                return SEC_1_4000_STRING;
            case SEC_1_3200:
                return SEC_1_3200_STRING;
            case SEC_1_2500:
                return SEC_1_2500_STRING;
            case SEC_1_2000:
                return SEC_1_2000_STRING;
            case SEC_1_1600:
                return SEC_1_1600_STRING;
            case SEC_1_1250:
                return SEC_1_1250_STRING;
            case SEC_1_1000:
                return SEC_1_1000_STRING;
            case SEC_1_800:
                return SEC_1_800_STRING;
            case SEC_1_640:
                return SEC_1_640_STRING;
            case SEC_1_500:
                return SEC_1_500_STRING;
            case SEC_1_400:
                return SEC_1_400_STRING;
            case SEC_1_320:
                return SEC_1_320_STRING;
            case SEC_1_240:
                return SEC_1_240_STRING;
            case SEC_1_200:
                return SEC_1_200_STRING;
            case SEC_1_160:
                return SEC_1_160_STRING;
            case SEC_1_120:
                return SEC_1_120_STRING;
            case SEC_1_100:
                return SEC_1_100_STRING;
            case SEC_1_90:
                return SEC_1_90_STRING;
            case SEC_1_80:
                return SEC_1_80_STRING;
            case SEC_1_75:
                return SEC_1_75_STRING;
            case SEC_1_60:
                return SEC_1_60_STRING;
            case SEC_1_50:
                return SEC_1_50_STRING;
            case SEC_1_40:
                return SEC_1_40_STRING;
            case SEC_1_30:
                return SEC_1_30_STRING;
            case SEC_1_25:
                return SEC_1_25_STRING;
            case SEC_1_20:
                return SEC_1_20_STRING;
            case SEC_1_2:
                return SEC_1_2_STRING;
            case SEC_1:
                return SEC_1_STRING;
            case SEC_1_P_3:
                return SEC_1_P_3_STRING;
            case SEC_1_P_6:
                return SEC_1_P_6_STRING;
            case SEC_2:
                return SEC_2_STRING;
            case SEC_2_P_5:
                return SEC_2_P_5_STRING;
            case SEC_3:
                return SEC_3_STRING;
            case SEC_3_P_2:
                return SEC_3_P_2_STRING;
            case SEC_4:
                return SEC_4_STRING;
            case SEC_5:
                return SEC_5_STRING;
            case SEC_6:
                return SEC_6_STRING;
            case SEC_7:
                return SEC_7_STRING;
            case SEC_8:
                return SEC_8_STRING;
            case SEC_10:
                return SEC_10_STRING;
            case SEC_15:
                return SEC_15_STRING;
            case SEC_30:
                return SEC_30_STRING;
            case AUTO:
                return AUTO_STRING;
        }

        // A caller that shows or stores the result has to handle this null.
        return null;
    }

    /**
     * Inside this class this nested interface shadows java.lang.Runnable, so Runnable in
     * obtainSupport means this one-argument callback. It lets mode 3 apply one length test to each
     * candidate code in turn.
     */
    private interface Runnable {

        public void run(int shutter);
    }

    /**
     * Gives each code's exposure in seconds as a float. Within this class only obtainSupport's
     * mode 3 callback calls it. AUTO, UNKNOWN and any unlisted int match no case and return the
     * initial -1.
     */
    private static float toTime(@Value int paramInt) {
        float result = -1.f;

        switch (paramInt) {
            case SEC_1_8000:
                result = 0.000125f;
                break;
            case SEC_1_6400:
                result = 0.00015625f;
                break;
            case SEC_1_5000:
                result = 0.0002f;
                break;
            case SEC_1_4000:
                result = 0.00025f;
                break;
            case SEC_1_3200:
                result = 0.0003125f;
                break;
            case SEC_1_2500:
                result = 0.0004f;
                break;
            case SEC_1_2000:
                result = 0.0005f;
                break;
            case SEC_1_1600:
                result = 0.000625f;
                break;
            case SEC_1_1250:
                result = 0.0008f;
                break;
            case SEC_1_1000:
                result = 0.001f;
                break;
            case SEC_1_800:
                result = 0.00125f;
                break;
            case SEC_1_640:
                result = 0.0015625f;
                break;
            case SEC_1_500:
                result = 0.002f;
                break;
            case SEC_1_400:
                result = 0.0025f;
                break;
            case SEC_1_320:
                result = 0.003125f;
                break;
            case SEC_1_240:
                // Decimal literals with many digits are rounded to the nearest float. A correctly
                // rounded float division of 1 by 240 gives that same float, so a frame limit of
                // exactly 1/240, or 1/30 for the SEC_1_30 case, compares equal and is admitted.
                result = 0.0041666666666666667f;
                break;
            case SEC_1_200:
                result = 0.005f;
                break;
            case SEC_1_160:
                result = 0.00625f;
                break;
            case SEC_1_120:
                result = 0.0083333333333333333f;
                break;
            case SEC_1_100:
                result = 0.01f;
                break;
            case SEC_1_90:
                result = 0.0111111111111111111f;
                break;
            case SEC_1_80:
                result = 0.0125f;
                break;
            case SEC_1_75:
                result = 0.0133333333333333333f;
                break;
            case SEC_1_60:
                result = 0.0166666666666666667f;
                break;
            case SEC_1_50:
                result = 0.02f;
                break;
            case SEC_1_40:
                result = 0.025f;
                break;
            case SEC_1_30:
                result = 0.0333333333333333333f;
                break;
            case SEC_1_25:
                result = 0.04f;
                break;
            case SEC_1_20:
                result = 0.05f;
                break;
            case SEC_1_2:
                result = 0.5f;
                break;
            case SEC_1:
                result = 1;
                break;
            case SEC_1_P_3:
                result = 1.3f;
                break;
            case SEC_1_P_6:
                result = 1.6f;
                break;
            case SEC_2:
                result = 2;
                break;
            case SEC_2_P_5:
                result = 2.5f;
                break;
            case SEC_3:
                result = 3;
                break;
            case SEC_3_P_2:
                result = 3.2f;
                break;
            case SEC_4:
                result = 4;
                break;
            case SEC_5:
                result = 5;
                break;
            case SEC_6:
                result = 6;
                break;
            case SEC_7:
                result = 7;
                break;
            case SEC_8:
                result = 8;
                break;
            case SEC_10:
                result = 10;
                break;
            case SEC_15:
                result = 15;
                break;
            case SEC_30:
                result = 30;
                break;
        }

        // Mode 3 passes only codes from 1/200 to 1/2, and each of these has a case, so that path
        // never receives the -1 default.
        return result;
    }
}
