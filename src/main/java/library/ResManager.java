/*
 * Keeps one shared registry of loaded textures and of rectangles that place each image inside one
 * of them. Each imgInfo row holds {x, y, width, height, texture id}, and getTextureForImage
 * follows the fifth entry into textureArray. Both arrays grow on demand. checkImageArrayLen must
 * run before setImgInfo or any lookup, because imgInfo starts null. After clear(), Instance()
 * returns null for as long as isClearedOnce stays true.
 */
package library;

import library.opengles.CTexture;

import system.CLog;
import system.Platform;

public class ResManager
{

	public static boolean isClearedOnce = false;
	private static ResManager instance = null;
	private int[][] imgInfo; // imgid -> (x, y, width, height, texid)
	
	private CTexture[] textureArray;
	private int texture_len = 4;

	private ResManager()
	{
		textureArray = new CTexture[texture_len];
	}

	public static ResManager Instance()
	{
		if (instance == null && !isClearedOnce)
		{
			instance = new ResManager();
		}
		return instance;
	}

	public final int getImageWidth(int imgid)
	{
		// Integer math multiplies before dividing: width 100 at ratio 3/2 gives 300 / 2 = 150.
		return imgInfo[imgid][2] * Platform.scaleNumerator / Platform.scaleDenominator;
	}

	public final int getImageHeight(int imgid)
	{
		return imgInfo[imgid][3] * Platform.scaleNumerator / Platform.scaleDenominator;
	}

	public final int[] getRect(int imgid)
	{
		// The stored row itself is returned, so any write by the caller changes the registry.
		int[] rect = imgInfo[imgid];
		return rect;
	}

	public final CTexture textureInArray(int texid)
	{
		return (texid >= 0 && texid < texture_len) ? textureArray[texid] : null;
	}

	public final CTexture getTextureForImage(int imgid)
	{
		// Unlike textureInArray, the texture id read from the row is not range-checked.
		CTexture tex = textureArray[imgInfo[imgid][4]];
		return tex;
	}

	public final int[] getRectInfo(int imgid)
	{
		int[] rect = imgInfo[imgid];
		return rect;
	}

	public final void clear()
	{
		// Textures are released before textureArray is set to null, because the loop reads that
		// array.
		removeAllTextures();
		isClearedOnce = true;
		instance = null;
		textureArray = null;
		texture_len = 0;
		CLog.i("ResManager cleared");
	}

	public void removeAllTextures()
	{
		for (int i = 0; i < texture_len; i++)
		{
			if (textureArray[i] != null)
			{
				textureArray[i].removeTexture();
				textureArray[i] = null;
			}
		}
	}

	public boolean loadTexture(int bbmID, String name, byte[] buffer, int bufSize)
	{
		boolean result = true;
		checkTextureArrayForID(bbmID);
		// An occupied slot is kept and counts as success; only an empty slot is loaded.
		if (textureArray[bbmID] == null)
		{
			textureArray[bbmID] = CTexture.loadTexture(name, buffer, bufSize);
			if (textureArray[bbmID] == null)
				result = false;
		}
		return result;
	}

	public boolean loadTexture(int bbmID, String name)
	{
		return loadTexture(bbmID, name, null, 0);
	}

	public void removeTexture(int bbmID)
	{
		if (bbmID >= 0 && bbmID < texture_len && textureArray[bbmID] != null)
		{
			textureArray[bbmID].removeTexture();
			textureArray[bbmID] = null;
		}
	}

	public final void setImgInfo(int cimgid, int[] rect)
	{
		imgInfo[cimgid] = rect;
	}

	public final void checkTextureArrayForID(int bbmID)
	{

		if (bbmID >= texture_len)
		{
			// Grows past the id with four spare slots: id 6 on length 4 gives length 11, and slots
			// 0-3 are copied.
			CTexture[] temp = new CTexture[bbmID + 5];
			System.arraycopy(textureArray, 0, temp, 0, texture_len);
			texture_len = bbmID + 5;
			textureArray = null;
			textureArray = temp;
		}
	}

	public final void checkImageArrayLen(int count)
	{
		if (imgInfo == null || imgInfo.length < count)
		{
			// New rows stay null until setImgInfo fills them.
			int temp[][] = new int[count][];
			if (imgInfo != null)
			{
				System.arraycopy(imgInfo, 0, temp, 0, imgInfo.length);
				imgInfo = null;
			}
			imgInfo = temp;
		}
	}

}
