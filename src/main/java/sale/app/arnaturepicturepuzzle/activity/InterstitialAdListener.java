package sale.app.arnaturepicturepuzzle.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial once it has loaded, unless the screen has been destroyed meanwhile.
 */
class InterstitialAdListener extends AdListener {
	private final SettingsActivity activity;

	InterstitialAdListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		// The load reports later, so the field is read again here rather than captured when
		// loading began.
		if (activity.interstitialAd != null) {
			activity.interstitialAd.show();
		}
	}
}
