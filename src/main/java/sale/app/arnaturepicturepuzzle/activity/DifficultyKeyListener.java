/*
 * Consumes the back key in a dialog and closes the dialog when the key is released; any other key
 * is left for the dialog to handle.
 */
package sale.app.arnaturepicturepuzzle.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key closes the dialog.
 */
class DifficultyKeyListener implements DialogInterface.OnKeyListener {
	DifficultyKeyListener(SettingsActivity activity) {
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
		}
		// Both the down and the up event are consumed, so one press closes the dialog only once,
		// on release.
		return true;
	}
}
