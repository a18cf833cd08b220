/*
 * A plain holder for one on-screen tip: its text, color, vertical position, start time and alpha.
 */
package constant;

public class TipMessage {
	public String text;
	public int color;
	public int positionY;
	public long timeBeginShow;
	public int alpha;
}
