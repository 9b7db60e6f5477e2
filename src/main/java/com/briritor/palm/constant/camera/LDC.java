/*
 * Defines an OFF/ON setting as int constants and converts between them and their exact,
 * case-sensitive strings. obtainSupport returns both values for any nonzero picture format and
 * null for zero.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class LDC {

  public static final int UNKNOWN = 0;

  public static final int OFF = 1;

  private static final String OFF_STRING = "OFF";

  public static final int ON = 2;

  private static final String ON_STRING = "ON";

  /**
   * Null or unmatched text returns UNKNOWN.
   */
  public static int fromString(String val) {
    if (OFF_STRING.equals(val)) {
      return OFF;
    }

    if (ON_STRING.equals(val)) {
      return ON;
    }

    return UNKNOWN;
  }

  public static BitSet obtainSupport(int pictureFormat) {
    if (pictureFormat == 0) {
      return null;
    }

    BitSet set = new BitSet();

    set.set(OFF);

    set.set(ON);

    return set;
  }

  /**
   * UNKNOWN and any other value give null.
   */
  public static String toString(@Value int val) {
    switch (val) {
      case OFF:
        return OFF_STRING;
      case ON:
        return ON_STRING;
    }

    return null;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Value {}
}
