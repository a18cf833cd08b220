/*
 * Shows a scrolling list of broadcast entries inside a bordered panel, with an optional strip of
 * images at the bottom that cycles every 3 seconds. setBroadText stores the entries and runs
 * drawBroadCastText in measure mode to find the scroll height. That same pass parses the first
 * "bbm!!" token, enlarges the bottom border to make room for the strip and starts a background
 * download. The download thread leaves the raw bytes in bbmData, and update() must then be called
 * to turn them into a texture. paint draws the clipped text and then one grid cell of that
 * texture. Any download failure restores the original bottom border.
 */
package ui;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import library.component.Panel;
import library.opengles.CGraphics;
import library.opengles.CTexture;
import library.touch.Touch;
import library.util.SystemUtil;

import system.Platform;

import util.DrawUtil;

public class BroadTextFrame extends Panel {
	/**
	 * Each entry is either "title#info" or plain info, and info is a ';'-separated list of tokens.
	 */
	private String[] broadCastArray;
	
	/**
	 * Stays null until update() builds a texture from downloaded bytes, so paint and touchEnded
	 * skip the image strip until then.
	 */
	private CTexture texture;
	private int currentImage;
	private int imageCount;
	/**
	 * Bytes handed from the download thread to update(), which clears the field once it has used
	 * them.
	 */
	private byte[] bbmData;
	/**
	 * Factor that stretches one image to the panel's inner width; it also sets the strip height.
	 */
	private float hScale;
	private int imageHeight;
	private int imageWidth;
	private long currentImageShowTime;
	/**
	 * Set by the first "bbm!!" token and never reset, so each instance parses image info and
	 * starts a download at most once.
	 */
	private boolean isTextureCalced = false;
	
	/**
	 * Bottom border before the image strip was added, restored by onDownloadBBMError.
	 */
	private int orginalBottom;
	
	public BroadTextFrame()
	{
		texture = null;
		bbmData = null;
	}
	@Override
	public void paint(CGraphics g, int dx, int dy) {
		
		DrawUtil.drawBgFrame(g, dx, dy, width, height, 130);
		g.drawScaleImage(182, dx + width/2, 
				dy + Platform.scaleNumerator * 40/Platform.scaleDenominator, 
				48, 0, 0xffffffff);
		
		if (broadCastArray != null) {
			// The current clip is saved, the text is confined to the inner area, and then the clip
			// is restored so the image strip drawn in the bottom border is not cut off.
			g.getClip(clipBox);
			g.setClip(dx + leftBorderSize, dy + topBorderSize, width - leftBorderSize - rightBorderSize,
					height - topBorderSize - bottomBorderSize);
			drawBroadCastText(g, dx + leftBorderSize, dy + topBorderSize, true);

			g.setClip(clipBox[0], clipBox[1], clipBox[2], clipBox[3]);
		} else {
			g.setColor(0xff000000);
			g.drawScaleString("正在下载公告，请稍候", dx + leftBorderSize + (width - leftBorderSize - rightBorderSize) / 2, 
					dy + topBorderSize + (height - topBorderSize - bottomBorderSize) / 2, Platform.textScale, 48);
		}
		if (texture != null) {
			// The texture is a grid of equal images, and this is how many fit in one row. With a
			// texture width of 512 and imageWidth 128 that is 4, so image 5 is read from column 1,
			// row 1.
			int line = texture.getTexWidth() / imageWidth;
			// The cell is stretched into the bottom border area, which drawBroadCastText enlarged
			// by imageHeight * hScale.
			g.drawTextureInRect(texture, 
					dx + leftBorderSize,
					dy + height - bottomBorderSize, 
					width - leftBorderSize - rightBorderSize,
					(int)(imageHeight * hScale),
					imageWidth * (currentImage % line), 
					imageHeight * (currentImage / line),
					imageWidth,
					imageHeight,
					0, 
					0xffffffff
			);
			long l = System.currentTimeMillis();
			// switch to the next image every 3 seconds
			if (l - currentImageShowTime >= 3000L) {
				currentImage++;
				// Wraps back to the first image after the last one.
				if (currentImage >= imageCount) {
					currentImage = 0;
				}
				currentImageShowTime = l;
			}
		}
	}
	
	public void update() {
		if (bbmData != null) {
			CTexture tmp = new CTexture();
			// If the bytes are not valid texture data, the reserved bottom space is given back.
			if (tmp.initWithBBMData(bbmData)) {
				System.out.println("on create texture success");
				texture = tmp;
				currentImageShowTime = System.currentTimeMillis();
				currentImage = 0;
			} else {
				onDownloadBBMError();
			}
			// Cleared so the same bytes are not turned into a texture again on the next update().
			bbmData = null;
		}
	}

	@Override
	public void touchBegan(Touch t) {
		super.touchBegan(t);
	}

	@Override
	public void touchMoved(Touch t) {
		super.touchMoved(t);
	}

