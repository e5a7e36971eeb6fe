/*
 * Turns a click URI into an action object. The URI authority picks the subclass, after a JSON
 * "data" query parameter has been merged into the caller's analytics map. A second helper checks
 * for the store and open_link hosts.
 */
package com.facebook.ads.internal.a;

import android.content.Context;
import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class b
{
  private static final String 羇 = b.class.getSimpleName();
  
  public b() {}
  
  /**
   * Returns null for a null URI, and for a store URI that carries video_url. For example,
   * authority store with ?video_url=x gives null, while authority foo gives i.
   */
  public static a 羇(Context context, com.facebook.ads.internal.m.c analyticsLogger, String placementId, Uri uri, Map<String, String> commonAnalyticsData)
  {
    if (uri == null) {
      return null;
    }
    String host = uri.getAuthority();
    String videoUrl = uri.getQueryParameter("video_url");
    boolean hasVideoUrl = videoUrl != null;
    // Mutates commonAnalyticsData: each key of the data object is put into it, overwriting any
    // entry with the same key.
    if (!android.text.TextUtils.isEmpty(uri.getQueryParameter("data"))) {
      try
      {
        JSONObject jsonObject = new JSONObject(uri.getQueryParameter("data"));
        Iterator<String> kIterator = jsonObject.keys();
        while (kIterator.hasNext())
        {
          String key = kIterator.next();
          commonAnalyticsData.put(key, jsonObject.getString(key));
        }
      }
      catch (JSONException e) {}
    }
    a action;
    // A null host is switched on as an empty string, since a switch on a null String throws NullPointerException.
    switch (host == null ? "" : host)
    {
    case "store": 
      if (hasVideoUrl) {
        action = null;
      } else {
        action = new e(context, analyticsLogger, placementId, uri, commonAnalyticsData);
      }
      break;
    case "open_link": 
      action = new g(context, analyticsLogger, placementId, uri, commonAnalyticsData);
      break;
    case "passthrough": 
      action = new h(context, analyticsLogger, placementId, uri, commonAnalyticsData);
      break;
    default: 
      action = new i(context, analyticsLogger, placementId, uri);
    }
    return action;
  }
  
  /**
   * True for store or open_link in any letter case; null gives false.
   */
  public static boolean 羇(String host)
  {
    return ("store".equalsIgnoreCase(host)) || ("open_link".equalsIgnoreCase(host));
  }
}
