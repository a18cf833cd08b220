/*
 * Shows one image resource as a component that never takes focus, sized at construction from the
 * image's rect scaled by the Platform ratio.
 */
package library.component;

import library.ResManager;
import library.opengles.CGraphics;

import system.Platform;

public class ImageLabel extends Component {

	private int imageID;

	public ImageLabel() {
		this(-1);
	}

	public ImageLabel(int imageid) {
		super();
		imageID = imageid;
		// The rect is read without a null check, so the id must resolve in ResManager here.
		int[] ri = ResManager.Instance().getRectInfo(imageid);
		width = ri[2] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		height = ri[3] * Platform.scaleNumerator
				/ Platform.scaleDenominator;
		isTransparent = true;
		setFocusable(false);
	}

	public final int getImageID() {
		return imageID;
	}

	/**
	 * The size is not recomputed, so a new image is stretched into the size taken from the
	 * constructor's image.
	 */
	public final void setImageID(int id) {
		imageID = id;
	}

	@Override
	public void paint(CGraphics g, int dx, int dy) {
		if (!isTransparent) {
			g.setColor(bgColor);
			g.fillRect(dx, dy, width, height);
		}
		// A negative id draws nothing beyond the optional background.
		if (imageID >= 0) {
			g.drawInRect(dx, dy, width, height, imageID, 0);
		}
	}
}
