/*
 * Defines the exposure-time choices as int constants, with a string form for each, and converts
 * between those constants, their text and their length in seconds. fromString and toString
 * translate in both directions, and toTime gives the duration as a float. obtainSupport builds a
 * BitSet, indexed by the constant values, of the exposure times allowed for a given resolution
 * code. Some resolution codes look entries up in a SparseIntArray of modes to decide which slower
 * exposures to add. The class holds no state, so its methods can be called in any order.
 */
package com.briritor.palm.constant.camera;

import android.util.SparseIntArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class ExposureTime {

  /**
   * Zero is what fromString returns when no text matches. toString has no case for it and returns
   * null, and toTime returns -1 for it.
   */
  public static final int UNKNOWN = 0;

  /**
   * Values 1 to 43 run from the shortest exposure (1/8000 s) to the longest (30 s), so a BitSet of
   * them iterates fastest first.
   */
  public static final int SEC_1_8000 = 1;

  /**
   * Each *_STRING constant is the exact text that fromString accepts and toString produces;
   * matching is case-sensitive, so "1/8000s" would not match.
   */
  private static final String SEC_1_8000_STRING = "1/8000S";

  public static final int SEC_1_6400 = 2;

  private static final String SEC_1_6400_STRING = "1/6400S";

  public static final int SEC_1_5000 = 3;

  private static final String SEC_1_5000_STRING = "1/5000S";

  public static final int SEC_1_4000 = 4;

  private static final String SEC_1_4000_STRING = "1/4000S";

  public static final int SEC_1_3200 = 5;

  private static final String SEC_1_3200_STRING = "1/3200S";

  public static final int SEC_1_2500 = 6;

  private static final String SEC_1_2500_STRING = "1/2500S";

  public static final int SEC_1_2000 = 7;

  private static final String SEC_1_2000_STRING = "1/2000S";

  public static final int SEC_1_1600 = 8;

  private static final String SEC_1_1600_STRING = "1/1600S";

  public static final int SEC_1_1250 = 9;

  private static final String SEC_1_1250_STRING = "1/1250S";

  public static final int SEC_1_1000 = 10;

  private static final String SEC_1_1000_STRING = "1/1000S";

  public static final int SEC_1_800 = 11;

  private static final String SEC_1_800_STRING = "1/800S";

  public static final int SEC_1_640 = 12;

  private static final String SEC_1_640_STRING = "1/640S";

  public static final int SEC_1_500 = 13;

  private static final String SEC_1_500_STRING = "1/500S";

  public static final int SEC_1_400 = 14;

  private static final String SEC_1_400_STRING = "1/400S";

  public static final int SEC_1_320 = 15;

  private static final String SEC_1_320_STRING = "1/320S";

  public static final int SEC_1_240 = 16;

  private static final String SEC_1_240_STRING = "1/240S";

  public static final int SEC_1_200 = 17;

  private static final String SEC_1_200_STRING = "1/200S";

  public static final int SEC_1_160 = 18;

  private static final String SEC_1_160_STRING = "1/160S";

  public static final int SEC_1_120 = 19;

  private static final String SEC_1_120_STRING = "1/120S";

  public static final int SEC_1_100 = 20;

  private static final String SEC_1_100_STRING = "1/100S";

  public static final int SEC_1_80 = 21;

  private static final String SEC_1_80_STRING = "1/80S";

  public static final int SEC_1_60 = 22;

  private static final String SEC_1_60_STRING = "1/60S";

  public static final int SEC_1_50 = 23;

  private static final String SEC_1_50_STRING = "1/50S";

  public static final int SEC_1_40 = 24;

  private static final String SEC_1_40_STRING = "1/40S";

  public static final int SEC_1_30 = 25;

  private static final String SEC_1_30_STRING = "1/30S";

  public static final int SEC_1_25 = 26;

  private static final String SEC_1_25_STRING = "1/25S";

  public static final int SEC_1_20 = 27;

  private static final String SEC_1_20_STRING = "1/20S";

  public static final int SEC_1_2 = 28;

  private static final String SEC_1_2_STRING = "1/2S";

  public static final int SEC_1 = 29;

  private static final String SEC_1_STRING = "1S";

  public static final int SEC_1_P_3 = 30;

  private static final String SEC_1_P_3_STRING = "1.3S";

  public static final int SEC_1_P_6 = 31;

  private static final String SEC_1_P_6_STRING = "1.6S";

  public static final int SEC_2 = 32;

  private static final String SEC_2_STRING = "2S";

  public static final int SEC_2_P_5 = 33;

  private static final String SEC_2_P_5_STRING = "2.5S";

  public static final int SEC_3 = 34;

  private static final String SEC_3_STRING = "3S";

  public static final int SEC_3_P_2 = 35;

  private static final String SEC_3_P_2_STRING = "3.2S";

  public static final int SEC_4 = 36;

  private static final String SEC_4_STRING = "4S";

  public static final int SEC_5 = 37;

  private static final String SEC_5_STRING = "5S";

  public static final int SEC_6 = 38;

  private static final String SEC_6_STRING = "6S";

  public static final int SEC_7 = 39;

  private static final String SEC_7_STRING = "7S";

  public static final int SEC_8 = 40;

  private static final String SEC_8_STRING = "8S";

  public static final int SEC_10 = 41;

  private static final String SEC_10_STRING = "10S";

  public static final int SEC_15 = 42;

  private static final String SEC_15_STRING = "15S";

  public static final int SEC_30 = 43;

  private static final String SEC_30_STRING = "30S";

  /**
   * AUTO comes after every timed value and has no duration: toTime returns -1 for it.
   */
  public static final int AUTO = 44;

  private static final String AUTO_STRING = "AUTO";

  /**
   * Tests the text against each string constant in turn and returns the first match. Every string
   * is different, so the order of the tests does not change the result. Calling it on toString(v)
   * gives back v for every value from 1 to 44.
   */
  public static int fromString(String val) {
    if (SEC_1_8000_STRING.equals(val)) {
      return SEC_1_8000;
    }

    if (SEC_1_6400_STRING.equals(val)) {
      return SEC_1_6400;
    }

    if (SEC_1_5000_STRING.equals(val)) {
      return SEC_1_5000;
    }

    if (SEC_1_4000_STRING.equals(val)) {
      return SEC_1_4000;
    }

    if (SEC_1_3200_STRING.equals(val)) {
      return SEC_1_3200;
    }

    if (SEC_1_2500_STRING.equals(val)) {
      return SEC_1_2500;
    }

    if (SEC_1_2000_STRING.equals(val)) {
      return SEC_1_2000;
    }

    if (SEC_1_1600_STRING.equals(val)) {
      return SEC_1_1600;
    }

    if (SEC_1_1250_STRING.equals(val)) {
      return SEC_1_1250;
    }

    if (SEC_1_1000_STRING.equals(val)) {
      return SEC_1_1000;
    }

    if (SEC_1_800_STRING.equals(val)) {
      return SEC_1_800;
    }

    if (SEC_1_640_STRING.equals(val)) {
      return SEC_1_640;
    }

    if (SEC_1_500_STRING.equals(val)) {
      return SEC_1_500;
    }

    if (SEC_1_400_STRING.equals(val)) {
      return SEC_1_400;
    }

    if (SEC_1_320_STRING.equals(val)) {
      return SEC_1_320;
    }

    if (SEC_1_240_STRING.equals(val)) {
      return SEC_1_240;
    }

    if (SEC_1_200_STRING.equals(val)) {
      return SEC_1_200;
    }

    if (SEC_1_160_STRING.equals(val)) {
      return SEC_1_160;
    }

    if (SEC_1_120_STRING.equals(val)) {
      return SEC_1_120;
    }

    if (SEC_1_100_STRING.equals(val)) {
      return SEC_1_100;
    }

    if (SEC_1_80_STRING.equals(val)) {
      return SEC_1_80;
    }

    if (SEC_1_60_STRING.equals(val)) {
      return SEC_1_60;
    }

    if (SEC_1_50_STRING.equals(val)) {
      return SEC_1_50;
    }

    if (SEC_1_40_STRING.equals(val)) {
      return SEC_1_40;
    }

    if (SEC_1_30_STRING.equals(val)) {
      return SEC_1_30;
    }

    if (SEC_1_25_STRING.equals(val)) {
      return SEC_1_25;
    }

    if (SEC_1_20_STRING.equals(val)) {
      return SEC_1_20;
    }

    if (SEC_1_2_STRING.equals(val)) {
      return SEC_1_2;
    }

    if (SEC_1_STRING.equals(val)) {
      return SEC_1;
    }

    if (SEC_1_P_3_STRING.equals(val)) {
      return SEC_1_P_3;
    }

    if (SEC_1_P_6_STRING.equals(val)) {
      return SEC_1_P_6;
    }

    if (SEC_2_STRING.equals(val)) {
      return SEC_2;
    }

    if (SEC_2_P_5_STRING.equals(val)) {
      return SEC_2_P_5;
    }

    if (SEC_3_STRING.equals(val)) {
      return SEC_3;
    }

    if (SEC_3_P_2_STRING.equals(val)) {
      return SEC_3_P_2;
    }

    if (SEC_4_STRING.equals(val)) {
      return SEC_4;
    }

    if (SEC_5_STRING.equals(val)) {
      return SEC_5;
    }

    if (SEC_6_STRING.equals(val)) {
      return SEC_6;
    }

    if (SEC_7_STRING.equals(val)) {
      return SEC_7;
    }

    if (SEC_8_STRING.equals(val)) {
      return SEC_8;
    }

    if (SEC_10_STRING.equals(val)) {
      return SEC_10;
    }

    if (SEC_15_STRING.equals(val)) {
      return SEC_15;
    }

    if (SEC_30_STRING.equals(val)) {
      return SEC_30;
    }

    if (AUTO_STRING.equals(val)) {
      return AUTO;
    }

    // Null, empty or unmatched text ends here, because a literal's equals(null) is false and no
    // exception is thrown.
    return UNKNOWN;
  }

  /**
   * Builds the set of allowed exposure constants for a resolution code. What gets added depends on
   * which branch the code selects, and for some codes on entries in modes. A caller can test
   * support with set.get(value).
   */
  public static BitSet obtainSupport(int resolution, SparseIntArray modes) {
    // A zero resolution gives null rather than an empty set, so callers must check for null before
    // reading the result.
    if (resolution == 0) {
      return null;
    }

    BitSet set = new BitSet();

    // AUTO and every exposure from 1/8000 s to 1/240 s are allowed for any nonzero resolution,
    // whatever modes holds. The branches below only add to this base.
    set.set(AUTO);

    set.set(SEC_1_8000);

    set.set(SEC_1_6400);

    set.set(SEC_1_5000);

    set.set(SEC_1_4000);

    set.set(SEC_1_3200);

    set.set(SEC_1_2500);

    set.set(SEC_1_2000);

    set.set(SEC_1_1600);

    set.set(SEC_1_1250);

    set.set(SEC_1_1000);

    set.set(SEC_1_800);

    set.set(SEC_1_640);

    set.set(SEC_1_500);

    set.set(SEC_1_400);

    set.set(SEC_1_320);

    set.set(SEC_1_240);

    switch (resolution) {
      case 3: {
        // With null modes this code keeps only the base set.
        if (modes != null) {
          // Only exposure times no longer than one frame at the current frame rate
          float max = 1.0f / Resolution.toFPS(modes.get(1, -1));

          // An anonymous implementation of the nested Runnable interface declared below, not
          // java.lang.Runnable. It captures max and set, so each call may add one mode to the set
          // being built.
          Runnable r = new Runnable() {

            @Override
            public void run(int mode) {
              // A max that is zero, negative or NaN fails the first test, so no mode is added.
              // Example: if max is 0.045 s, 1/200 through 1/25 (0.04 s) are added, but 1/20 (0.05
              // s) and 1/2 are not. Each mode passed in has a positive toTime, so the -1 sentinel
              // is never compared here.
              if (0.0f < max && ExposureTime.toTime(mode) <= max) {
                set.set(mode);
              }
            }
          };

          // Each call is an independent check, so the order of the calls does not matter.
          // Exposures of 1 s and longer are never offered for this code.
          r.run(SEC_1_200);
          r.run(SEC_1_160);
          r.run(SEC_1_120);
          r.run(SEC_1_100);
          r.run(SEC_1_80);
          r.run(SEC_1_60);
          r.run(SEC_1_50);
          r.run(SEC_1_40);
          r.run(SEC_1_30);
          r.run(SEC_1_25);
          r.run(SEC_1_20);
          r.run(SEC_1_2);
        }

        break;
      }
      // With non-null modes this code adds 1/200 s through 1/30 s without checking a frame limit.
      // Exposures of 1/20 s and longer are never added.
      case 4: {
        if (modes != null) {
          set.set(SEC_1_200);
          set.set(SEC_1_160);
          set.set(SEC_1_120);
          set.set(SEC_1_100);
          set.set(SEC_1_80);
          set.set(SEC_1_60);
          set.set(SEC_1_50);
          set.set(SEC_1_40);
          set.set(SEC_1_30);

          // SparseIntArray.get without a default returns 0 for a missing key. So 1/25 s is added
          // only when key 10 is stored with the value 2.
          if (2 == modes.get(10)) {
            set.set(SEC_1_25);
          }
        }

        break;
      }
      case 5: {
        if (modes != null) {
          // The value at key 14 selects the extra entries. Any value other than 1 or 2, including
          // 0 for a missing key, adds nothing beyond the base set.
          switch (modes.get(14)) {
            case 1: {
              set.set(SEC_1_200);
              set.set(SEC_1_160);
              set.set(SEC_1_120);

              // With key 14 set to 1 and key 10 set to 2, the slowest allowed exposure becomes
              // 1/100 s instead of 1/120 s.
              if (2 == modes.get(10)) {
                set.set(SEC_1_100);
              }
              break;
            }
            case 2: {
              // With key 14 set to 2, only 1/200 s can be added, and only when key 10 is 2.
              if (2 == modes.get(10)) {
                set.set(SEC_1_200);
              }
              break;
            }
          }
        }

        break;
      }
      // Any other nonzero code, including a negative one, allows every value from 1 to 44. Here
      // modes is never read, so it may be null.
      default: {
        set.set(SEC_1_200);

        set.set(SEC_1_160);

        set.set(SEC_1_120);

        set.set(SEC_1_100);

        set.set(SEC_1_80);

        set.set(SEC_1_60);

        set.set(SEC_1_50);

        set.set(SEC_1_40);

        set.set(SEC_1_30);

        set.set(SEC_1_25);

        set.set(SEC_1_20);

        set.set(SEC_1_2);

        set.set(SEC_1);

        set.set(SEC_1_P_3);

        set.set(SEC_1_P_6);

        set.set(SEC_2);

        set.set(SEC_2_P_5);

        set.set(SEC_3);

        set.set(SEC_3_P_2);

        set.set(SEC_4);

        set.set(SEC_5);

        set.set(SEC_6);

        set.set(SEC_7);

        set.set(SEC_8);

        set.set(SEC_10);

        set.set(SEC_15);

        set.set(SEC_30);
        break;
      }
    }

    return set;
  }

  /**
   * Returns the exposure length in seconds. Fractions are computed in float: SEC_1_250 would not
   * exist, but SEC_1_200 gives 1 / 200.0f, which is 0.005. A caller that tests toTime(v) <= limit
   * must exclude the -1 result first, because -1 passes any such upper bound.
   */
  public static float toTime(@Value int val) {
    switch (val) {
      case ExposureTime.SEC_1_8000:
        return 1 / 8000.0f;

      case ExposureTime.SEC_1_6400:
        return 1 / 6400.0f;

      case ExposureTime.SEC_1_5000:
        return 1 / 5000.0f;

      case ExposureTime.SEC_1_4000:
        return 1 / 4000.0f;

      case ExposureTime.SEC_1_3200:
        return 1 / 3200.0f;

      case ExposureTime.SEC_1_2500:
        return 1 / 2500.0f;

      case ExposureTime.SEC_1_2000:
        return 1 / 2000.0f;

      case ExposureTime.SEC_1_1600:
        return 1 / 1600.0f;

      case ExposureTime.SEC_1_1250:
        return 1 / 1250.0f;

      case ExposureTime.SEC_1_1000:
        return 1 / 1000.0f;

      case ExposureTime.SEC_1_800:
        return 1 / 800.0f;

      case ExposureTime.SEC_1_640:
        return 1 / 640.0f;

      case ExposureTime.SEC_1_500:
        return 1 / 500.0f;

      case ExposureTime.SEC_1_400:
        return 1 / 400.0f;

      case ExposureTime.SEC_1_320:
        return 1 / 320.0f;

      case ExposureTime.SEC_1_240:
        return 1 / 240.0f;

      case ExposureTime.SEC_1_200:
        return 1 / 200.0f;

      case ExposureTime.SEC_1_160:
        return 1 / 160.0f;

      case ExposureTime.SEC_1_120:
        return 1 / 120.0f;

      case ExposureTime.SEC_1_100:
        return 1 / 100.0f;

      case ExposureTime.SEC_1_80:
        return 1 / 80.0f;

      case ExposureTime.SEC_1_60:
        return 1 / 60.0f;

      case ExposureTime.SEC_1_50:
        return 1 / 50.0f;

      case ExposureTime.SEC_1_40:
        return 1 / 40.0f;

      case ExposureTime.SEC_1_30:
        return 1 / 30.0f;

      case ExposureTime.SEC_1_25:
        return 1 / 25.0f;

      case ExposureTime.SEC_1_20:
        return 1 / 20.0f;

      case ExposureTime.SEC_1_2:
        return 1 / 2.0f;

      case ExposureTime.SEC_1:
        return 1.0f;

      case ExposureTime.SEC_1_P_3:
        return 1.3f;

      case ExposureTime.SEC_1_P_6:
        return 1.6f;

      case ExposureTime.SEC_2:
        return 2.0f;

      case ExposureTime.SEC_2_P_5:
        return 2.5f;

      case ExposureTime.SEC_3:
        return 3.0f;

      case ExposureTime.SEC_3_P_2:
        return 3.2f;

      case ExposureTime.SEC_4:
        return 4.0f;

      case ExposureTime.SEC_5:
        return 5.0f;

      case ExposureTime.SEC_6:
        return 6.0f;

      case ExposureTime.SEC_7:
        return 7.0f;

      case ExposureTime.SEC_8:
        return 8.0f;

      case ExposureTime.SEC_10:
        return 10.0f;

      case ExposureTime.SEC_15:
        return 15.0f;

      case ExposureTime.SEC_30:
        return 30.0f;
    }

    // Reached for AUTO, UNKNOWN and any other int: -1 is the marker for "no duration".
    return -1;
  }

  /**
   * Gives the same text that fromString accepts, for every value from 1 to 44.
   */
  public static String toString(@Value int val) {
    switch (val) {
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
      case SEC_1_80:
        return SEC_1_80_STRING;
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

    // UNKNOWN and any value outside 1 to 44 give null, not a placeholder string.
    return null;
  }

  /**
   * With SOURCE retention the compiler discards this annotation. It only marks int parameters that
   * should hold one of this class's constants and enforces nothing by itself.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Value {}

  /**
   * This nested type shadows java.lang.Runnable inside this class. Its run takes the mode
   * constant, so obtainSupport can apply one check to many modes.
   */
  private interface Runnable {

    void run(int mode);
  }
}
