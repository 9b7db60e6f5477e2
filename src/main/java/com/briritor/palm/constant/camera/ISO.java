/*
 * Defines ISO choices as int constants and converts between them and their exact strings.
 * obtainSupport gives the set of all choices for any nonzero resolution.
 */
package com.briritor.palm.constant.camera;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.BitSet;

public final class ISO {

  /**
   * No constant has the value 1: the numbered choices start at 2. So fromString never returns 1,
   * and toString(1) returns null.
   */
  public static final int UNKNOWN = 0;

  public static final int P_100 = 2;

  private static final String P_100_STRING = "100";

  public static final int P_200 = 3;

  private static final String P_200_STRING = "200";

  public static final int P_400 = 4;

  private static final String P_400_STRING = "400";

  public static final int P_800 = 5;

  private static final String P_800_STRING = "800";

  public static final int P_1600 = 6;

  private static final String P_1600_STRING = "1600";

  public static final int P_3200 = 7;

  private static final String P_3200_STRING = "3200";

  public static final int AUTO = 8;

  private static final String AUTO_STRING = "AUTO";

  /**
   * Matches the exact text, for example "400" gives P_400 (4). Null, text with extra characters
   * such as " 400", and lowercase "auto" all return UNKNOWN.
   */
  public static int fromString(String val) {
    if (P_100_STRING.equals(val)) {
      return P_100;
    }

    if (P_200_STRING.equals(val)) {
      return P_200;
    }

    if (P_400_STRING.equals(val)) {
      return P_400;
    }

    if (P_800_STRING.equals(val)) {
      return P_800;
    }

    if (P_1600_STRING.equals(val)) {
      return P_1600;
    }

    if (P_3200_STRING.equals(val)) {
      return P_3200;
    }

    if (AUTO_STRING.equals(val)) {
      return AUTO;
    }

    return UNKNOWN;
  }

  /**
   * Apart from the zero check, which returns null, the resolution is not read. Every nonzero code
   * gets the same six ISO values plus AUTO, set at bit indices 2 to 8.
   */
  public static BitSet obtainSupport(int resolution) {
    if (resolution == 0) {
      return null;
    }

    BitSet set = new BitSet();

    set.set(P_100);

    set.set(P_200);

    set.set(P_400);

    set.set(P_800);

    set.set(P_1600);

    set.set(P_3200);

    set.set(AUTO);

    return set;
  }

  /**
   * UNKNOWN, 1 and any value above 8 give null.
   */
  public static String toString(@Value int val) {
    switch (val) {
      case P_100:
        return P_100_STRING;
      case P_200:
        return P_200_STRING;
      case P_400:
        return P_400_STRING;
      case P_800:
        return P_800_STRING;
      case P_1600:
        return P_1600_STRING;
      case P_3200:
        return P_3200_STRING;
      case AUTO:
        return AUTO_STRING;
    }

    return null;
  }

  @Retention(RetentionPolicy.SOURCE)
  public @interface Value {}
}
