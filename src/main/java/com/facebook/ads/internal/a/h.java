/*
 * Passthrough action: instead of the shared click helper, it hands the params, the URI's "type"
 * parameter and a priority mode straight to the logger. It reports no action type.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.j.a$a;

import java.util.Map;

class h
  extends a
{
  private static final String ఫ = h.class.getSimpleName();
  private final Uri 鼱;
  private final Map<String, String> ゼ;
  
  h(Context context, com.facebook.ads.internal.m.c analyticsLogger, String placementId, Uri data, Map<String, String> params)
  {
    super(context, analyticsLogger, placementId);
    鼱 = data;
    ゼ = params;
  }
  
  @Override
  public final a$a 羇()
  {
    return null;
  }
  
  @Override
  public final void 蠼()
  {
    com.facebook.ads.internal.m.e mode = com.facebook.ads.internal.m.e.IMMEDIATE;
    // priority is an ordinal into m.e's constants, so "1" picks values()[1]. Non-numeric or
    // out-of-range text keeps IMMEDIATE.
    String priority = 鼱.getQueryParameter("priority");
    if (!android.text.TextUtils.isEmpty(priority)) {
      try
      {
        int modeValue = Integer.valueOf(priority).intValue();
        mode = com.facebook.ads.internal.m.e.values()[modeValue];
      }
      catch (Exception e) {}
    }
    String type = 鼱.getQueryParameter("type");
    蠼.羇(鬖, ゼ, type, mode);
  }
}
