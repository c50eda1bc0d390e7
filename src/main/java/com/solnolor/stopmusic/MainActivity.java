/*
 * Lets the user pick when music or radio playback should be stopped: either at a clock time chosen
 * in TimePickerFragment, or after a number of minutes typed into a dialog. The choices live in the
 * views until checkInput validates them. saveValue then writes them to the "pre" preferences, and
 * setAlarm and createText read them back from there, so saving must come first. setAlarm schedules
 * a broadcast to AlarmReceiver through AlarmManager. The isChange flag is set by every edit and
 * cleared on save, and it decides which quit dialog the back key or the drawer shows. A right-side
 * drawer built by getResults dispatches its taps through nextActivity.
 */
package com.solnolor.stopmusic;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ShareActionProvider;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends FragmentActivity implements
		ActionBar.TabListener, Animation.AnimationListener {
	// Right Slide Menu

	public DrawerLayout mDrawerLayout;
	public ActionBarDrawerToggle mDrawerToggle;
	public CharSequence mDrawerTitle;
	public CharSequence mTitle;

	/**
	 * Static drawer state, assigned by initMenu; it is shared by every instance of this activity.
	 */
	public static MenuBaseAdapter menuAdapter;
	public static ListView mDrawerListRight;
	public static ArrayList<MenuModel> menuListItem;
	/**
	 * Filled from R.array.list_title in onCreate before initMenu runs; getResults reads indices 0
	 * to 4, so the array needs at least five entries.
	 */
	public static String[] title;
	public String[] imageMenu;

	// end

	private ShareActionProvider mshareActionProvider;
	private AdView adView;
	private SharedPreferences pre;
	private ActionBar actionBar;
	private LayoutInflater inflater;
	private TextView toast_text;
	private View toast_view;
	private ImageView toast_img;
	RadioButton radio1;
	RadioButton radio2;
	LinearLayout layoutLarge;
	LinearLayout layout1;
	LinearLayout layout2;
	CheckBox check_music;
	CheckBox check_radio;
	Button bt_choose1;
	Button bt_choose2;
	Button bt_save;
	Button bt_save_quit;
	EditText edit_minute;
	/**
	 * Mirror the checked state of radio1 and radio2; they are set at startup and by the radio
	 * listeners, and isEmptyTime reads them instead of the views.
	 */
	private boolean isRadioCheck1;
	private boolean isRadioCheck2;
	/**
	 * Written only inside isEmptyTime as a side effect of the emptiness check.
	 */
	private String textbt_choose1;
	private String textbt_choose2;
	String time_choose2;
	boolean is_radio1_checked;
	boolean is_radio2_checked;
	private ViewPager mViewPager;
	/**
	 * Created in onCreate; both alarm modes use this one manager and this one intent.
	 */
	private AlarmManager alarmManager;
	private Intent alarmIntent;
	/**
	 * Set by setAlarm just before createOneTimeAlarm, which compares the target time against it.
	 */
	private Calendar cal_now;
	/**
	 * Parsed from the saved clock text by setAlarm and consumed by createOneTimeAlarm.
	 */
	private int hour;
	private int minute;
	/**
	 * interAds is shown on save and as soon as it loads; interAds2 appears over the quit dialogs
	 * and is reloaded each time it is closed.
	 */
	private InterstitialAd interAds;
	private InterstitialAd interAds2;
	/**
	 * True once any setting is edited and false again after saveValue; it picks the quit dialog
	 * variant.
	 */
	private boolean isChange;
	private LinearLayout main_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);
		main_layout = (LinearLayout) findViewById(R.id.ads_main);
		inflater = getLayoutInflater();
		// Inflated once and reused by every showToast call, which only swaps its image and text.
		toast_view = inflater.inflate(R.layout.toast_layout, null);
		toast_text = (TextView) toast_view.findViewById(R.id.text_toast);
		toast_img = (ImageView) toast_view.findViewById(R.id.toast_image);
		// Keys kept in this file: radio1, radio2, check_music, check_radio, btchoose1 and
		// btchoose2.
		pre = getSharedPreferences("pre", MODE_PRIVATE);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		layoutLarge = (LinearLayout) findViewById(R.id.layout_large);
		layout1 = (LinearLayout) findViewById(R.id.layout_choose_time1);
		layout2 = (LinearLayout) findViewById(R.id.layout_choose_time2);
		check_music = (CheckBox) findViewById(R.id.check_music);
		check_radio = (CheckBox) findViewById(R.id.check_radio);
		bt_choose1 = (Button) findViewById(R.id.bt_choose_1);
		bt_choose2 = (Button) findViewById(R.id.bt_choose_2);
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_save_quit = (Button) findViewById(R.id.bt_save_quit);
		TextView st_text = (TextView) findViewById(R.id.setting_text);
		st_text.setText(getResources().getText(R.string.action_settings));

		// Right Slide Menu
		title = getResources().getStringArray(R.array.list_title);
		imageMenu = getResources().getStringArray(R.array.list_icon);
		// Both titles start as the activity title; the drawer callbacks below switch the action
		// bar between them.
		mTitle = mDrawerTitle = getTitle();
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		mDrawerListRight = (ListView) findViewById(R.id.right_drawer);

		// enable ActionBar app icon to behave as action to toggle nav
		// drawer
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Ties the action bar home icon to the drawer; onPostCreate calls syncState and
		// onConfigurationChanged forwards the change so the icon matches the drawer state.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, R.string.open, R.string.close) {

			@Override
			public void onDrawerClosed(View view) {
				super.onDrawerClosed(view);
				getActionBar().setTitle(mTitle);
				invalidateOptionsMenu(); // creates call to
											// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActionBar().setTitle(mDrawerTitle);
				invalidateOptionsMenu(); // creates
											// call to
											// onPrepareOptionsMenu()
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Needs title and mDrawerListRight to be assigned first.
		initMenu();
		// end Right drawer

		is_radio1_checked = pre.getBoolean("radio1", false);
		is_radio2_checked = pre.getBoolean("radio2", false);

		// "+" is the placeholder meaning no time chosen yet; isEmptyTime treats it as empty.
		bt_choose1.setText(pre.getString("btchoose1", "+"));
		bt_choose2.setText(pre.getString("btchoose2", "+"));

		/**
		 * Check initialize each element
		 */
		if (is_radio1_checked) {
			radio1.setChecked(true);
			isRadioCheck1 = true;
		}
		if (is_radio2_checked) {
			radio2.setChecked(true);
			isRadioCheck2 = true;
		}

		// Visibility follows the checked state after the restore, so a fresh start hides both time
		// rows.
		if (radio1.isChecked()) {
			layout1.setVisibility(View.VISIBLE);
		} else {
			layout1.setVisibility(View.GONE);
		}
		if (radio2.isChecked()) {
			layout2.setVisibility(View.VISIBLE);
		} else {
			layout2.setVisibility(View.GONE);
		}
		if (pre.getBoolean("check_music", false)) {
			check_music.setChecked(true);
		}
		if (pre.getBoolean("check_radio", false)) {
			check_radio.setChecked(true);
		}
		/**
		 * Add listen to change select item !!
		 */
		radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Any toggle counts as an unsaved change.
				isChange = true;
				if (isChecked) {
					layout1.setVisibility(View.VISIBLE);
					isRadioCheck1 = true;
				} else {
					isRadioCheck1 = false;
					layout1.setVisibility(View.GONE);
				}

			}
		});
		radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isChange = true;
				if (isChecked) {
					isRadioCheck2 = true;
					layout2.setVisibility(View.VISIBLE);
				} else {
					isRadioCheck2 = false;
					layout2.setVisibility(View.GONE);
				}
			}
		});
		check_music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isChange = true;
			}
		});
		check_radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isChange = true;

			}
		});
		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On failure checkInput shows its own toast and nothing is saved; saveValue must
				// precede setAlarm and createText because both read the preferences.
				if (checkInput()) {
					interAds.show();
					saveValue();
					setAlarm();
					showToast(R.drawable.smile, createText());
				} 

			}
		});

		bt_save_quit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the save button, but the activity also closes after the alarm is
				// scheduled.
				if(checkInput()){
					interAds.show();
					saveValue();
					setAlarm();
					showToast(R.drawable.smile, createText());
					finish();
				} 
			}
		});
		bt_choose1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTimePicker();
			}
		});
		bt_choose2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialogAlarm();
			}
		});
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmIntent = new Intent(MainActivity.this, AlarmReceiver.class);
		initAds();
		requestNewAds();
		requestNewAds2();
		// Showing on load makes the first interstitial appear at startup; reloading interAds2 on
		// close keeps it ready for the next quit dialog.
		interAds.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				interAds.show();
			}
		});
		interAds2.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewAds2();
			}
		});
	}

	/**
	 * Both interstitials use the same ad unit id.
	 */
	private void initAds() {
		interAds = new InterstitialAd(this);
		interAds.setAdUnitId(Ads.Ad_Unit_ID_Interstitial);
		interAds2 = new InterstitialAd(this);
		interAds2.setAdUnitId(Ads.Ad_Unit_ID_Interstitial);
	}

	private void requestNewAds() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interAds.loadAd(adRequest);
	}
	private void requestNewAds2() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interAds2.loadAd(adRequest);
	}

	public void setListener() {
		mViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						super.onPageSelected(position);
						// When swiping between pages, select the
						// corresponding tab.
						actionBar.setSelectedNavigationItem(position);
					}
				});

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * The share action provider is given the intent from getDefaultIntent, so it handles the share
	 * itself.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem itemShare = menu.findItem(R.id.action_share);
		mshareActionProvider = (ShareActionProvider) itemShare
				.getActionProvider();
		mshareActionProvider.setShareIntent(getDefaultIntent());
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The drawer toggle consumes home icon presses first; the share item returns true with no
	 * action because its provider handles the tap.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_share:
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// When the given tab is selected, switch to the corresponding page
		// in
		// the ViewPager.
		mViewPager.setCurrentItem(tab.getPosition());

	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

	}

	/**
	 * Every checkbox and radio state is written explicitly, true or false, along with both button
	 * texts; commit writes synchronously, so setAlarm can read the new values right after.
	 */
	private void saveValue() {
		SharedPreferences.Editor editor = pre.edit();

		if (radio1.isChecked()) {
			editor.putBoolean("radio1", true);
		} else {
			editor.putBoolean("radio1", false);
		}
		if (radio2.isChecked()) {
			editor.putBoolean("radio2", true);
		} else {
			editor.putBoolean("radio2", false);
		}
		if (check_music.isChecked()) {
			editor.putBoolean("check_music", true);
		} else {
			editor.putBoolean("check_music", false);
		}
		if (check_radio.isChecked()) {
			editor.putBoolean("check_radio", true);
		} else {
			editor.putBoolean("check_radio", false);
		}
		editor.putString("btchoose1", bt_choose1.getText().toString());
		editor.putString("btchoose2", bt_choose2.getText().toString());
		editor.commit();
		isChange = false;
	}

	/**
	 * Returns true (empty) unless the selected mode's button holds something other than "+".
	 * radio1 is checked first, and if neither radio is checked the result stays true. Example:
	 * radio2 checked with text "  15" trims to "15", which is not "+", so the result is false.
	 */
	private boolean isEmptyTime() {
		boolean result = true;
		if (isRadioCheck1) {
			textbt_choose1 = bt_choose1.getText().toString().trim();
			if (!(textbt_choose1.equalsIgnoreCase("+"))) {
				result = false;
			}

		} else if (isRadioCheck2) {
			textbt_choose2 = bt_choose2.getText().toString().trim();
			if (!(textbt_choose2.equalsIgnoreCase("+"))) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * True when neither music nor radio is selected.
	 */
	private boolean isEmptyMR() {
		return !(check_music.isChecked() || check_radio.isChecked());
	}

	/**
	 * Both checks must pass; when both fail, only the music/radio message is shown.
	 */
	public boolean checkInput() {
		boolean result = false;
		if (isEmptyMR() || isEmptyTime()) {
			if (isEmptyMR()) {
				showToast(R.drawable.sad, getString(R.string.toast_checkmr));
			} else if (isEmptyTime()) {
				showToast(R.drawable.sad, getString(R.string.toast_check_time));
			}
		} else {
			result = true;
		}
		return result;

	}

	/**
	 * The picked time comes back through TimePickerFragment.onTimeSet, which writes it into
	 * bt_choose1.
	 */
	private void showTimePicker() {
		DialogFragment newFragment = new TimePickerFragment();
		newFragment.show(getFragmentManager(), "Set Time");
	}

	/**
	 * Static so the framework can recreate it; it reaches the activity by casting getActivity, so
	 * it must be hosted by MainActivity.
	 */
	public static class TimePickerFragment extends DialogFragment implements
			TimePickerDialog.OnTimeSetListener {
		int hour;
		int minute;

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The picker opens at the current time in 24-hour mode.
			final Calendar cal = Calendar.getInstance();
			hour = cal.get(Calendar.HOUR_OF_DAY);
			minute = cal.get(Calendar.MINUTE);
			return new TimePickerDialog(getActivity(), this, hour, minute, true);
		}

		/**
		 * The picked time is written straight to the activity's button with unpadded minutes, e.g. " 9
		 * : 5". setAlarm relies on the ':' separator.
		 */
		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			((MainActivity) getActivity()).bt_choose1.setText(" " + hour + " : " + minute);
			((MainActivity) getActivity()).isChange = true;

		}

		/**
		 * Returns the picker's starting hour; onTimeSet's parameters shadow these fields and never
		 * update them.
		 */
		public int getHour() {
			return hour;
		}

		public int getMinute() {
			return minute;
		}

	}

	/**
	 * Method setAlarm: Open Alarm when saving data
	 */
	public void setAlarm() {
		// Reads the saved preferences, not the views; if both flags were stored as true, the exact
		// time mode wins.
		boolean choose_exactly_time = pre.getBoolean("radio1", false);
		boolean choose_relative_time = pre.getBoolean("radio2", false);

		String exactly_time = pre.getString("btchoose1", "");
		String relative_time = pre.getString("btchoose2", "");
		cal_now = Calendar.getInstance();
		if (choose_exactly_time) {
			// btchoose1 holds the " h : m " text written by onTimeSet, e.g. " 7 : 5". Splitting on
			// ':' and trimming gives hour 7 and minute 5. checkInput has already ensured the
			// text is not the "+" placeholder.
			this.hour = Integer.parseInt(exactly_time.split(":")[0].trim());
			this.minute = Integer.parseInt(exactly_time.split(":")[1].trim());
			createOneTimeAlarm();
		} else if (choose_relative_time) {
			// The text comes from OkClickListener, e.g. "  15" trims to 15, giving 15 * 60 * 1000
			// = 900000 ms after now; the 1000-minute cap gives at most 60000000 ms, well inside
			// int range.
			int relative_time_int = Integer.parseInt(relative_time.trim());
			// Request code 9 is shared with the exact-time alarm. Saving either replaces the
			// previous alarm of both modes.
			alarmManager.set(AlarmManager.RTC_WAKEUP,
					cal_now.getTimeInMillis() + relative_time_int * 60 * 1000,
					PendingIntent.getBroadcast(this, 9, alarmIntent,
							PendingIntent.FLAG_UPDATE_CURRENT));
		}
	}

	/*
	 * Method createOneTimeAlarm( ): Create one alarm that does not repeat
	 */
	private void createOneTimeAlarm() {
		// Targets today at hour:minute:00. If that is already before cal_now it moves 24 hours
		// ahead: at 23:30 a pick of 7:05 gives 07:05 tomorrow.
		Calendar calenderDay = Calendar.getInstance();
		calenderDay.set(Calendar.HOUR_OF_DAY, hour);
		calenderDay.set(Calendar.MINUTE, minute);
		calenderDay.set(Calendar.SECOND, 0);
		if (calenderDay.before(cal_now)) {
			calenderDay.add(Calendar.HOUR_OF_DAY, 24);
		}
		// Request code 9 is shared with the relative alarm. With FLAG_UPDATE_CURRENT, saving again
		// yields a matching PendingIntent, so AlarmManager replaces the earlier alarm of either
		// mode instead of adding a second one.
		alarmManager.set(AlarmManager.RTC_WAKEUP, calenderDay
				.getTimeInMillis(), PendingIntent.getBroadcast(this, 9, alarmIntent,
				PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * Plain-text share intent holding the app's store page link, used by the action bar share
	 * provider.
	 */
	private Intent getDefaultIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.solnolor.stopmusic");
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "ExampleStudio");
		intent.putExtra(Intent.EXTRA_TITLE, "ExampleStudio");
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The banner is forwarded the lifecycle calls only when one exists.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * The back key never closes the activity directly; it always shows a quit confirmation, and
	 * returning true consumes the event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isChange) {
				showDialogQuit(1);
			} else {
				showDialogQuit(2);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Type 1 warns about unsaved changes and type 2 is the plain message; any other value shows
	 * nothing. Neither dialog can be cancelled, only the positive button finishes, and a loaded
	 * interstitial is shown on top.
	 */
	public void showDialogQuit(int type) {
		switch (type) {
		case 1:
			AlertDialog.Builder dialogAdd = new AlertDialog.Builder(this);
			dialogAdd.setTitle(getString(R.string.dialog_quit_title));
			dialogAdd.setIcon(R.drawable.icon_dialog);
			dialogAdd.setMessage(getString(R.string.dialog_quit_sms));
			dialogAdd.setPositiveButton(getString(R.string.Pos_button_quit),
					new QuitClickListener());
			dialogAdd.setNegativeButton(getString(R.string.neg_button_quit),
					null);
			dialogAdd.setCancelable(false);
			dialogAdd.show();
			if(interAds2.isLoaded()){
				interAds2.show();
			}
			
			break;
		case 2:
			AlertDialog.Builder dialogAdd2 = new AlertDialog.Builder(this);
			dialogAdd2.setTitle(R.string.dialog_quit_title);
			dialogAdd2.setIcon(R.drawable.icon_dialog);
			dialogAdd2.setMessage(getString(R.string.dialog_quit_sms2));
			dialogAdd2.setPositiveButton(getString(R.string.Pos_button_quit),
					new QuitClickListener());
			dialogAdd2.setNegativeButton(getString(R.string.neg_button_quit),
					null);
			dialogAdd2.setCancelable(false);
			dialogAdd2.show();
			if(interAds2.isLoaded()){
				interAds2.show();
			}
			

			break;

		}

	}

	private final class QuitClickListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			finish();
		}
	}

	/**
	 * Inflates a fresh view on each call and keeps its EditText in edit_minute, which
	 * OkClickListener reads when OK is pressed.
	 */
	public void showDialogAlarm() {

		View view = getLayoutInflater().inflate(R.layout.dialog_alarm, null);

		edit_minute = (EditText) view.findViewById(R.id.minute);

		AlertDialog.Builder dialogAdd2 = new AlertDialog.Builder(this);
		dialogAdd2.setTitle(getString(R.string.dialog_alarm_title));
		dialogAdd2.setIcon(R.drawable.icon_dialog);
		dialogAdd2.setView(view);
		dialogAdd2.setMessage(getString(R.string.dialog_alarm_sms));
		dialogAdd2.setPositiveButton(getString(R.string.dialog_alarm_pos),
				new OkClickListener());
		dialogAdd2.setNegativeButton(getString(R.string.dialog_alarm_neg), null);
		dialogAdd2.setCancelable(false);
		dialogAdd2.show();

	}

	private final class OkClickListener implements
			DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Set before validation, so even rejected input marks the settings as changed.
			isChange = true;
			String minute = edit_minute.getText().toString();
			// Empty input is ignored. Leading zeros are stripped before parsing: "007" has
			// firstPos 2 and becomes "7", while "000" becomes "0" and gets the too-small toast.
			// Only 1 to 1000 is accepted, and it is written with two leading spaces that later
			// trim calls remove.
			if (!(minute.equals(""))) {

				if (isAllZeros(minute)) {
					minute = "0";
				} else if (firstPos(minute) > 0) {
					minute = minute.substring(firstPos(minute), minute.length());
				}

				int num_minute = Integer.parseInt(minute);
				if (num_minute < 1) {

					Toast.makeText(getApplicationContext(),
							getString(R.string.number_to_small),
							Toast.LENGTH_LONG).show();

				} else if (num_minute > 1000) {
					Toast.makeText(getApplicationContext(),
							getString(R.string.number_to_large),
							Toast.LENGTH_LONG).show();
				} else {
					bt_choose2.setText("  " + minute);
				}

			}

		}

	}

	/**
	 * Also true for an empty string; the caller excludes that case first.
	 */
	private boolean isAllZeros(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != '0') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Index of the first non-'0' character, or -1 if there is none; e.g. "0042" gives 2.
	 */
	private int firstPos(String str) {
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != '0') {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Shows the shared custom toast view near the bottom, offset 70 pixels upward.
	 */
	private void showToast(int idsource, String text) {
		toast_img.setImageResource(idsource);
		toast_text.setText(text);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.BOTTOM, 0, 70);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(toast_view);
		toast.show();
	}

	/**
	 * Builds the confirmation from the saved preferences: the music/radio part first, then the
	 * time part. A relative value of exactly "1" uses the singular minute string, and anything
	 * else uses the plural.
	 */
	private String createText() {
		String text = "";

		if (pre.getBoolean("check_music", false)
				&& pre.getBoolean("check_radio", false)) {
			text += getString(R.string.music_radio);
		} else if (pre.getBoolean("check_music", false)) {
			text += getString(R.string.music);
		} else if (pre.getBoolean("check_radio", false)) {
			text += getString(R.string.radio);

		}
		if (pre.getBoolean("radio1", false)) {
			String time_set = pre.getString("btchoose1", "");

			text += getString(R.string.will_off_at) + time_set;

		} else if (pre.getBoolean("radio2", false)) {
			String time_set = pre.getString("btchoose2", "").trim();
			if (time_set.equals("1")) {
				text += getString(R.string.will_off_after) + time_set
						+ getString(R.string.minute);
			} else {
				text += getString(R.string.will_off_after) + time_set
						+ getString(R.string.minutes);
			}

		}
		return text;
	}

	/*************************************************************************/
	/**************************** Right Slide Menu ***************************/
	/*************************************************************************/

	public void initMenu() {
		// Each call rebuilds the list and adapter and replaces the static references.
		menuListItem = getResults();
		menuAdapter = new MenuBaseAdapter(MainActivity.this, menuListItem);
		mDrawerListRight.setAdapter(menuAdapter);

		mDrawerListRight
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int pos, long id) {
						nextActivity(pos);
						mDrawerLayout.closeDrawer(mDrawerListRight);
					}
				});

	}

	/**
	 * Positions follow the order of getResults: 0 is the header and does nothing; 1 shares, 2
	 * searches the store, 3 opens InfoActivity, 4 opens the rating page and 5 shows the quit
	 * dialog matching isChange.
	 */
	private void nextActivity(int pos) {
		switch (pos) {

		case 1:
			sendContent();
			break;
		case 2:
			Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
			moreAppsIntent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
			startActivity(moreAppsIntent);
			break;

		case 3:
			Intent intent = new Intent(MainActivity.this, InfoActivity.class);
			startActivity(intent);
			break;
		case 4:
			Intent rateIntent = new Intent(Intent.ACTION_VIEW,
				    Uri.parse("https://play.google.com/store/apps/details?id=com.solnolor.stopmusic"));
			startActivity(rateIntent); 
			break;
		case 5:
			if (isChange) {
				showDialogQuit(1);
			} else {
				showDialogQuit(2);
			}
			break;

		}

	}

	/**
	 * A header entry with -1 comes first, then five entries taking title[0] to title[4] with 0 to
	 * 4 as the second argument; this order sets the positions nextActivity switches on.
	 */
	public ArrayList<MenuModel> getResults() {
		ArrayList<MenuModel> results = new ArrayList<MenuModel>();

		MenuModel menuInfo = new MenuModel("Music Timer", -1);
		results.add(menuInfo);

		MenuModel menuItem = new MenuModel(title[0], 0);
		results.add(menuItem);

		MenuModel menuItem1 = new MenuModel(title[1], 1);
		results.add(menuItem1);

		MenuModel menuItem2 = new MenuModel(title[2], 2);
		results.add(menuItem2);
		MenuModel menuItem3 = new MenuModel(title[3], 3);
		results.add(menuItem3);
		MenuModel menuItem4 = new MenuModel(title[4], 4);
		results.add(menuItem4);
		return results;
	}

	/**
	 * Wraps the same plain-text store link in a chooser titled with R.string.share_tile.
	 */
	public void sendContent() {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=com.solnolor.stopmusic");
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_SUBJECT, "Off Music Timer");
		startActivity(Intent.createChooser(i, getString(R.string.share_tile)));
	}
}
