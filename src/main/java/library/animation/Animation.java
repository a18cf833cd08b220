/*
 * Loads animation sequences from a binary resource, fits module positions to the screen, and plays
 * one sequence at a time. startAnim sets the sequence, resets the frame to -1 and starts the
 * clock. update steps forward once the interval passes and halts on the last frame, and paint
 * draws every module of the current frame. A value of -1 in either index means nothing is drawn.
 */
package library.animation;

import constant.Define;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import library.opengles.CGraphics;

import system.Platform;
import system.file.FileManager;

public class Animation
{
	private int currentAnim;
	private int currentFram;
	// 各动画序列
	private ArrayList<AnimInfo> animList = new ArrayList<AnimInfo>();
	// 设置动画的播放间隔
	private long animationIntervalTime = 0;
	private long animTimeInMill = 0;

	public Animation()
	{
	}

	public Animation(String name)
	{
		loadAnim(name);
	}

	public void stopAnim()
	{
		currentAnim = -1;
		currentFram = -1;
	}

	public void startAnim(int anim)
	{
		currentAnim = anim;
		currentFram = -1;

		animTimeInMill = System.currentTimeMillis();
	}

	public boolean isAnimFinished()
	{
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			final AnimInfo animInfo = animList.get(currentAnim);
			final int framSize = animInfo.frameInfo.size();

			// Reports finished for no valid sequence, for an empty one, and at the last frame. It
			// also reports finished at frame -1, which holds right after startAnim until the first
			// update.
			if(currentFram >= 0 && currentFram < framSize - 1)
			{
				return false;
			}
		}

