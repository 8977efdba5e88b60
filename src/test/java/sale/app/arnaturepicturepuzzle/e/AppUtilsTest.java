/*
 * Tests AppUtils under Robolectric: sample sizes and decoding, the effect and music players,
 * vibration, swaps, network state and screen size. Several tests reach the private static player
 * fields by reflection. resetPlayers, which SettingsActivityTest also calls, clears those fields
 * and registers media so that ShadowMediaPlayer can play the raw sounds.
 */
package sale.app.arnaturepicturepuzzle.e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import sale.app.arnaturepicturepuzzle.R;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * AppUtils keeps its players in static fields, which outlive a test: each test starts with
	 * none, and every sound resource is playable media named by its offset in the package.
	 */
	@Before
	public void freshPlayers() throws Exception {
		resetPlayers(app);
	}

	public static void resetPlayers(Context app) throws Exception {
		for (String name : new String[] { "effectPlayer", "musicPlayer", "applauseFile", "vibrator" }) {
			staticField(name).set(null, null);
		}
		staticField("musicPosition").set(null, -1);
		// Raw resources open as file descriptors, and this transform keys each one by its start
		// offset; rawSource builds the same key, and addMediaInfo gives each sound a length of
		// 5000 ms with no preparation delay.
		DataSource.setFileDescriptorTransform((fd, offset) -> "raw@" + offset);
		for (int raw : new int[] { R.raw.imhappy, R.raw.applause }) {
			ShadowMediaPlayer.addMediaInfo(rawSource(app, raw), new ShadowMediaPlayer.MediaInfo(5000, 0));
		}
	}

	private static Field staticField(String name) throws Exception {
		Field field = AppUtils.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Idles the main looper first, so any start or prepare that was posted has run before the
	 * field is read.
	 */
	public static MediaPlayer player(String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		return (MediaPlayer) staticField(name).get(null);
	}

	/**
	 * Builds the key that the transform above gives a raw resource, for comparison with a player's
	 * data source.
	 */
	public static DataSource rawSource(Context context, int raw) {
		return DataSource.toDataSource("raw@" + context.getResources().openRawResourceFd(raw).getStartOffset());
	}

	@Test
	public void sampleSizeFollowsTheSmallerRatioAndThePixelCap() {
		// At 4000x3000 for 1000x1000, the ratios are 4 and 3 and the smaller one wins; for
		// 4000x1000, a factor of 4 leaves 250,000 pixels, over twice 100,000, while 5 leaves
		// 160,000.
		assertEquals(3, sample(4000, 3000, 1000, 1000));
		assertEquals(1, sample(500, 500, 1000, 1000));
		// A panorama: the smaller ratio (4) still leaves more than twice the requested pixels.
		assertEquals(5, sample(4000, 1000, 1000, 100));
	}

	private static int sample(int width, int height, int reqWidth, int reqHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.outWidth = width;
		opts.outHeight = height;
		return AppUtils.calculateInSampleSize(opts, reqWidth, reqHeight);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void decodesAResourceAtTheSampledSize() {
		// The 32x32 menu icon asked for at 10x10 is sampled by 3.
		Bitmap bitmap = AppUtils.decodeSampledBitmap(app, android.R.drawable.ic_menu_camera, 10, 10);
		assertEquals(10, bitmap.getWidth());
		assertEquals(10, bitmap.getHeight());
		// A raw audio resource does not decode as an image, so the result is null.
		assertNull(AppUtils.decodeSampledBitmap(app, R.raw.applause, 10, 10));
	}

	@Test
	public void playsEffectsAndApplause() throws Exception {
		AppUtils.playEffect(app, R.raw.imhappy, 1, false);
		MediaPlayer effect = player("effectPlayer");
		assertTrue(effect.isPlaying());
		assertEquals(rawSource(app, R.raw.imhappy), shadowOf(effect).getDataSource());

		// Resource 0 with mode 3 plays applause on the same player object, since the earlier
		// reference now reports the applause source.
		AppUtils.playEffect(app, 0, 3, false);
		assertTrue(player("effectPlayer").isPlaying());
		assertEquals(rawSource(app, R.raw.applause), shadowOf(effect).getDataSource());

		AppUtils.stopEffect();
		assertFalse(effect.isPlaying());
	}

	@Test
	public void musicPausesAndResumesWhereItStopped() throws Exception {
		AppUtils.playMusic(app, R.raw.imhappy, 11, true);
		MediaPlayer music = player("musicPlayer");
		assertTrue(music.isPlaying());
		// Advances 1200 ms of looper time so that the pause lands above position zero; the second
		// playMusic then resumes the same player at exactly that position.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1200));

		AppUtils.pauseMusic();
		assertFalse(music.isPlaying());
		int pausedAt = music.getCurrentPosition();
		assertTrue(pausedAt > 0);

		AppUtils.playMusic(app, R.raw.imhappy, 11, true);
		assertTrue(player("musicPlayer").isPlaying());
		assertEquals(pausedAt, music.getCurrentPosition());
	}

	@Test
	public void vibratesForTheTimeAskedOr50ms() {
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		AppUtils.vibrate(app, 300);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		// A length of 0 falls back to 50 ms.
		AppUtils.vibrate(app, 0);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void swapsOnlyIndexesInRange() {
		Object[] array = { "a", "b", "c" };
		AppUtils.swap(array, 0, 2);
		assertArrayEquals(new Object[] { "c", "b", "a" }, array);
		// Indexes past the end or below zero leave the array unchanged instead of throwing.
		AppUtils.swap(array, 1, 3);
		AppUtils.swap(array, -1, 0);
		assertArrayEquals(new Object[] { "c", "b", "a" }, array);
	}

	@Test
	public void networkCountsOnlyWhenConnected() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default test network counts as connected; a network still CONNECTING, or no network
		// at all, does not.
		assertTrue(AppUtils.isNetworkConnected(app));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertFalse(AppUtils.isNetworkConnected(app));
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(AppUtils.isNetworkConnected(app));
	}

	@Test
	public void screenSizeAndTablet() {
		// The default test screen is 320 dp wide and not a tablet, and a null context also gives
		// false; xlarge qualifiers at 800 dp make it a tablet.
		assertFalse(AppUtils.isTablet(app));
		assertFalse(AppUtils.isTablet(null));
		assertEquals(320, AppUtils.getScreenWidth(app));
		RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xlarge-mdpi");
		assertTrue(AppUtils.isTablet(app));
		assertEquals(800, AppUtils.getScreenWidth(app));
	}
}
