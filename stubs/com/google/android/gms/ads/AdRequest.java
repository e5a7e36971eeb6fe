// Stand-in for Google Mobile Ads' AdRequest: keywords and network extras of one ad request.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	/**
	 * A repeated keyword is stored twice in this list; the SDK's getKeywords returns a set of
	 * distinct keywords.
	 */
	final List<String> keywords;
	final Map<String, Bundle> networkExtras;

	AdRequest(Builder builder) {
		keywords = new ArrayList<String>(builder.keywords);
		networkExtras = new HashMap<String, Bundle>(builder.networkExtras);
	}

	public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
		return networkExtras.get(adapterClass.getName());
	}

	public static final class Builder {
		final List<String> keywords = new ArrayList<String>();
		final Map<String, Bundle> networkExtras = new HashMap<String, Bundle>();

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			networkExtras.put(adapterClass.getName(), extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
