/*
 * Completion listener that playEffect installs with its loop flag; when true the finished sound
 * restarts from 0, otherwise it stops.
 */
package sale.app.arnaturepicturepuzzle.e;

import android.media.MediaPlayer;

class ReplayOnCompletion implements MediaPlayer.OnCompletionListener {
	private final boolean replay;

	ReplayOnCompletion(boolean replay) {
		this.replay = replay;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		if (replay) {
			mediaplayer.seekTo(0);
			mediaplayer.start();
		}
	}
}
