/*
 * Abstract base for the click actions that b builds from a URI. It holds the context, logger and
 * placement id that subclasses share, plus a helper that reports a click.
 */
package com.facebook.ads.internal.a;

import android.content.Context;

import com.facebook.ads.internal.j.a$a;

import java.util.Map;

public abstract class a
{
  protected final Context 羇;
  protected final com.facebook.ads.internal.m.c 蠼;
  protected final String 鬖;
  
  public a(Context context, com.facebook.ads.internal.m.c eventLogger, String placementId)
  {
    羇 = context;
    蠼 = eventLogger;
    鬖 = placementId;
  }
  
  public abstract a$a 羇();
  
  public abstract void 蠼();
  
  protected final void 羇(Map<String, String> params)
  {
    if (!android.text.TextUtils.isEmpty(鬖)) {
      // Subclass e uses the logger's ゼ method, and every other subclass uses 蠼.
      if ((this instanceof e)) {
        蠼.ゼ(鬖, params);
      } else {
        蠼.蠼(鬖, params);
      }
    }
    com.facebook.ads.internal.q.a.d.羇(羇, "Click logged");
  }
}
