package sale.app.arnaturepicturepuzzle.activity;

import android.view.View;

/**
 * OK of the confirmation dialog: applies the difficulty level carried in action.
 */
class ConfirmationOkListener implements View.OnClickListener {
	private final SettingsActivity activity;
	private final int action;

	ConfirmationOkListener(SettingsActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onClick(View view) {
		// applyDifficulty also dismisses the dialog, so OK needs no dismiss of its own.
		SettingsClickListener.applyDifficulty(activity, action);
	}
}
