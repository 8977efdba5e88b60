package sale.app.arnaturepicturepuzzle.activity;

/**
 * The back key closes the empty-location picker.
 */
class EmptyLocationKeyListener extends DifficultyKeyListener {
	/**
	 * Same back-key handling as the difficulty picker; the activity is not kept.
	 */
	EmptyLocationKeyListener(SettingsActivity activity) {
		super(activity);
	}
}
