/*
 * Integer IDs for data-binding variables. _all is 0, and the named model variables take 1 to 6 in
 * alphabetical order.
 */
package com.briritor.player;

public class BR {
  public static final int _all = 0;

  public static final int firmwareDownloadModel = 1;

  public static final int lapseModel = 2;

  public static final int mainModel = 3;

  public static final int selfModel = 4;

  public static final int updateDetailModel = 5;

  public static final int updateModel = 6;
}
