package sale.app.arnaturepicturepuzzle.activity;

import android.view.View;

/**
 * Cancel of the confirmation dialog: closes it and saves nothing.
 */
class ConfirmationCancelListener implements View.OnClickListener {
	private final SettingsActivity activity;

	ConfirmationCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only closes; no level is applied, so the saved difficulty stays as it was.
		activity.dialog.dismiss();
	}
}
