package sale.app.arnaturepicturepuzzle.e;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import sale.app.arnaturepicturepuzzle.R;

public class AppUtils {
	/**
	 * Returns a power-free sample factor, at least 1. E.g. a 4000x3000 image with a 1000x1000
	 * request: ratios 3 and 4, pick 3; 12M/9 is about 1.33M, under the 2M cap, so 3 is kept.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options opts,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = opts.outHeight;
		final int width = opts.outWidth;
		int inSampleSize = 1;
		// Images already within the requested size keep factor 1; a zero request size would divide
		// by zero here.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory, so we should be more
			// aggressive with sample down the image (=larger inSampleSize).
			float totalPixels = width * height;
			// Anything more than 2x the requested pixels we'll sample down
			// further.
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			// Keep growing the factor until the sampled pixel count is at most twice the requested
			// area.
			while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * Returns null if decoding fails for any reason, including running out of memory.
	 */
	public static Bitmap decodeSampledBitmap(Context context, int resourceId,
			int reqWidth, int reqHeight) {

		Bitmap resultBitmap = null;
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			// This pass reads only the dimensions into opts and allocates no pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), resourceId,
					opts);

			// Calculate inSampleSize
			opts.inSampleSize = calculateInSampleSize(opts, reqWidth, reqHeight);
			// Decode bitmap with inSampleSize set
			opts.inJustDecodeBounds = false;
			resultBitmap = BitmapFactory.decodeResource(context.getResources(),
					resourceId, opts);
		} catch (Throwable e) {
			e.printStackTrace();
			if (e instanceof OutOfMemoryError) {
				System.gc();
			}
		}
		return resultBitmap;
	}

	/**
	 * Cached on first use by vibrate and reused afterwards.
	 */
	private static Vibrator vibrator;

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			return false;
		} else {
			// Any state other than CONNECTED, such as CONNECTING, counts as offline.
			return networkInfo.getState() == NetworkInfo.State.CONNECTED;
		}
	}

	private static AssetFileDescriptor effectFile = null;

	private static AssetFileDescriptor applauseFile = null;
	private static AssetFileDescriptor musicFile = null;

	private static MediaPlayer effectPlayer = null;
	private static MediaPlayer musicPlayer = null;

	/**
	 * -1 means there is no paused position; pauseMusic sets it and a different track clears it.
	 */
	private static int musicPosition = -1;
	private static int musicResId = 0;

	/**
	 * key 1 plays the soundId effect and key 3 the applause; any other key leaves the descriptor
	 * null and the call fails silently inside the catch.
	 */
	public static void playEffect(Context context, int soundId, int key,
			boolean loop) {
		try {
			if (context != null) {
				if (effectPlayer == null) {
					effectPlayer = new MediaPlayer();
				}
				// soundId 0 reuses the last opened effect.
				if (soundId != 0) {
					if (effectFile != null) {
						effectFile.close();
					}
					effectFile = context.getResources()
							.openRawResourceFd(soundId);
				}
				// The applause descriptor is opened once and cached for the life of the process.
				if (applauseFile == null) {
					applauseFile = context.getResources().openRawResourceFd(
							R.raw.applause);
				}
				AssetFileDescriptor fileDescriptor = null;
				switch (key) {
				case 1:
					fileDescriptor = effectFile;
					break;
				case 3:
					fileDescriptor = applauseFile;
					break;
				}
				// reset is needed before setDataSource can be called again on a used player.
				effectPlayer.reset();
				effectPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getDeclaredLength());
				// prepare is synchronous, but its prepared event is posted to the looper, so the
				// listener set just after it still fires and starts playback.
				effectPlayer.prepare();
				effectPlayer.setOnPreparedListener(new RewindOnPrepared());
				effectPlayer.setOnCompletionListener(new ReplayOnCompletion(
						loop));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * reset stops playback and clears the data source, so the next playEffect has to load one
	 * again.
	 */
	public static void stopEffect() {
		if (effectPlayer != null) {
			effectPlayer.reset();
		}
	}

	public static void pauseMusic() {
		if (musicPlayer != null) {
			musicPlayer.pause();
			musicPosition = musicPlayer.getCurrentPosition();
		}
	}

	/**
	 * Only key 11 selects the music file.
	 */
	public static void playMusic(Context context, int musicId, int key,
			boolean loop) {
		try {
			if (context != null) {
				if (musicPlayer == null) {
					musicPlayer = new MediaPlayer();
				}
				if (musicId != 0) {
					if (musicId != musicResId) {
						musicPosition = -1;
						musicResId = musicId;
					}
					if (musicFile != null) {
						musicFile.close();
					}
					musicFile = context.getResources().openRawResourceFd(
							musicId);
				}
				AssetFileDescriptor fileDescriptor = null;
				switch (key) {
				case 11:
					fileDescriptor = musicFile;
					break;
				}

				// Resume from the paused position if there is one
				if (musicPosition != -1) {
					musicPlayer.seekTo(musicPosition);
					musicPlayer.start();
				} else {
					musicPlayer.reset();
					musicPlayer.setDataSource(
							fileDescriptor.getFileDescriptor(),
							fileDescriptor.getStartOffset(),
							fileDescriptor.getDeclaredLength());
					musicPlayer.prepare();
					musicPlayer.setOnPreparedListener(new StartOnPrepared());
					musicPlayer.setOnCompletionListener(new LoopOnCompletion(
							loop));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * A duration of 0 is replaced with 50 ms.
	 */
	public static void vibrate(Context context, long duration) {
		if (vibrator == null) {
			vibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);

		}
		if (vibrator != null) {
			if (duration == 0) {
				duration = 50;
			}
			vibrator.vibrate(duration);
		}
	}

	/**
	 * Indexes out of range make this do nothing; the same array is returned either way.
	 */
	public static Object[] swap(Object[] array, int i, int j) {
		if (i < array.length && j < array.length && i >= 0 && j >= 0) {
			Object t = array[i];
			array[i] = array[j];
			array[j] = t;
		}
		return array;
	}

	public static boolean isTablet(Context context) {
		if (context == null) {
			return false;
		}
		// LARGE and XLARGE screen layouts count as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Show ads
	 */
	public static void showAd(Context context, RelativeLayout layoutAds) {
		// Offline, the ad area is hidden rather than left empty.
		if (isNetworkConnected(context)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			// context must be an Activity or this cast throws.
			AdView adView = new AdView((Activity) context);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.loadAd(adRequest);
			layoutAds.removeAllViews();
			layoutAds.addView(adView);
		} else {
			layoutAds.setVisibility(View.GONE);
		}
	}
}
