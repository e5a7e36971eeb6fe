/*
 * Action for hosts the factory does not recognise: it opens the whole URI as the link, with the
 * placement id, and sends no click through the base helper.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.j.a$a;

public class i
  extends a
{
  private static final String ఫ = i.class.getSimpleName();
  private final Uri 鼱;
  
  public i(Context context, com.facebook.ads.internal.m.c analyticsLogger, String placementId, Uri uri)
  {
    super(context, analyticsLogger, placementId);
    鼱 = uri;
  }
  
  @Override
  public final a$a 羇()
  {
    return a$a.OPEN_LINK;
  }
  
  @Override
  public final void 蠼()
  {
    try
    {
      鼱.toString();
      new com.facebook.ads.internal.q.c.g();
      // Exceptions from opening the URI are swallowed here.
      com.facebook.ads.internal.q.c.g.羇(羇, 鼱, 鬖);
    }
    catch (Exception e)
    {
      new StringBuilder("Failed to open link url: ").append(鼱.toString());
    }
  }
}
