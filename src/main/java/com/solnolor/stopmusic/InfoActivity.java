/*
 * Shows the info text in one padded TextView built in code, with no layout file.
 */
package com.solnolor.stopmusic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The side menu's info screen: a short text about the app.
 */
public class InfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		// Padding is given in pixels, not dp.
		text.setPadding(32, 32, 32, 32);
		text.setText(R.string.info_text);
		setContentView(text);
	}
}
