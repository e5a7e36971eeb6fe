/*
 * Open-link action: it reports the click with its analytics params, then opens the URI held in the
 * "link" query parameter, tagged with the placement id.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.j.a$a;

import java.util.Map;

class g
  extends a
{
  private static final String ఫ = g.class.getSimpleName();
  private final Uri 鼱;
  private final Map<String, String> ゼ;
  
  g(Context context, com.facebook.ads.internal.m.c analyticsLogger, String placementId, Uri uri, Map<String, String> params)
  {
    super(context, analyticsLogger, placementId);
    鼱 = uri;
    ゼ = params;
  }
  
  @Override
  public final a$a 羇()
  {
    return a$a.OPEN_LINK;
  }
  
  @Override
  public final void 蠼()
  {
    // The click is logged before the open attempt, so it is counted even when opening fails.
    羇(ゼ);
    try
    {
      new com.facebook.ads.internal.q.c.g();
      com.facebook.ads.internal.q.c.g.羇(羇, Uri.parse(鼱.getQueryParameter("link")), 鬖);
    }
    catch (Exception e)
    {
      new StringBuilder("Failed to open link url: ").append(鼱.toString());
    }
  }
}
