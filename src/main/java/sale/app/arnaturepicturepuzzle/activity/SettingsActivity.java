/*
 * Settings screen for a picture-puzzle game. Every control reads and writes through SettingsPrefs:
 * a toggle flips a cached boolean, saves it, then re-reads the preference to sync both the
 * checkbox and the cache. Difficulty (3 to 5) and empty location (0 to 2) are chosen in custom
 * dialogs that share one Dialog field, so opening one closes any other. onCreate must set context
 * before initViews, because every refresh method reads preferences through it. On back, the saved
 * difficulty is compared with the value captured at startup to decide whether the caller gets
 * RESULT_OK.
 */
package sale.app.arnaturepicturepuzzle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import sale.app.arnaturepicturepuzzle.BaseActivity;
import sale.app.arnaturepicturepuzzle.PhotoPuzzleApplication;
import sale.app.arnaturepicturepuzzle.R;
import sale.app.arnaturepicturepuzzle.e.AppUtils;
import sale.app.arnaturepicturepuzzle.e.SettingsPrefs;

public class SettingsActivity extends BaseActivity {
	/**
	 * Set to this in onCreate before any preference access; onDestroy clears it and also uses it
	 * as the guard for its cleanup.
	 */
	Context context;
	/**
	 * Single dialog slot shared by all three dialog builders; each dismisses and replaces whatever
	 * is here, so at most one of them is showing.
	 */
	Dialog dialog;
	/**
	 * These radios are null until the matching dialog inflates its layout and assigns them;
	 * selectLocation and selectDifficulty dereference them, so those methods only work after that
	 * binding.
	 */
	private RadioButton firstLocationRadio, lastLocationRadio,
			randomLocationRadio, easyRadio, mediumRadio, hardRadio;
	private CheckBox soundCheckBox, effectsCheckBox, vibrationCheckBox,
			hintCheckBox;
	private TextView locationText, difficultyText;
	private RelativeLayout adsLayout;
	private View.OnClickListener clickListener = new SettingsClickListener(this);
	/**
	 * Cached copies of the stored flags. Toggles flip them, and the refresh methods then overwrite
	 * them with the stored value again.
	 */
	private boolean soundEnabled, effectsEnabled, vibrationEnabled,
			hintEnabled;
	/**
	 * Empty-location choice: 0, 1 or 2, matching the first, last and random labels in
	 * refreshLocationText.
	 */
	private int selectedLocation = 0;
	/**
	 * Difficulty choice: 3, 4 or 5, matching the easy, medium and hard labels in
	 * refreshDifficultyText.
	 */
	private int selectedDifficulty = 0;
	/**
	 * Taken from the launching intent's "game_running" extra; false when the extra or the intent
	 * is absent.
	 */
	boolean gameRunning;
	/**
	 * Set when the difficulty dialog is opened from viewClickHandler and saved across recreation,
	 * so onCreate can reopen the dialog.
	 */
	boolean difficultyDialogShown;
	/**
	 * The difficulty at the time the screen was opened. onBackPressed compares against it to
	 * decide whether to report RESULT_OK.
	 */
	private int initialDifficulty;
	/**
	 * Stays null unless initInterstitialAd found a network connection and ads not removed.
	 */
	public InterstitialAd interstitialAd;

	/**
	 * Wrapping in a chooser makes the system ask for a target app on each share; the title goes in
	 * as the message subject.
	 */
	private void shareText(String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
	}

