/*
 * Forwards a sound effect id to the shared SoundPlayer's media player.
 */
package util;

import system.sound.SoundPlayer;

public class PlaySound {
	/**
	 * 播放音效
	 * @param soundid 音效id
	 */
	public static final void playEffect(int soundid){
		SoundPlayer.Instance().playSoundWithMediaPlayer(soundid);
	}
}