	@Override
	public void touchEnded(Touch t) {
		super.touchEnded(t);
		if (texture != null) {
			// Only a release inside the image strip below the text area counts, and it only logs
			// the current image index.
			if (t.x >= this.positionXInScreen + leftBorderSize && 
					t.x <= this.positionXInScreen  + width - rightBorderSize	&& 
					t.y >= this.positionYInScreen + height - bottomBorderSize &&
					t.y < this.positionYInScreen + height) {
				System.out.println("BroadTextFrame touchEnd on Image " + currentImage);
			}
		}
	}
	/**
	 * Lays out every entry starting from the scrolled origin and returns the total height used. It
	 * draws when isDraw is true and only measures otherwise. A title is shown in red above its
	 * info, "&" tokens take one font line, and other tokens wrap to width w.
	 */
	private int drawBroadCastText(CGraphics g, int startOffX, int startOffY, boolean isDraw) {
		if (broadCastArray == null) {
			return 0;
		}
		if (g == null) {
			// The measure pass from setBroadText has no graphics, so the shared instance supplies
			// font metrics.
			g = CGraphics.Instance();
		}
		int w = width - leftBorderSize - rightBorderSize;
		int x = startOffX;
		int y = startOffY;
		// Subtracting the scroll offsets moves the content up and left as the scroll grows.
		x -= currentScrollX;
		y -= currentScrollY;
		
		// The start point is kept so the returned height does not depend on the offsets passed in.
		int oldY = y;
		for (int l = 0; l < broadCastArray.length; l++) {
			// Only the first '#' ends the title: colour tags <#rrggbb> in the info hold one too.
			String[] tmpa = broadCastArray[l].split("#", 2);
			String title = null;
			String info = null;
			if (tmpa.length > 1) {
				title = tmpa[0];
				info = tmpa[1];
			} else {
				info = tmpa[0];
			}
			int h;
			if (title != null) {
				g.setColor(0xffff0000);
				h = DrawUtil.drawLongString(g, title, x, y, w, Platform.textScale, isDraw);
				y += h;
			}
			g.setColor(0xff000000);

			tmpa = info.split(";");
			for (int i = 0; i < tmpa.length; i++) {
				if (tmpa[i].startsWith("bbm!!")) {
					// Image tokens are handled only in the first measure pass and are skipped
					// whenever drawing.
					if (isTextureCalced || isDraw) {
						continue;
					}
					// bbm!!width!!height!!count!!url
					String[] bbminfo = tmpa[i].split("!!");
					imageWidth = Integer.parseInt(bbminfo[1]);
					imageHeight = Integer.parseInt(bbminfo[2]);
					imageCount = Integer.parseInt(bbminfo[3]);
					// The strip is scaled to the inner width. For example, an inner width of 600
					// and imageWidth 300 give hScale 2.0, so a 100-pixel image takes 200 pixels of
					// border.
					hScale = (float)(width - leftBorderSize - rightBorderSize) / imageWidth;
					String url = bbminfo[4];
					if (imageCount > 0 && isTextureCalced == false) {
						orginalBottom = bottomBorderSize;
						// Reserves space under the text for the strip, and paint draws the images
						// there.
						bottomBorderSize += (int)(imageHeight * hScale);
						onGetTexture(url);
					}
					// Set even when the count is 0, so the token is not parsed again.
					isTextureCalced = true;
				} else {
					if (tmpa[i].startsWith("&")) {
						if (isDraw) {
							// The token is drawn at the right edge of the text area, x + w.
							g.drawString(tmpa[i], 1, tmpa[i].length(), x + w, y, 6);
						}

						y += g.getFont().getFontHeight();
					} else {
						h = DrawUtil.drawLongString(g, tmpa[i], x, y, w, Platform.textScale, isDraw);
						y += h;
					}
				}
			}
		}

		return y - oldY;
	}
	
	private void onDownloadBBMError() {
		bottomBorderSize = orginalBottom;
	}

	/**
	 * Downloads the whole response body on a new thread. A malformed URL, a null body or any
	 * exception restores the bottom border.
	 */
	private void onGetTexture(final String url) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String tmpUrl = url;
				System.out.println("onGetTexture " + tmpUrl);
				URL httpurl = null;
				try {
					httpurl = new URL(url);
				} catch (MalformedURLException e) {
					httpurl = null;
					e.printStackTrace();
				}
				if (httpurl == null) {
					onDownloadBBMError();
				} else {
					System.out.println("onGetTexture open connect");
					HttpURLConnection connect;
					try {
						connect = (HttpURLConnection)httpurl.openConnection();
						InputStream in = connect.getInputStream();
						// update() picks these bytes up later and builds the texture from them.
						bbmData = SystemUtil.getByteFromStream(in);
						if (bbmData != null) {
							System.out.println("onGetTexture download data : " + bbmData.length);							
						} else {
							onDownloadBBMError();
						}
						System.out.println("onGetTexture success end");
						in.close();
						connect.disconnect();
					} catch (Exception e) {
						e.printStackTrace();
						onDownloadBBMError();
					}
				}
			}
		}).start();
	}
	public void setBroadText(String[] str) {
		broadCastArray = str;
		// Measuring with no graphics sets the scroll height to the full content height, and on the
		// first call it also starts the image download.
		int scroll = drawBroadCastText(null, 0, 0, false);
		scrollHeight = scroll;
		setVisiable(true);
	}

}