		return true;
	}

	public int getCurrentFrame()
	{
		return currentFram;
	}

	public int getFrameCount()
	{
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			final AnimInfo animInfo = animList.get(currentAnim);
			final int framSize = animInfo.frameInfo.size();

			return framSize;
		}

		return -1;
	}

	public final ImageModule getModule(int animid, int frameid, int imageid)
	{
		return getModule(animid, frameid, imageid, 0);
	}

	/**
	 * Returns the index-th matching module, counting from 0: with index 1 and two matches the
	 * second is returned. It returns null when fewer modules match or the ids are out of range.
	 */
	public final ImageModule getModule(int animid, int frameid, int imageid, int index)
	{
		int idIndex = 0;
		if(animid >= 0 && animid < animList.size())
		{
			final AnimInfo animInfo = animList.get(animid);
			final int framSize = animInfo.frameInfo.size();

			if(frameid >= 0 && frameid < framSize)
			{
				FrameInfo frameInfo = animInfo.frameInfo.get(frameid);
				int moduleSize = frameInfo.imgInfo.size();
				for(int i = 0; i < moduleSize; ++i)
				{
					final ImageModule ip = frameInfo.imgInfo.get(i);

					if(ip.imageID == imageid)
					{
						if(idIndex == index)
						{
							return ip;
						}
						else
						{
							++idIndex;
						}
					}
				}
			}
		}
		return null;
	}

	private void clear()
	{
		animList.clear();
		currentFram = -1;
		currentAnim = -1;
	}

	public void loadAnim(String name)
	{
		// Clearing first means a failed load keeps only the sequences completed before the error,
		// which is printed rather than thrown.
		clear();
		try
		{
			// resource id
			int ID_leftLight = -1001;
			int ID_rightLight = -1001;

			if(102 == Define.currentQuDao)
			{
				ID_leftLight = 660;
				ID_rightLight = 740;
			}

			// Half the extra width, scaled by the gap between globalHScale and the
			// numerator/denominator ratio; the int cast happens before the halving.
			int scaleDX = (int) ((Platform.screenWidth - Platform.Config_Width) * (Platform.globalHScale - (float) Platform.scaleNumerator / (float) Platform.scaleDenominator)) / 2;

			InputStream in = FileManager.getResourceAsInputStream(name);
			DataInputStream inStream = new DataInputStream(in);
			// Layout: an int sequence count, then per sequence an int frame count, then per frame
			// an int module count followed by that many records read by ImageModule.read.
			int animSize = inStream.readInt();
			for(int i = 0; i < animSize; ++i)
			{
				int frameSize = inStream.readInt();

				final AnimInfo animInfo = new AnimInfo();

				for(int j = 0; j < frameSize; ++j)
				{
					int moduleSize = inStream.readInt();

					FrameInfo frameInfo = new FrameInfo();

					for(int k = 0; k < moduleSize; ++k)
					{
						ImageModule module = new ImageModule();
						module.read(inStream);
						// Only the first sequence gets special placement; later ones are stretched
						// from Config size to screen size.
						if(i == 0)
						{
							if(module.imageID == ID_leftLight)
							{
								module.x = module.x * Platform.scaleNumerator / Platform.scaleDenominator;
								// Keeps the scaled distance below 320 as a distance up from the
								// screen's bottom edge.
								module.y = Platform.screenHeight - (320 - module.y) * Platform.scaleNumerator / Platform.scaleDenominator;
							}
							else if(module.imageID == ID_rightLight)
							{
								module.x = Platform.screenWidth - (480 - module.x) * Platform.scaleNumerator / Platform.scaleDenominator;
								module.y = Platform.screenHeight - (320 - module.y) * Platform.scaleNumerator / Platform.scaleDenominator;
							}
							else if(70027 == Define.currentQuDao)
							{
								module.x = module.x * Platform.scaleNumerator / Platform.scaleDenominator + scaleDX;
								module.y = module.y * Platform.scaleNumerator / Platform.scaleDenominator;
							}
							else
							{
								// Multiplying before dividing keeps precision: x 100 with
								// screenWidth 800 and Config_Width 480 gives 80000 / 480 = 166
								// after truncation.
								module.x = module.x * Platform.screenWidth / Platform.Config_Width;
								module.y = module.y * Platform.screenHeight / Platform.Config_Height;
							}
						}
						else
						{
							module.x = module.x * Platform.screenWidth / Platform.Config_Width;
							module.y = module.y * Platform.screenHeight / Platform.Config_Height;
						}
						frameInfo.imgInfo.add(module);
					}

					animInfo.frameInfo.add(frameInfo);
				}

				animList.add(animInfo);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void update()
	{
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			final AnimInfo animInfo = animList.get(currentAnim);
			final int framSize = animInfo.frameInfo.size();

			long timeNow = System.currentTimeMillis();
			// Advances at most one frame per call, so no frame is skipped; with interval 0 every
			// call advances.
			if(currentFram < framSize - 1 && (timeNow - animTimeInMill >= animationIntervalTime))
			{
				currentFram++;
				animTimeInMill = timeNow;
			}
		}
	}

	public void paint(final CGraphics g)
	{
		if(currentAnim >= 0 && currentAnim < animList.size())
		{
			final AnimInfo animInfo = animList.get(currentAnim);
			final int framSize = animInfo.frameInfo.size();

			if(currentFram >= 0 && currentFram < framSize)
			{
				final FrameInfo frameInfo = animInfo.frameInfo.get(currentFram);
				int moduleCount = frameInfo.imgInfo.size();

				for(int i = 0; i < moduleCount; ++i)
				{
					final ImageModule ip = frameInfo.imgInfo.get(i);

					// Alpha is masked to a byte and shifted into the top of the color, so alpha
					// 0x80 gives 0x80ffffff; scale uses the numerator/denominator ratio.
					g.drawAtPoint(ip.imageID, ip.x, ip.y, ip.rotation, ip.scale * Platform.scaleNumerator / Platform.scaleDenominator, ip.scale * Platform.scaleNumerator
							/ Platform.scaleDenominator, 0, 0xffffff | (ip.alpha & 0xff) << 24);
				}
			}
		}
	}

	/*
	 * 设置动画播放的时间间隔
	 * interval:动画播放的时间间隔
	 */
	public void setAnimInterval(int interval)
	{
		animationIntervalTime = (long) interval;
	}

	/*
	 * 停在第x帧
	 * frame:第frame帧
	 */
	public void setShowFrame(int frame)
	{
		// No range check: paint skips a frame outside the sequence, and update keeps advancing
		// from here while below the last frame.
		currentFram = frame;
	}

	public static int getFlip(int flip)
	{
		if(flip == 1)
		{
			return 64;
		}
		else if(flip == 2)
		{
			return 128;
		}
		else if(flip == 3)
		{
			return 192;
		}
		else
		{
			return 0;
		}
	}
}
