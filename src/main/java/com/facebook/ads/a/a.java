/*
 * Declares six abstract callbacks: three take no arguments, and the others take an adapter, an
 * AdError and a View.
 */
package com.facebook.ads.a;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.adapters.u;

public interface a {

  public abstract void 羇(u adapter);

  public abstract void 羇();

  public abstract void 蠼();

  public abstract void 羇(AdError error);

  public abstract void 羇(View view);

  public abstract void 鬖();
}
