/*
 * Parses a status string in any letter case into a constant, so "installed" gives INSTALLED; empty
 * or unknown text gives NONE.
 */
package com.facebook.ads.internal.a;

import java.util.Locale;

public enum c
{
  NONE,  INSTALLED,  NOT_INSTALLED;
  
  private c() {}
  
  public static c 羇(String statusStr) {
    if (android.text.TextUtils.isEmpty(statusStr)) {
      return NONE;
    }
    try
    {
      return valueOf(statusStr.toUpperCase(Locale.US));
    } catch (IllegalArgumentException e) {}
    return NONE;
  }
}
