/*
 * Defines time-lapse duration choices as int constants and converts between them and their exact,
 * case-sensitive strings. obtainSupport builds a BitSet, indexed by the constant values, of the
 * allowed durations. Resolution decides only whether a set is returned, and region decides whether
 * MAX is in it.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class LapseDuration {

  public static final int UNKNOWN = 0;

  public static final int MIN_5 = 1;

  private static final String MIN_5_STRING = "5MIN";

  public static final int MIN_10 = 2;

  private static final String MIN_10_STRING = "10MIN";

  public static final int MIN_20 = 3;

  private static final String MIN_20_STRING = "20MIN";

  public static final int MIN_30 = 4;

  private static final String MIN_30_STRING = "30MIN";

  public static final int H_1 = 5;

  private static final String H_1_STRING = "1H";

  public static final int H_2 = 6;

  private static final String H_2_STRING = "2H";

  public static final int H_3 = 7;

  private static final String H_3_STRING = "3H";

  public static final int H_5 = 8;

  private static final String H_5_STRING = "5H";

  /**
   * MAX is the only choice that depends on a region code, and it is the only one not named after a
   * length of time.
   */
  public static final int MAX = 9;

  private static final String MAX_STRING = "MAX";

  /**
   * Tests each string in turn; the strings are all different, so at most one can match. "1h" or
   * "5min" in lowercase do not match and give UNKNOWN, and so does null.
   */
  public static int fromString(String val) {
    if (MIN_5_STRING.equals(val)) {
      return MIN_5;
    }

    if (MIN_10_STRING.equals(val)) {
      return MIN_10;
    }

    if (MIN_20_STRING.equals(val)) {
      return MIN_20;
    }

    if (MIN_30_STRING.equals(val)) {
      return MIN_30;
    }

    if (H_1_STRING.equals(val)) {
      return H_1;
    }

    if (H_2_STRING.equals(val)) {
      return H_2;
    }

    if (H_3_STRING.equals(val)) {
      return H_3;
    }

    if (H_5_STRING.equals(val)) {
      return H_5;
    }

    if (MAX_STRING.equals(val)) {
      return MAX;
    }

    return UNKNOWN;
  }

  /**
   * A zero resolution returns null; any other value is read no further. The eight timed durations,
   * values 1 to 8, are always set.
   */
  public static BitSet obtainSupport(int resolution, int region) {
    if (resolution == 0) {
      return null;
    }

    BitSet set = new BitSet();

    set.set(MIN_5);

    set.set(MIN_10);

    set.set(MIN_20);

    set.set(MIN_30);

    set.set(H_1);

    set.set(H_2);

    set.set(H_3);

    set.set(H_5);

    // MAX is added only when region is exactly 1. For example, region 0 or 2 gives a set of bits 1
    // to 8, and region 1 gives bits 1 to 9.
    if (1 == region) {
      set.set(MAX);
    }

    return set;
  }

  /**
   * UNKNOWN and any value outside 1 to 9 give null.
   */
  public static String toString(@Value int val) {
    switch (val) {
      case MIN_5:
        return MIN_5_STRING;
      case MIN_10:
        return MIN_10_STRING;
      case MIN_20:
        return MIN_20_STRING;
      case MIN_30:
        return MIN_30_STRING;
      case H_1:
        return H_1_STRING;
      case H_2:
        return H_2_STRING;
      case H_3:
        return H_3_STRING;
      case H_5:
        return H_5_STRING;
      case MAX:
        return MAX_STRING;
    }

    return null;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Value {}
}
