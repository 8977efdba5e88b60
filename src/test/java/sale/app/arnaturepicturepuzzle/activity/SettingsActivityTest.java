/*
 * Drives SettingsActivity under Robolectric, started with a game_running extra, and checks each
 * control against SettingsPrefs and the texts on screen. It covers the toggles, both pickers, back
 * handling, recreation, the result on back, the share and store intents, and ads. Before each test
 * the static players of AppUtils are reset, so music state cannot leak from one test into the
 * next.
 */
package sale.app.arnaturepicturepuzzle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.ads.AdView;

import sale.app.arnaturepicturepuzzle.PhotoPuzzleApplication;
import sale.app.arnaturepicturepuzzle.R;
import sale.app.arnaturepicturepuzzle.e.AppUtilsTest;
import sale.app.arnaturepicturepuzzle.e.SettingsPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private SettingsActivity activity;

	@Before
	public void freshPlayers() throws Exception {
		AppUtilsTest.resetPlayers(app);
	}

	/**
	 * Builds, starts and resumes a fresh activity and stores it in the field the helpers read; a
	 * second call in the same test replaces that field while saved preferences carry over.
	 */
	private ActivityController<SettingsActivity> start(boolean gameRunning) {
		Intent intent = new Intent(app, SettingsActivity.class).putExtra("game_running", gameRunning);
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, intent)
				.setup();
		activity = controller.get();
		return controller;
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * A picker's views belong to the dialog's window, not to the activity layout, so they are
	 * looked up there.
	 */
	private void clickInDialog(int id) {
		activity.dialog.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean checked(int id) {
		return ((CheckBox) activity.findViewById(id)).isChecked();
	}

	/**
	 * Sends down and then up, as a real press does, because the key listener closes the dialog
	 * only on up; idling then runs whatever the dismiss posted.
	 */
	private void pressBackInDialog() {
		activity.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTheSavedSettingsAndStartsTheMusic() throws Exception {
		// Vibration and effects keep their default of true, so their boxes come up checked.
		SettingsPrefs.saveSoundEnabled(app, false);
		SettingsPrefs.saveShowHintEnabled(app, true);
		SettingsPrefs.saveEmptyLocation(app, 2);
		SettingsPrefs.saveDifficultyLevel(app, 5);
		start(true);
		assertFalse(checked(R.id.sound_checkbox));
		assertTrue(checked(R.id.sounds_checkbox));
		assertTrue(checked(R.id.vibration_checkbox));
		assertTrue(checked(R.id.show_hint_checkbox));
		assertEquals("Random", text(R.id.choose_location_textview));
		assertEquals("Hard", text(R.id.difficulty_selected_textview));
		assertTrue(activity.gameRunning);
		// Music starts although the sound flag is false; the sounds row below stops and restarts
		// it, so music follows isSoundsEnabled.
		assertTrue(AppUtilsTest.player("musicPlayer").isPlaying());
	}

	@Test
	public void togglesSaveAtOnceByRowOrCheckbox() throws Exception {
		start(false);
		assertToggles(R.id.sound_layout, R.id.sound_checkbox, () -> SettingsPrefs.isSoundEnabled(app));
		assertToggles(R.id.vibration_layout, R.id.vibration_checkbox, () -> SettingsPrefs.isVibrateEnabled(app));
		assertToggles(R.id.show_hint_layout, R.id.show_hint_checkbox, () -> SettingsPrefs.isShowHintEnabled(app));

		click(R.id.sounds_layout);
		assertFalse(SettingsPrefs.isSoundsEnabled(app));
		assertFalse(checked(R.id.sounds_checkbox));
		assertFalse(AppUtilsTest.player("musicPlayer").isPlaying());
		click(R.id.sounds_checkbox);
		assertTrue(SettingsPrefs.isSoundsEnabled(app));
		assertTrue(checked(R.id.sounds_checkbox));
		assertTrue(AppUtilsTest.player("musicPlayer").isPlaying());
	}

	/**
	 * Compares against the value read before the taps, so it works with any default: a true
	 * default goes false after the row tap and back to true after the box tap.
	 */
	private void assertToggles(int rowId, int checkBoxId, BooleanSupplier saved) {
		boolean before = saved.getAsBoolean();
		click(rowId);
		assertEquals(!before, saved.getAsBoolean());
		assertEquals(!before, checked(checkBoxId));
		click(checkBoxId);
		assertEquals(before, saved.getAsBoolean());
		assertEquals(before, checked(checkBoxId));
	}

	@Test
	public void emptyLocationPicker() {
		start(false);
		click(R.id.empty_location_layout);
		assertTrue(activity.dialog.isShowing());
		clickInDialog(R.id.last);
		assertEquals(1, SettingsPrefs.getEmptyLocation(app));
		assertEquals("Last", text(R.id.choose_location_textview));
		assertFalse(activity.dialog.isShowing());

		click(R.id.empty_location_layout);
		clickInDialog(R.id.random_radiobutton);
		assertEquals(2, SettingsPrefs.getEmptyLocation(app));
		assertEquals("Random", text(R.id.choose_location_textview));

		click(R.id.empty_location_layout);
		// Back closes the picker and leaves the saved location at 2.
		pressBackInDialog();
		assertFalse(activity.dialog.isShowing());
		assertEquals(2, SettingsPrefs.getEmptyLocation(app));
	}

	@Test
	public void difficultyPickerAsksFirstDuringAGame() {
		start(false);
		click(R.id.difficulty_layout);
		clickInDialog(R.id.medium);
		assertEquals(4, SettingsPrefs.getDifficultyLevel(app));
		assertEquals("Medium", text(R.id.difficulty_selected_textview));
		assertFalse(activity.dialog.isShowing());

		// The second start keeps the level 4 just saved; with a game running, picking hard asks
		// first, and Cancel keeps 4 and Medium.
		start(true);
		click(R.id.difficulty_layout);
		clickInDialog(R.id.hard_radiobutton);
		clickInDialog(R.id.cancel_button);
		assertFalse(activity.dialog.isShowing());
		assertEquals(4, SettingsPrefs.getDifficultyLevel(app));
		assertEquals("Medium", text(R.id.difficulty_selected_textview));

		click(R.id.difficulty_layout);
		clickInDialog(R.id.hard);
		clickInDialog(R.id.ok_button);
		assertFalse(activity.dialog.isShowing());
		assertEquals(5, SettingsPrefs.getDifficultyLevel(app));
		assertEquals("Hard", text(R.id.difficulty_selected_textview));
	}

	@Test
	public void openDifficultyPickerComesBackAfterRecreation() {
		ActivityController<SettingsActivity> controller = start(false);
		click(R.id.difficulty_layout);
		// Recreation with the picker open brings it back with the saved level checked, easy for
		// the default of 3.
		activity = controller.recreate().get();
		assertTrue(activity.dialog.isShowing());
		assertTrue(((CompoundButton) activity.dialog.findViewById(R.id.easy_radiobutton)).isChecked());

		pressBackInDialog();
		// Closing through back clears difficultyDialogShown, so the next recreation creates no
		// dialog and the field stays null.
		assertFalse(activity.difficultyDialogShown);
		activity = controller.recreate().get();
		assertNull(activity.dialog);
	}

	@Test
	public void backReportsOnlyAChangedDifficulty() {
		start(false);
		// With nothing changed, back gives RESULT_CANCELED; after hard (5, against the default 3)
		// it gives RESULT_OK.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

		start(false);
		click(R.id.difficulty_layout);
		clickInDialog(R.id.hard);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void shareSendsTheStoreLink() {
		start(false);
		click(R.id.share_layout);
		// The share row starts a chooser titled Share via that wraps an ACTION_SEND with the
		// subject string and getShareText, which ends with this package's id.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(PhotoPuzzleApplication.getShareText(), send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=sale.app.arnaturepicturepuzzle"));
	}

	@Test
	public void storePagesFallBackToTheWeb() {
		start(false);
		// While unresolved starts are still allowed, the store-scheme URIs are started unchanged:
		// a publisher search for more apps, the app's details page for help.
		click(R.id.moreapp_layout);
		assertEquals("market://search?q=pub:Sample Developer",
				shadowOf(activity).getNextStartedActivity().getDataString());
		click(R.id.help_layout);
		assertEquals("market://details?id=sale.app.arnaturepicturepuzzle",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Without a store app, only a browser handles the links.
		String web = "http://play.google.com/store/apps/details?id=sale.app.arnaturepicturepuzzle";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
				browser);
		// Once checkActivities is on, an intent that nothing resolves fails to start; only the
		// browser entry resolves, so help falls back to the web URL.
		shadowOf(app).checkActivities(true);
		click(R.id.help_layout);
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void bannerAndInterstitialOnlyOnlineWithAds() {
		start(false);
		// Online and with ads allowed, the container holds an AdView, and the InterstitialAd log
		// shows that the ad loaded and show ran.
		RelativeLayout ads = activity.findViewById(R.id.bottom_ads_view);
		assertEquals(View.VISIBLE, ads.getVisibility());
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

		// Without an active network, the banner container is gone and no interstitial is created.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start(false);
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_ads_view).getVisibility());
		assertNull(activity.interstitialAd);
	}

	@Test
	public void removedAdsHideTheBanner() {
		// The ads_removed key is written directly into the preferences file that SettingsPrefs
		// uses; with it set, both the banner and the interstitial are left out even online.
		app.getSharedPreferences(SettingsPrefs.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("ads_removed", true).commit();
		start(false);
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_ads_view).getVisibility());
		assertNull(activity.interstitialAd);
	}
}
