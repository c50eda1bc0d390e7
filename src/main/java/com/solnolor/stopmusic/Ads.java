/*
 * Holds the ad unit id string for interstitial ads as one constant.
 */
package com.solnolor.stopmusic;

public class Ads {
	// Google's documented test unit for interstitial ads; the app's own unit is not known.
	public static final String Ad_Unit_ID_Interstitial = "ca-app-pub-3940256099942544/1033173712";
}
