/*
 * Persists the puzzle's user settings in one private SharedPreferences file named by PREFS_NAME.
 * Each save method opens an editor, writes a single key and commits it. Each getter reads its key
 * back with its own default, so a value read before anything is saved comes from those defaults:
 * difficulty 3, empty location and photo position 0, vibration and both sound flags on, hints off,
 * ads not removed.
 */
package sale.app.arnaturepicturepuzzle.e;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {
	/**
	 * Changing this name points every getter at a different file, so values saved under the old
	 * name would no longer be read.
	 */
	public static final String PREFS_NAME = "setting_puzzle_pref";

	/**
	 * commit writes synchronously and returns whether it succeeded; that result is ignored here
	 * and in every other save method.
	 */
	public static void saveDifficultyLevel(Context context, int value) {
		SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		settings.putInt("difficulty_level", value);
		settings.commit();
	}

	public static void saveEmptyLocation(Context context, int value) {
		SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		settings.putInt("empty_location", value);
		settings.commit();

	}

	/**
	 * putBoolean takes a primitive, so the Boolean is unboxed and passing null throws
	 * NullPointerException; the same holds for the other Boolean setters.
	 */
	public static void saveVibrateStatus(Context context, Boolean value) {
		SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		settings.putBoolean("vibrate_status", value);
		settings.commit();
	}

	/**
	 * Stores under sounds_enable_disable, a key distinct from sound_enable_disable used by
	 * saveSoundEnabled, so the two flags are set and read independently.
	 */
	public static void saveSoundsEnabled(Context context, Boolean value) {
		SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		settings.putBoolean("sounds_enable_disable", value);
		settings.commit();
	}

	public static void saveSoundEnabled(Context context, Boolean value) {
		SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		settings.putBoolean("sound_enable_disable", value);
		settings.commit();
	}

	public static void saveShowHintEnabled(Context context, Boolean value) {
		SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		settings.putBoolean("showhint_enable_disable", value);
		settings.commit();
	}

	public static void savePhotoPosition(Context context, int value) {
		SharedPreferences.Editor settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE).edit();
		settings.putInt("photo_position", value);
		settings.commit();
	}

	public static int getDifficultyLevel(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getInt("difficulty_level", 3);
	}

	public static int getEmptyLocation(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getInt("empty_location", 0);
	}

	public static boolean isVibrateEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean("vibrate_status", true);
	}

	public static boolean isSoundsEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean("sounds_enable_disable", true);
	}

	public static boolean isSoundEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean("sound_enable_disable", true);
	}

	public static boolean isShowHintEnabled(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean("showhint_enable_disable", false);
	}

	public static int getPhotoPosition(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getInt("photo_position", 0);
	}

	/**
	 * No method in this class stores ads_removed, and an absent key reads as false.
	 */
	public static boolean isAdsRemoved(Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean("ads_removed", false);
	}
}
