/*
 * Pairs a queued sound's resource id with its queue time.
 */
package system.sound;

class SoundCanditateInfo {
	public int resId;
	public long timeInList;

	public SoundCanditateInfo(int resId, long currentTimeMillis) {
		this.resId = resId;
		this.timeInList = currentTimeMillis;
	}
}
