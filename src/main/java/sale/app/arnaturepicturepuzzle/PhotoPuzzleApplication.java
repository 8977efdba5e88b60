package sale.app.arnaturepicturepuzzle;

import android.app.Application;

/**
 * The app's Application, named in the manifest.
 */
public class PhotoPuzzleApplication extends Application {

	/**
	 * The text the share row sends: this app's store page, built from the package name.
	 */
	public static String getShareText() {
		// The Java package of this class, not the application id; the store link needs them equal.
		return "Try this picture puzzle: http://play.google.com/store/apps/details?id="
				+ PhotoPuzzleApplication.class.getPackage().getName();
	}
}
