/*
 * Keeps purchase flags in static fields mirrored in the private preferences file "settings". The
 * fields start false until loadSettings runs, and saveSetting updates the file and the field
 * together.
 */
package com.GarlaZo.femalecalendar;

import android.content.Context;
import android.content.SharedPreferences;

public class PurchaseSettings {
	
	private static boolean adsDisabled;
	private static boolean donated;
	private static int trialCount;
	
	/**
	 * An empty file is cleared, committed and all three fields reset; otherwise each key is read
	 * with false or 0 when absent.
	 */
	public static void loadSettings(Context c) {
		SharedPreferences preferences = c.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// no stored settings yet
		if (preferences.getAll().size() == 0) {
			// wipe pref
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.commit();
			// initialize data
			adsDisabled = false;
			donated = false;
			trialCount = 0;
		} else {
			// load old data
			adsDisabled = preferences.getBoolean("disabledADS", false);
			donated = preferences.getBoolean("donate", false);
			trialCount = preferences.getInt("trial", 0);
		}
	}
	
	/**
	 * Only DISABLE_ADS and DONATE write a key, but commit runs in every case and writes
	 * synchronously.
	 */
	public static void saveSetting(Context c, PurchaseItem item, boolean b) {
		SharedPreferences.Editor editor = c.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
		switch (item) {
		case DISABLE_ADS:
			editor.putBoolean("disabledADS", b);
			adsDisabled = b;
			break;
		case DONATE:
			editor.putBoolean("donate", b);
			donated = b;
			break;
		default:
			break;
	}
		editor.commit();
	}
	
	public static boolean isAdsDisabled() { return adsDisabled; }
	
	public static boolean isDonated() { return donated; }
}
