/*
 * Drives MainActivity through its buttons, dialogs, back key and side menu under Robolectric, then
 * checks the preferences file "pre", the shadow alarm manager, toasts, the drawer and the intents
 * it starts. The helpers build a fully set-up activity, click and then drain the main looper so
 * that posted work runs, and fill in the time picker or the minutes dialog. Robolectric resets
 * application state between tests, so each test starts with empty preferences and no scheduled
 * alarms.
 */
package com.solnolor.stopmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActivityChooserModel;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The link that the share item, the share entry and the rate entry must all carry.
	 */
	private static final String STORE = "https://play.google.com/store/apps/details?id=com.solnolor.stopmusic";

	private MainActivity start() {
		// setup() takes the activity through create, start and resume until it is visible, so its
		// views and options menu exist.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private SharedPreferences pre() {
		// Reads the file named pre, which the tests expect MainActivity to save its choices to.
		return RuntimeEnvironment.getApplication().getSharedPreferences("pre", Context.MODE_PRIVATE);
	}

	/**
	 * Idling the main looper after the click runs what the click posted, such as showing dialogs
	 * and toasts.
	 */
	private void click(View view) {
		view.performClick();
		shadowMainLooper().idle();
	}

	/**
	 * Opens the time dialog from bt_choose1, sets the time and confirms; the positive button is
	 * what hands the time to the activity.
	 */
	private void pickTime(MainActivity activity, int hour, int minute) {
		click(activity.bt_choose1);
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getIs24HourView());
		dialog.updateTime(hour, minute);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/**
	 * Types the text as given, so tests can try empty or zero-padded input, then confirms the
	 * minutes dialog opened from bt_choose2.
	 */
	private void enterMinutes(MainActivity activity, String minutes) {
		click(activity.bt_choose2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.minute)).setText(minutes);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
	}

	/**
	 * Prepares the relative timer: radio2 chosen, the two stream boxes set without a click, then
	 * the minutes entered.
	 */
	private MainActivity chooseMinutes(boolean music, boolean radio, String minutes) {
		MainActivity activity = start();
		click(activity.radio2);
		activity.check_music.setChecked(music);
		activity.check_radio.setChecked(radio);
		enterMinutes(activity, minutes);
		return activity;
	}

	/**
	 * Save toasts use a custom view, so their text is read from text_toast; the minute checks
	 * instead show plain toasts read with getTextOfLatestToast.
	 */
	private String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.text_toast)).getText().toString();
	}

	/**
	 * Gives the resource id the toast image was made from, for comparing with R.drawable.smile or
	 * sad.
	 */
	private int toastImage() {
		ImageView image = (ImageView) ShadowToast.getLatestToast().getView()
				.findViewById(R.id.toast_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Preferences are seeded before start, so onCreate must read them: radio2 shows layout2 and
	 * hides layout1, and the minutes text comes back exactly, leading spaces included.
	 */
	@Test
	public void openRestoresSavedChoices() {
		pre().edit().putBoolean("radio2", true).putBoolean("check_radio", true)
				.putString("btchoose2", "  30").commit();
		MainActivity activity = start();
		assertEquals("Music Timer", activity.getActionBar().getTitle());
		assertTrue(activity.radio2.isChecked());
		assertTrue(activity.check_radio.isChecked());
		assertFalse(activity.check_music.isChecked());
		assertEquals("  30", activity.bt_choose2.getText().toString());
		assertEquals(View.VISIBLE, activity.layout2.getVisibility());
		assertEquals(View.GONE, activity.layout1.getVisibility());
	}

	/**
	 * The time is shown as a space, the hour, " : " and the minute, with no zero padding: 7 and 5
	 * give " 7 : 5".
	 */
	@Test
	public void pickedTimeShowsOnButton() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		click(activity.radio1);
		pickTime(activity, 7, 5);
		assertEquals(" 7 : 5", activity.bt_choose1.getText().toString());
		// The dialog stays open while the activity is recreated; confirming it afterwards must
		// update the new instance's button.
		click(activity.bt_choose1);
		activity = controller.recreate().get();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(8, 6);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(" 8 : 6", activity.bt_choose1.getText().toString());
	}

	/**
	 * "007" ends up as two spaces and 7, so the number is parsed and written again; 0 gives the
	 * too-small toast and 1001 the too-large one.
	 */
	@Test
	public void minutesAreCheckedAndStripped() {
		MainActivity activity = start();
		click(activity.radio2);
		enterMinutes(activity, "007");
		assertEquals("  7", activity.bt_choose2.getText().toString());
		enterMinutes(activity, "000");
		assertEquals(activity.getString(R.string.number_to_small), ShadowToast.getTextOfLatestToast());
		enterMinutes(activity, "1001");
		assertEquals(activity.getString(R.string.number_to_large), ShadowToast.getTextOfLatestToast());
		// Empty input is ignored silently: the toast count stays at 2 and the button keeps "  7".
		enterMinutes(activity, "");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("  7", activity.bt_choose2.getText().toString());
	}

	/**
	 * Saving twice must leave one alarm, since a second set with an equal pending intent, request
	 * code 9, replaces the first.
	 */
	@Test
	public void saveSetsOneRelativeAlarm() {
		MainActivity activity = chooseMinutes(true, true, "30");
		long now = System.currentTimeMillis();
		click(activity.bt_save);
		click(activity.bt_save);
		assertTrue(pre().getBoolean("radio2", false) && pre().getBoolean("check_music", false));
		assertEquals("  30", pre().getString("btchoose2", ""));
		List<ShadowAlarmManager.ScheduledAlarm> list = alarms(activity).getScheduledAlarms();
		assertEquals(1, list.size());
		ShadowAlarmManager.ScheduledAlarm alarm = list.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// 30 minutes is 30 * 60 * 1000 = 1,800,000 ms from now; the 5000 ms delta covers the time
		// taken between reading the clock and the click.
		assertEquals(now + 30 * 60 * 1000, alarm.getTriggerAtMs(), 5000);
		assertEquals(9, shadowOf(alarm.operation).getRequestCode());
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals("Music and radio will stop after 30 minutes", toastText());
		assertEquals(R.drawable.smile, toastImage());
		// bt_save keeps the activity open, unlike bt_save_quit.
		assertFalse(activity.isFinishing());
		// Switching to a clock time and saving again still leaves one alarm, so both modes use the
		// same request code.
		click(activity.radio1);
		pickTime(activity, 7, 5);
		click(activity.bt_save);
		assertEquals(1, alarms(activity).getScheduledAlarms().size());
	}

	/**
	 * Tries one hour ahead and one hour behind. At 14:20, 15:20 fires today, while 13:20 has
	 * passed and must move to tomorrow, about 23 hours away.
	 */
	@Test
	public void exactAlarmIsNextOccurrence() {
		MainActivity activity = start();
		click(activity.radio1);
		click(activity.check_music);
		for (int hours : new int[] { 1, -1 }) {
			Calendar picked = Calendar.getInstance();
			picked.add(Calendar.HOUR_OF_DAY, hours);
			int hour = picked.get(Calendar.HOUR_OF_DAY);
			int minute = picked.get(Calendar.MINUTE);
			pickTime(activity, hour, minute);
			long now = System.currentTimeMillis();
			click(activity.bt_save);
			List<ShadowAlarmManager.ScheduledAlarm> list = alarms(activity).getScheduledAlarms();
			assertEquals(1, list.size());
			assertEquals(9, shadowOf(list.get(0).operation).getRequestCode());
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(list.get(0).getTriggerAtMs());
			// Either way the alarm lies within the next 24 hours and falls on the picked hour and
			// minute at zero seconds.
			assertTrue(at.getTimeInMillis() > now && at.getTimeInMillis() <= now + 24 * 3600 * 1000L);
			assertEquals(hour + ":" + minute + ":0", at.get(Calendar.HOUR_OF_DAY) + ":"
					+ at.get(Calendar.MINUTE) + ":" + at.get(Calendar.SECOND));
			// The toast prints hour and minute unpadded, as in "Music will stop at 9 : 5".
			assertEquals("Music will stop at " + hour + " : " + minute, toastText());
		}
	}

	/**
	 * With no stream checked, save and quit shows toast_checkmr with the sad image; with music and
	 * radio1 chosen but no time picked, it shows toast_check_time. Neither attempt writes
	 * preferences, sets an alarm or closes the activity.
	 */
	@Test
	public void saveRefusesMissingChoices() {
		MainActivity activity = start();
		click(activity.bt_save_quit);
		assertEquals(activity.getString(R.string.toast_checkmr), toastText());
		assertEquals(R.drawable.sad, toastImage());
		click(activity.check_music);
		click(activity.radio1);
		click(activity.bt_save_quit);
		assertEquals(activity.getString(R.string.toast_check_time), toastText());
		assertFalse(pre().contains("check_music"));
		assertNull(alarms(activity).peekNextScheduledAlarm());
		assertFalse(activity.isFinishing());
	}

	/**
	 * One minute takes the singular "minute" and the radio-only wording, and the activity finishes
	 * after scheduling.
	 */
	@Test
	public void saveAndQuitCloses() {
		MainActivity activity = chooseMinutes(false, true, "1");
		click(activity.bt_save_quit);
		assertEquals("Radio will stop after 1 minute", toastText());
		assertEquals(1, alarms(activity).getScheduledAlarms().size());
		assertTrue(activity.isFinishing());
	}

	/**
	 * This path runs from the scheduled alarm to AlarmReceiver and then to the audio manager.
	 */
	@Test
	public void alarmStopsPlayback() {
		MainActivity activity = chooseMinutes(true, false, "5");
		click(activity.bt_save);
		ShadowAlarmManager alarms = alarms(activity);
		// fireAlarm sends the alarm's pending intent; idling the looper lets AlarmReceiver run
		// before the focus request is read.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowMainLooper().idle();
		ShadowAudioManager.AudioFocusRequest focus = shadowOf((AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest();
		assertEquals(AudioManager.STREAM_MUSIC, focus.streamType);
		assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint);
	}

	/**
	 * The action bar's share item must hold a ShareActionProvider whose intent, kept in the
	 * default history model, sends the store link as plain text.
	 */
	@Test
	public void shareItemOffersStoreLink() {
		MainActivity activity = start();
		assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.action_share)
				.getActionProvider() instanceof ShareActionProvider);
		Intent share = ActivityChooserModel.get(activity,
				ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * The drawer slides under a scroller: advancing the clock one second and then calling
	 * computeScroll moves it to its end, and the last idle runs the callbacks that follow.
	 */
	private void slide(MainActivity activity) {
		shadowMainLooper().idleFor(Duration.ofSeconds(1));
		activity.mDrawerLayout.computeScroll();
		activity.mDrawerLayout.computeScroll();
		shadowMainLooper().idle();
	}

	/**
	 * The home item opens the right-hand drawer.
	 */
	@Test
	public void homeButtonOpensMenuOfFiveEntries() {
		MainActivity activity = start();
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		slide(activity);
		assertTrue(activity.mDrawerLayout.isDrawerOpen(activity.mDrawerListRight));
		// Row 0 is the header, with no icon; the five entries after it must show these icons,
		// checked by resource id.
		String[] titles = { "Music Timer", "Share", "More apps", "Info", "Rate", "Quit" };
		int[] icons = { 0, R.drawable.ic_menu_share, R.drawable.ic_menu_more,
				R.drawable.ic_menu_info, R.drawable.ic_menu_rate, R.drawable.ic_menu_quit };
		assertEquals(6, activity.mDrawerListRight.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			View row = activity.mDrawerListRight.getAdapter().getView(i, null, activity.mDrawerListRight);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.menu_title)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.menu_icon);
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, icon.getVisibility());
			if (i > 0) {
				assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		}
	}

	/**
	 * Opens the drawer, clicks a row by position and requires the click to close the drawer;
	 * returns the next activity started, or null when none was.
	 */
	private Intent tap(MainActivity activity, int position) {
		activity.mDrawerLayout.openDrawer(activity.mDrawerListRight);
		slide(activity);
		activity.mDrawerListRight.performItemClick(null, position, position);
		slide(activity);
		assertFalse(activity.mDrawerLayout.isDrawerOpen(activity.mDrawerListRight));
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * getNextStartedActivity takes each intent off the queue, so every tap sees only the activity
	 * that its own row started.
	 */
	@Test
	public void menuEntriesDoTheirActions() {
		MainActivity activity = start();
		// The header starts nothing; rows 1 to 4 start a share chooser, a market publisher search,
		// InfoActivity and the store page.
		assertNull(tap(activity, 0));
		Intent chooser = tap(activity, 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
		Intent more = tap(activity, 2);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=pub:ExampleStudio", more.getDataString());
		assertEquals(InfoActivity.class.getName(), tap(activity, 3).getComponent().getClassName());
		Intent rate = tap(activity, 4);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(STORE, rate.getDataString());
		// Quit starts no activity and only asks first, with the same message as the back key when
		// nothing is checked.
		assertNull(tap(activity, 5));
		assertEquals(activity.getString(R.string.dialog_quit_sms2),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * InfoActivity's content is its one TextView, so child 0 of android.R.id.content holds the
	 * text.
	 */
	@Test
	public void infoShowsTextAboutTheApp() {
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		ViewGroup content = (ViewGroup) info.findViewById(android.R.id.content);
		assertEquals(info.getString(R.string.info_text),
				((TextView) content.getChildAt(0)).getText().toString());
	}

	/**
	 * Back is acted on at key up, so a full down and up pair is sent; the activity must only show
	 * a dialog, not finish.
	 */
	private AlertDialog pressBack(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowMainLooper().idle();
		assertFalse(activity.isFinishing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * With nothing checked the dialog shows dialog_quit_sms2 and the negative button keeps the
	 * activity; once music is checked it shows dialog_quit_sms and the positive button finishes.
	 */
	@Test
	public void backAsksBeforeQuitting() {
		MainActivity activity = start();
		AlertDialog dialog = pressBack(activity);
		assertEquals(activity.getString(R.string.dialog_quit_sms2), shadowOf(dialog).getMessage());
		click(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
		assertFalse(activity.isFinishing());
		click(activity.check_music);
		dialog = pressBack(activity);
		assertEquals(activity.getString(R.string.dialog_quit_sms), shadowOf(dialog).getMessage());
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}
}
