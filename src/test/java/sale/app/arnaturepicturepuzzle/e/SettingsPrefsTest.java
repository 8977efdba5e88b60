/*
 * Checks SettingsPrefs against the empty preferences of each Robolectric test: the value each
 * getter returns when no key exists, and that each saver changes only its own key. The defaults
 * are level 3, location 0, vibration, sound and effects on, hints off, photo position 0, and ads
 * not removed.
 */
package sale.app.arnaturepicturepuzzle.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void defaultsWhenNothingIsSaved() {
		assertEquals(3, SettingsPrefs.getDifficultyLevel(context));
		assertEquals(0, SettingsPrefs.getEmptyLocation(context));
		assertTrue(SettingsPrefs.isVibrateEnabled(context));
		assertTrue(SettingsPrefs.isSoundEnabled(context));
		assertTrue(SettingsPrefs.isSoundsEnabled(context));
		assertFalse(SettingsPrefs.isShowHintEnabled(context));
		assertEquals(0, SettingsPrefs.getPhotoPosition(context));
		assertFalse(SettingsPrefs.isAdsRemoved(context));
	}

	@Test
	public void eachSettingIsSavedOnItsOwn() {
		// All six savers run before any read, so a saver that overwrote another key would show up
		// in the reads below.
		SettingsPrefs.saveDifficultyLevel(context, 5);
		SettingsPrefs.saveEmptyLocation(context, 2);
		SettingsPrefs.saveVibrateStatus(context, false);
		SettingsPrefs.saveSoundEnabled(context, false);
		SettingsPrefs.saveShowHintEnabled(context, true);
		SettingsPrefs.savePhotoPosition(context, 7);
		assertEquals(5, SettingsPrefs.getDifficultyLevel(context));
		assertEquals(2, SettingsPrefs.getEmptyLocation(context));
		assertFalse(SettingsPrefs.isVibrateEnabled(context));
		assertFalse(SettingsPrefs.isSoundEnabled(context));
		// The effects flag is a key of its own and keeps its value.
		assertTrue(SettingsPrefs.isSoundsEnabled(context));
		// The effects flag turns false only after its own saver runs.
		SettingsPrefs.saveSoundsEnabled(context, false);
		assertFalse(SettingsPrefs.isSoundsEnabled(context));
		assertTrue(SettingsPrefs.isShowHintEnabled(context));
		assertEquals(7, SettingsPrefs.getPhotoPosition(context));
	}
}
