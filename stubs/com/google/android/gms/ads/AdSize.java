// Stand-in for Google Mobile Ads' AdSize: an ad's width and height in dp (-1 full width, -2 auto).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
