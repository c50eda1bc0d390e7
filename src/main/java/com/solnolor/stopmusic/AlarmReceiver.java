/*
 * Answers every alarm broadcast with one permanent audio focus request on the music stream and
 * keeps no state between broadcasts.
 */
package com.solnolor.stopmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Target of the alarms that MainActivity sets. Taking the audio focus of the music stream makes
 * the music or radio that is playing stop.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The listener is null, so this app is never told of later focus changes, and the granted
		// or failed result is ignored.
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
	}
}
