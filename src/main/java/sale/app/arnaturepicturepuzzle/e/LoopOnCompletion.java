/*
 * Completion listener that playMusic installs; with loop true the finished track seeks to 0 and
 * starts again, otherwise playback ends.
 */
package sale.app.arnaturepicturepuzzle.e;

import android.media.MediaPlayer;

class LoopOnCompletion implements MediaPlayer.OnCompletionListener {
	private final boolean loop;

	LoopOnCompletion(boolean replay) {
		loop = replay;
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		if (loop) {
			mediaplayer.seekTo(0);
			mediaplayer.start();
		}
	}
}
