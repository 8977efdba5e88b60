/*
 * Prepared listener set by playMusic: after a fresh track is prepared, it seeks to 0 and starts
 * playback.
 */
package sale.app.arnaturepicturepuzzle.e;

import android.media.MediaPlayer;

class StartOnPrepared implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		mediaplayer.seekTo(0);
		mediaplayer.start();
	}
}
