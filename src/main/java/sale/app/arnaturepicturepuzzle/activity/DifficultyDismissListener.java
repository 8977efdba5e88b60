package sale.app.arnaturepicturepuzzle.activity;

import android.content.DialogInterface;

/**
 * Clears the shown flag when the difficulty picker closes, so recreation does not reopen it.
 */
class DifficultyDismissListener implements DialogInterface.OnDismissListener {
	private final SettingsActivity activity;

	DifficultyDismissListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Fires on any dismissal, whether by the back key or by a choice, so each path clears the
		// flag.
		activity.difficultyDialogShown = false;
	}
}
