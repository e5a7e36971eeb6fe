/*
 * Condition that d checks: an install status, package names and a URL.
 */
package com.facebook.ads.internal.a;

import java.util.Collection;

public abstract interface d$a
{
  public abstract c 羇();
  
  public abstract Collection<String> 蠼();
  
  public abstract String 鬖();
}
