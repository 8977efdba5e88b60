package sale.app.arnaturepicturepuzzle.activity;

/**
 * The back key closes the confirmation dialog, as Cancel does.
 */
class ConfirmationKeyListener extends DifficultyKeyListener {
	/**
	 * The activity is passed on, but the parent keeps no reference to it.
	 */
	ConfirmationKeyListener(SettingsActivity activity) {
		super(activity);
	}
}
