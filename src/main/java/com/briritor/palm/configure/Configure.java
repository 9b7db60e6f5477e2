/*
 * Single shared Setting and Template instances, reached statically because their constructors are
 * package-private.
 */
package com.briritor.palm.configure;

public final class Configure {
  public static final Setting setting = new Setting();

  public static final Template template = new Template();
}
