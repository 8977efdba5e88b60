/*
 * Routes clicks from both pickers to the SettingsActivity: each choice goes to its selectLocation
 * or selectDifficulty, the matching summary text is refreshed, and the dialog held in the
 * activity's dialog field is dismissed. Changing the level during a game opens the confirmation
 * dialog instead, whose OK listener later calls the static applyDifficulty with the same level.
 */
package sale.app.arnaturepicturepuzzle.activity;

import android.view.View;

import sale.app.arnaturepicturepuzzle.R;
import sale.app.arnaturepicturepuzzle.e.SettingsPrefs;

/**
 * Handles the radio buttons and touch areas of the empty-location and difficulty pickers. A
 * location choice is 0, 1 or 2; a difficulty choice is 3, 4 or 5. Changing the difficulty of a
 * running game is confirmed first.
 */
class SettingsClickListener implements View.OnClickListener {
	private final SettingsActivity activity;

	SettingsClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// A row and its radio button map to the same value, so a tap on either gives the same
		// result; any other id is ignored.
		int id = view.getId();
		if (id == R.id.first || id == R.id.first_radiobutton) {
			chooseLocation(0);
		} else if (id == R.id.last || id == R.id.last_radiobutton) {
			chooseLocation(1);
		} else if (id == R.id.random || id == R.id.random_radiobutton) {
			chooseLocation(2);
		} else if (id == R.id.easy || id == R.id.easy_radiobutton) {
			chooseDifficulty(3);
		} else if (id == R.id.medium || id == R.id.medium_radiobutton) {
			chooseDifficulty(4);
		} else if (id == R.id.hard || id == R.id.hard_radiobutton) {
			chooseDifficulty(5);
		}
	}

	private void chooseLocation(int location) {
		activity.selectLocation(location);
		activity.refreshLocationText();
		activity.dialog.dismiss();
	}

	private void chooseDifficulty(int level) {
		// Picking the level that is already saved, such as 4 while 4 is stored, applies it at
		// once, even during a game.
		if (activity.gameRunning
				&& level != SettingsPrefs.getDifficultyLevel(activity)) {
			activity.showConfirmationDialog(
					activity.getString(R.string.difficulti_level),
					activity.getString(R.string.change_difficulty_message),
					activity.getString(R.string.ok),
					activity.getString(R.string.cancel), false, level);
		} else {
			applyDifficulty(activity, level);
		}
	}

	/**
	 * Static so that ConfirmationOkListener can apply the pending level without holding an
	 * instance of this listener.
	 */
	static void applyDifficulty(SettingsActivity activity, int level) {
		activity.selectDifficulty(level);
		activity.refreshDifficultyText();
		activity.dialog.dismiss();
	}
}
