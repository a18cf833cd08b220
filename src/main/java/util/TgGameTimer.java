package util;

/**
 * A countdown in whole seconds for GameScreen's timer slots. nAddRef > 0 while it runs; nElapse is
 * the seconds left and nLastElapse the value before the last update(), so the screen calls back
 * once per second change.
 */
public class TgGameTimer {
	public int nAddRef;
	public int nElapse;
	public int nLastElapse;
	private long endTimeInMil;

	/**
	 * Starts counting down from nSeconds; the first poll after it reports nSeconds.
	 */
	public void setTimer(int nSeconds) {
		nAddRef = 1;
		nElapse = nSeconds;
		// -1 matches no seconds count, so nElapse and nLastElapse differ until the first update().
		nLastElapse = -1;
		// 1000L keeps the product in long. In int it would overflow past 2,147,483 seconds.
		endTimeInMil = System.currentTimeMillis() + nSeconds * 1000L;
	}

	public void update() {
		nLastElapse = nElapse;
		long left = endTimeInMil - System.currentTimeMillis();
		// Rounds up, so a countdown from 15 shows 15 for its first second and reaches 0 at its end.
		nElapse = left > 0 ? (int) ((left + 999) / 1000) : 0;
	}

	public void Release() {
		nAddRef = 0;
		nElapse = 0;
		nLastElapse = 0;
	}
}
