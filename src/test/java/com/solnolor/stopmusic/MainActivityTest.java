package com.solnolor.stopmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void openRestoresSavedChoices() {
		RuntimeEnvironment.getApplication().getSharedPreferences("pre", 0).edit()
				.putBoolean("radio2", true).putBoolean("check_radio", true)
				.putString("btchoose2", "  30").commit();
		MainActivity activity = start();
		assertEquals("Music Timer", activity.getActionBar().getTitle());
		assertTrue(activity.radio2.isChecked());
		assertTrue(activity.check_radio.isChecked());
		assertEquals("  30", activity.bt_choose2.getText().toString());
		assertEquals(View.VISIBLE, activity.layout2.getVisibility());
		assertEquals(View.GONE, activity.layout1.getVisibility());
	}
}
