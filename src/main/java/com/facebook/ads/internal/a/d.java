/*
 * Decides whether an install condition holds by asking the package manager about each named
 * package. Package names come from a JSON array as a set, and a condition that holds sends its URL
 * to the logger.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;

public class d
{
  public d() {}
  
  /**
   * A null or empty array gives null rather than an empty set, and duplicate names collapse into
   * one entry.
   */
  public static Collection<String> 羇(JSONArray array)
  {
    if ((array == null) || (array.length() == 0)) {
      return null;
    }
    HashSet<String> packageNames = new HashSet();
    for (int i = 0; i < array.length(); i++) {
      packageNames.add(array.optString(i));
    }
    return packageNames;
  }
  
  /**
   * INSTALLED needs at least one listed package present, and NOT_INSTALLED needs none present. For
   * example, NOT_INSTALLED with {a, b} and neither installed gives true. A null or NONE status, or
   * no names, gives false.
   */
  public static boolean 羇(Context context, d$a condition, com.facebook.ads.internal.m.c analyticsLogger)
  {
    c status = condition.羇();
    if ((status == null) || (status == c.NONE)) {
      return false;
    }
    Collection<String> packageNames = condition.蠼();
    if ((packageNames == null) || (packageNames.isEmpty())) {
      return false;
    }
    boolean isInstalled = false;
    Iterator<String> iterator = packageNames.iterator();
    while (iterator.hasNext())
    {
      String name = iterator.next();
      boolean packageIsInstalled = 羇(context, name);
      if (packageIsInstalled)
      {
        isInstalled = true;
        break;
      }
    }
    if (isInstalled == (status == c.INSTALLED))
    {
      // Only a non-empty URL is sent to the logger, but the result is true either way.
      String url = condition.鬖();
      if (!android.text.TextUtils.isEmpty(url))
      {
        analyticsLogger.蠼(url);
        return true;
      }
      return true;
    }
    return false;
  }
  
  /**
   * An empty name or any lookup exception counts as not installed.
   */
  public static boolean 羇(Context context, String packageName)
  {
    if (android.text.TextUtils.isEmpty(packageName)) {
      return false;
    }
    PackageManager pm = context.getPackageManager();
    try
    {
      pm.getPackageInfo(packageName, 1);
      return true;
    }
    catch (PackageManager.NameNotFoundException e) {}catch (RuntimeException re) {}
    return false;
  }
}
