/*
 * Prepared listener set by playEffect: once the sound is prepared, it seeks to 0 and starts.
 */
package sale.app.arnaturepicturepuzzle.e;

import android.media.MediaPlayer;

class RewindOnPrepared implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		mediaplayer.seekTo(0);
		mediaplayer.start();
	}
}
