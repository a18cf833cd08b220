/*
 * Draws a spinner: eight copies of one image on a circle of radius 16 around the component centre.
 * The dot at count is darkest and the two before it are lighter greys. paint advances count at
 * most every 90 ms.
 */
package library.component;

import library.ResManager;
import library.opengles.CGraphics;

public class ProgressBar extends Component {
	private final int r = 16;
	private final int n = 8;

	private int focusID;
	private int[] xy;
	private int radius;
	private int count;
	private long refreshTimeInMil;

	public ProgressBar(int picID, int width, int height) {
		this.width = width;
		this.height = height;
		focusID = picID;
		radius = ResManager.Instance().getRect(picID)[2];
		xy = new int[2 * n];
		double x = width / 2;
		double y = height / 2;
		// Positions are computed once, each angle being i/8 of a full turn, offset by half the
		// image width to centre it; e.g. size 40 and image width 8 put dot 0 at 32, 16.
		for (byte i = 0; i < n; i++) {
			double sita = 6.28318 * i / n;
			xy[i * 2] = (int) (x + r * Math.cos(sita) - radius / 2);
			xy[i * 2 + 1] = (int) (y + r * Math.sin(sita) - radius / 2);
		}
		isTransparent = true;
	}

	public ProgressBar(int picID) {
		this(picID, 40, 40);
	}

	public void paint(CGraphics g, int xInW, int yInW) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(xInW, yInW, width, height);
		}
		int[] circleRect = ResManager.Instance().getRect(focusID);
		for (byte i = 0; i < n; i++) {
			int color;
			if(i == count){
				color = 0xff404040;
			}else if(i == count - 1){
				color = 0xff808080;
			}else if(i == count - 2){
				color = 0xffa0a0a0;
			}else{
				 color = 0xffefefef;
			}
			g.drawInRect(xInW + xy[i * 2], yInW + xy[i * 2 + 1],
					circleRect[2],
					circleRect[3], focusID, 0, 0,
					circleRect[2],
					circleRect[3], 0, color);
		}
		long nowTime = System.currentTimeMillis();
		if(nowTime - refreshTimeInMil > 90){
			refreshTimeInMil = nowTime;
			count ++;
			if(count >= n){
				count = 0;
			}
		}
	}

}
