/*
 * Assigns fixed integer ids to the data binding variable names, with 0 reserved for the _all
 * entry.
 */
package com.briritor.firmwaredownload;

public class BR {
  public static final int _all = 0;

  public static final int firmwareDownloadModel = 1;

  public static final int lapseModel = 2;

  public static final int mainModel = 3;

  public static final int selfModel = 4;

  public static final int updateDetailModel = 5;

  public static final int updateModel = 6;
}