	/**
	 * Only title is used here; the other parameters do not affect the dialog. Both each radio and
	 * the row around it go to the shared clickListener, so a tap on either lands in the same
	 * handler.
	 */
	private void showDifficultyDialog(String title, String messageLabelText,
			String okButtonLabel, String cancelButtonLabel,
			boolean okButtonOnly) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.difficulty_custem_dialog,
				null);
		((TextView) view.findViewById(R.id.title_textview)).setText(title);
		easyRadio = view.findViewById(R.id.easy_radiobutton);
		mediumRadio = view.findViewById(R.id.medium_radiobutton);
		hardRadio = view.findViewById(R.id.hard_radiobutton);
		RelativeLayout easyTouchArea = view.findViewById(R.id.easy);
		RelativeLayout mediumTouchArea = view.findViewById(R.id.medium);
		RelativeLayout hardTouchArea = view.findViewById(R.id.hard);
		easyRadio.setOnClickListener(clickListener);
		mediumRadio.setOnClickListener(clickListener);
		hardRadio.setOnClickListener(clickListener);
		easyTouchArea.setOnClickListener(clickListener);
		mediumTouchArea.setOnClickListener(clickListener);
		hardTouchArea.setOnClickListener(clickListener);
		// Must follow the findViewById assignments above, since it ends in selectDifficulty, which
		// sets checked state on these radios. It also writes the loaded value back to preferences.
		loadDifficultySetting();
		// Dismissing first keeps an earlier dialog from staying on screen behind the new one.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		// A translucent, title-less theme lets the inflated custom layout supply the whole dialog
		// look.
		dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		// Back-key and dismiss handling are delegated to separate listener objects that hold this
		// activity.
		dialog.setOnKeyListener(new DifficultyKeyListener(this));
		dialog.setOnDismissListener(new DifficultyDismissListener(this));
		dialog.show();
	}

	/**
	 * Builds a one- or two-button prompt. When okButtonOnly is true, only the OK button is
	 * shown and cancelButtonLabel is ignored. The action value is handed unchanged to the OK
	 * listener.
	 */
	final void showConfirmationDialog(String headerLabelText,
			String messageLabelText, String okButtonLabel,
			String cancelButtonLabel, boolean okButtonOnly, int action) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.confirmation_dialog_view,
				null);
		TextView headerText = view.findViewById(R.id.title_textview);
		TextView messageText = view.findViewById(R.id.message_textview);
		Button okButton = view.findViewById(R.id.ok_button);
		Button cancelButton = view.findViewById(R.id.cancel_button);

		// Same replace-the-shared-dialog step as the other builders.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		dialog.setOnKeyListener(new ConfirmationKeyListener(this));
		dialog.setCanceledOnTouchOutside(false);
		headerText.setText(headerLabelText);
		messageText.setText(messageLabelText);
		// In the two-button case both labels are set; in the one-button case the cancel button is
		// removed from layout with GONE, not just hidden.
		if (okButtonOnly) {
			okButton.setText(okButtonLabel);
			cancelButton.setVisibility(View.GONE);
		} else {
			okButton.setText(okButtonLabel);
			cancelButton.setText(cancelButtonLabel);
		}
		okButton.setOnClickListener(new ConfirmationOkListener(this, action));
		cancelButton.setOnClickListener(new ConfirmationCancelListener(this));

		dialog.show();

	}

	/**
	 * Same pattern as the difficulty dialog: bind the three location radios and their rows to
	 * clickListener, load the saved choice, then show. It sets no dismiss listener.
	 */
	private void showEmptyLocationDialog(String title, String messageLabelText,
			String okButtonLabel, String cancelButtonLabel,
			boolean okButtonOnly) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				R.layout.empty_location_custem_dialog, null);
		((TextView) view.findViewById(R.id.title_textview)).setText(title);
		firstLocationRadio = view.findViewById(R.id.first_radiobutton);
		lastLocationRadio = view.findViewById(R.id.last_radiobutton);
		randomLocationRadio = view.findViewById(R.id.random_radiobutton);
		RelativeLayout firstTouchArea = view.findViewById(R.id.first);
		RelativeLayout lastTouchArea = view.findViewById(R.id.last);
		RelativeLayout randomTouchArea = view.findViewById(R.id.random);
		firstLocationRadio.setOnClickListener(clickListener);
		lastLocationRadio.setOnClickListener(clickListener);
		randomLocationRadio.setOnClickListener(clickListener);
		firstTouchArea.setOnClickListener(clickListener);
		lastTouchArea.setOnClickListener(clickListener);
		randomTouchArea.setOnClickListener(clickListener);

		// Must run after the three location radios are assigned above, because selectLocation
		// checks and unchecks them.
		loadLocationSetting();

		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new EmptyLocationKeyListener(this));

		dialog.show();
	}

	/**
	 * Hides the bottom banner when ads are removed. Otherwise it shows the banner and fills it
	 * through AppUtils, which hides it again when offline.
	 */
	private void updateBottomAd() {
		if (SettingsPrefs.isAdsRemoved(context)) {
			adsLayout.setVisibility(View.GONE);
		} else {
			adsLayout.setVisibility(View.VISIBLE);
			AppUtils.showAd(this, adsLayout);
		}
	}

	private void initViews() {
		adsLayout = findViewById(R.id.bottom_ads_view);
		soundCheckBox = findViewById(R.id.sound_checkbox);
		effectsCheckBox = findViewById(R.id.sounds_checkbox);
		vibrationCheckBox = findViewById(R.id.vibration_checkbox);
		hintCheckBox = findViewById(R.id.show_hint_checkbox);
		locationText = findViewById(R.id.choose_location_textview);
		difficultyText = findViewById(R.id.difficulty_selected_textview);
		initInterstitialAd();
		updateBottomAd();
		refreshSoundCheckBox();
		refreshEffectsCheckBox();
		refreshVibrationCheckBox();
		refreshHintCheckBox();
		refreshLocationText();
		refreshDifficultyText();
	}

	/**
	 * The ad is created only when both conditions hold; otherwise interstitialAd keeps its
	 * previous value. loadAd starts fetching at once, and the listener is attached right after.
	 */
	private void initInterstitialAd() {
		if (AppUtils.isNetworkConnected(context)
				&& !SettingsPrefs.isAdsRemoved(context)) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new InterstitialAdListener(this));
		}
	}

	/**
	 * Tries the store app's market: scheme first; if no activity handles it, the catch opens the
	 * equivalent web page instead.
	 */
	private void openDeveloperPage() {
		try {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:Sample Developer")));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(String
							.format("https://play.google.com/store/apps/developer?id=%s&hl=en",
									"Sample Developer"))));
		}
	}

	/**
	 * Each of 0, 1 and 2 calls selectLocation with the same value; any other stored value leaves
	 * the radios and preferences untouched. Example: a stored 1 checks the last radio, clears the
	 * other two, and saves 1 again.
	 */
	private void loadLocationSetting() {
		this.selectedLocation = SettingsPrefs.getEmptyLocation(context);

		if (0 == this.selectedLocation) {
			selectLocation(selectedLocation);
		} else if (1 == this.selectedLocation) {
			selectLocation(selectedLocation);
		} else if (2 == this.selectedLocation) {
			selectLocation(selectedLocation);
		}
	}

	/**
	 * Same scheme for difficulty: 3, 4 or 5 is applied through selectDifficulty and saved back;
	 * any other stored value changes nothing.
	 */
	private void loadDifficultySetting() {
		this.selectedDifficulty = SettingsPrefs.getDifficultyLevel(context);
		if (3 == this.selectedDifficulty) {
			selectDifficulty(selectedDifficulty);
		} else if (4 == this.selectedDifficulty) {
			selectDifficulty(selectedDifficulty);
		} else if (5 == this.selectedDifficulty) {
			selectDifficulty(selectedDifficulty);
		}
	}

	/**
	 * After saving, refreshSoundCheckBox re-reads the preference, so the checkbox and soundEnabled
	 * end up equal to what was stored.
	 */
	private void toggleSound() {
		soundEnabled = !soundEnabled;
		SettingsPrefs.saveSoundEnabled(context, soundEnabled);
		refreshSoundCheckBox();
	}

	/**
	 * Saves the "sounds" preference; refreshEffectsCheckBox then also starts or pauses the
	 * background music through updateBackgroundMusic.
	 */
	private void toggleEffects() {
		effectsEnabled = !effectsEnabled;
		SettingsPrefs.saveSoundsEnabled(context, effectsEnabled);
		refreshEffectsCheckBox();
	}

	private void toggleVibration() {
		vibrationEnabled = !vibrationEnabled;
		SettingsPrefs.saveVibrateStatus(context, vibrationEnabled);
		refreshVibrationCheckBox();
	}

	/**
	 * Both branches store the new value of hintEnabled; the refresh then syncs the checkbox from
	 * preferences.
	 */
	private void toggleHint() {
		hintEnabled = !hintEnabled;
		if (hintEnabled) {
			SettingsPrefs.saveShowHintEnabled(context, true);
		} else {
			SettingsPrefs.saveShowHintEnabled(context, false);
		}
		refreshHintCheckBox();
	}

	/**
	 * Music follows the "sounds" preference (the effects checkbox), not the sound checkbox's
	 * preference.
	 */
	private void updateBackgroundMusic() {
		if (SettingsPrefs.isSoundsEnabled(context)) {
			AppUtils.playMusic(context, R.raw.imhappy, 11, true);
		} else {
			AppUtils.pauseMusic();
		}
	}

	/**
	 * Market link first; if no store app can handle it, the same package id is opened as a web
	 * URL.
	 */
	private void rateApp() {
		try {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ context.getPackageName())));
		}
	}

	/**
	 * Reads the stored flag twice: once for the checkbox, once to reset the cached soundEnabled.
	 */
	protected void refreshSoundCheckBox() {
		if (SettingsPrefs.isSoundEnabled(context)) {
			soundCheckBox.setChecked(true);
		} else {
			soundCheckBox.setChecked(false);
		}
		soundEnabled = SettingsPrefs.isSoundEnabled(context);
	}

	/**
	 * Checks exactly one radio for 0, 1 or 2. A value outside that range leaves the radios as they
	 * are but is still assigned and saved.
	 */
	protected void selectLocation(int location) {
		if (location == 0) {
			firstLocationRadio.setChecked(true);
			lastLocationRadio.setChecked(false);
			randomLocationRadio.setChecked(false);
		} else if (location == 1) {
			lastLocationRadio.setChecked(true);
			firstLocationRadio.setChecked(false);
			randomLocationRadio.setChecked(false);
		} else if (location == 2) {
			randomLocationRadio.setChecked(true);
			firstLocationRadio.setChecked(false);
			lastLocationRadio.setChecked(false);
		}
		selectedLocation = location;
		SettingsPrefs.saveEmptyLocation(context, selectedLocation);
	}

	/**
	 * Because initViews calls this, opening the screen already starts or pauses the music to match
	 * the stored setting.
	 */
	protected void refreshEffectsCheckBox() {
		if (SettingsPrefs.isSoundsEnabled(context)) {
			effectsCheckBox.setChecked(true);
		} else {
			effectsCheckBox.setChecked(false);
		}
		effectsEnabled = SettingsPrefs.isSoundsEnabled(context);
		updateBackgroundMusic();
	}

	/**
	 * Checks exactly one radio for 3, 4 or 5. Any other value changes no radio but is still stored
	 * as the difficulty.
	 */
	protected void selectDifficulty(int difficultyLevel) {
		if (difficultyLevel == 3) {
			easyRadio.setChecked(true);
			mediumRadio.setChecked(false);
			hardRadio.setChecked(false);
		} else if (difficultyLevel == 4) {
			mediumRadio.setChecked(true);
			easyRadio.setChecked(false);
			hardRadio.setChecked(false);
		} else if (difficultyLevel == 5) {
			hardRadio.setChecked(true);
			easyRadio.setChecked(false);
			mediumRadio.setChecked(false);
		}
		selectedDifficulty = difficultyLevel;
		SettingsPrefs.saveDifficultyLevel(context, selectedDifficulty);
	}

	protected void refreshVibrationCheckBox() {
		if (SettingsPrefs.isVibrateEnabled(context)) {
			vibrationCheckBox.setChecked(true);
		} else {
			vibrationCheckBox.setChecked(false);
		}
		vibrationEnabled = SettingsPrefs.isVibrateEnabled(context);
	}

	protected void refreshHintCheckBox() {
		if (SettingsPrefs.isShowHintEnabled(context)) {
			hintCheckBox.setChecked(true);
		} else {
			hintCheckBox.setChecked(false);
		}
		hintEnabled = SettingsPrefs.isShowHintEnabled(context);
	}

	/**
	 * Values other than 0, 1 and 2 leave the label text unchanged. Within this class it runs only
	 * from initViews, and selectLocation does not call it.
	 */
	protected void refreshLocationText() {
		int emptyLocation = SettingsPrefs.getEmptyLocation(context);

		if (emptyLocation == 0) {
			locationText.setText(getString(R.string.first_location));
		} else if (emptyLocation == 1) {
			locationText.setText(getString(R.string.last_location));
		} else if (emptyLocation == 2) {
			locationText.setText(getString(R.string.random_location));
		}
	}

	/**
	 * Maps 3, 4 and 5 to the easy, medium and hard strings; any other level leaves the text as it
	 * was.
	 */
	protected void refreshDifficultyText() {
		int difficultyLevel = SettingsPrefs.getDifficultyLevel(context);

		if (difficultyLevel == 3) {
			difficultyText.setText(getString(R.string.easy_level));
		} else if (difficultyLevel == 4) {
			difficultyText.setText(getString(R.string.medium_level));
		} else if (difficultyLevel == 5) {
			difficultyText.setText(getString(R.string.hard_level));
		}
	}

	/**
	 * RESULT_OK is returned only when the saved difficulty differs from the value when opened.
	 * Otherwise the default back handling applies and no result is set.
	 */
	@Override
	public void onBackPressed() {
		// Example: opened with 3 saved, user picks 5, so 5 != 3 and the screen finishes with
		// RESULT_OK. If they pick 5 and then 3 again, the values match and default back handling
		// runs.
		int difficulty = SettingsPrefs.getDifficultyLevel(context);
		if (initialDifficulty == difficulty) {
			super.onBackPressed();
		} else {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Must come before initViews, because every refresh and prefs call inside it goes through
		// context.
		context = this;
		final Intent intent = getIntent();
		if (intent != null) {
			gameRunning = intent.getBooleanExtra("game_running", false);
		}
		initViews();
		// This is captured after initViews. Opening the screen does not change the difficulty, so
		// this is the value the user started with; a recreated screen keeps the one it saved.
		initialDifficulty = SettingsPrefs.getDifficultyLevel(context);
		// On recreation the saved startup value replaces the one just read, so a difficulty
		// changed before rotation still counts as a change on back.
		if (savedInstanceState != null) {
			initialDifficulty = savedInstanceState.getInt("initial_difficulty",
					initialDifficulty);
			difficultyDialogShown = savedInstanceState
					.getBoolean("difficulty_dialog_shown");
			// Reopening the dialog reloads the saved difficulty into the new radios and saves it
			// again.
			if (difficultyDialogShown) {
				showDifficultyDialog(getString(R.string.difficulti_level),
						null, null, null, false);
			}
		}
	}

	@Override
	public void onDestroy() {
		// All cleanup, including the call to super.onDestroy, is inside this check, so it runs
		// only if onCreate got as far as setting context.
		if (context != null) {
			// Dismisses an open dialog so its window is not left attached to a finishing activity.
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
			interstitialAd = null;
			firstLocationRadio = null;
			lastLocationRadio = null;
			randomLocationRadio = null;
			easyRadio = null;
			mediumRadio = null;
			hardRadio = null;
			soundCheckBox = null;
			vibrationCheckBox = null;
			hintCheckBox = null;
			locationText = null;
			context = null;
			super.onDestroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stored under the same keys that onCreate reads back.
		savedInstanceState.putBoolean("difficulty_dialog_shown",
				difficultyDialogShown);
		savedInstanceState.putInt("initial_difficulty", initialDifficulty);
	}

	// Click handling.
	public void viewClickHandler(View view) {
		// Each settings row and its checkbox go to the same toggle, so tapping either flips the
		// setting once. Ids not listed fall through without any action.
		switch (view.getId()) {
		case R.id.difficulty_layout:
			showDifficultyDialog(getString(R.string.difficulti_level), null,
					null, null, false);
			// Set after the dialog is shown so onSaveInstanceState records it and a recreated
			// screen reopens the dialog.
			difficultyDialogShown = true;
			break;
		case R.id.sound_layout:
			toggleSound();
			break;
		case R.id.sound_checkbox:
			toggleSound();
			break;
		case R.id.sounds_layout:
			toggleEffects();
			break;
		case R.id.sounds_checkbox:
			toggleEffects();
			break;
		case R.id.vibration_layout:
			toggleVibration();
			break;
		case R.id.vibration_checkbox:
			toggleVibration();
			break;
		case R.id.show_hint_layout:
			toggleHint();
			break;
		case R.id.show_hint_checkbox:
			toggleHint();
			break;
		case R.id.empty_location_layout:
			showEmptyLocationDialog(getString(R.string.empty_location), null,
					null, null, false);
			break;
		case R.id.share_layout:
			shareText(getString(R.string.share_subject),
					PhotoPuzzleApplication.getShareText());
			break;
		case R.id.moreapp_layout:
			openDeveloperPage();
			break;
		// The help row opens the store rating page, the same action as rateApp.
		case R.id.help_layout:
			rateApp();
			break;
		}
	}
}
