// Stand-in for Google Mobile Ads, which is not served here: just the members the app calls.
package com.google.android.gms.ads;

/**
 * Unlike the real AdView, this is not a View.
 */
public class AdView {
	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
