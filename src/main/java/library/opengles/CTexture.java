/*
 * Wraps a texture owned by native code behind the int handle mPointer, where 0 means nothing is
 * loaded. Textures come either from decoded PNG images, uploaded through GL10 and registered with
 * nativeSaveTexture, or from the binary bbm format: a 21-byte header, a pixel payload stored raw
 * or zlib-compressed, and an optional trailing table of sub-image rectangles. The bbm loaders fill
 * one byte buffer (the caller's when large enough, else a new one), inflate it when needed, pass
 * it to nativeInitWithData, then reuse its front for the table, which readHashTable parses and
 * registers with ResManager. The size getters and draw calls all pass mPointer to native methods,
 * so they need a loaded texture; removeTexture releases it.
 */
package library.opengles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.microedition.khronos.opengles.GL10;

import library.ResManager;

import system.CLog;
import system.file.FileManager;

public final class CTexture {
	// instance variables
	private int mPointer = 0;
	/**
	 * One 10-int row per sub-image, filled by readHashTable and dropped by clearImgInfo.
	 */
	private int[][] rectInfo;

	public static CTexture loadTexture(String name) {
		// Passing no buffer makes the loader allocate its own.
		return loadTexture(name, null, 0);
	}

	/**
	 * Loads a bbm asset into a new texture, or numbered part files when the single asset has no
	 * positive size. Load errors are only logged, so the result may still hold handle 0.
	 */
	public static CTexture loadTexture(String name, byte[] buf, int bufSize) {
		CTexture tex = new CTexture();
		tex.initBBMWithBuffer(name, buf, bufSize);
		return tex;
	}

	private void clearImgInfo() {
		if (rectInfo != null)
			rectInfo = null;
	}

	public void removeTexture() {
		// Only a non-zero handle is released, so a second call skips the native release.
		if (mPointer != 0)
			nativeRemoveTexture(mPointer);
		mPointer = 0;
		clearImgInfo();
	}

	public int getTexWidth() {
		// Rounds the native width up to a power of two by doubling from 1, giving the padded size;
		// for example 100 gives 128, and 0 gives 1.
		int temp = nativeGetWidth(mPointer);
		int tempW = 1;
		while (tempW < temp) {
			tempW *= 2;
		}
		return tempW;
	}

	public int getTexHeight() {
		// Same rounding for height, for example 64 stays 64 and 65 becomes 128.
		int temp = nativeGetHeight(mPointer);
		int tempH = 1;
		while (tempH < temp) {
			tempH *= 2;
		}
		return tempH;
	}

	public int getWidth() {
		// Unpadded width as stored by the native side, unlike getTexWidth.
		return nativeGetWidth(mPointer);
	}

	public int getHeight() {
		return nativeGetHeight(mPointer);
	}

	public int getTextureID() {
		return nativeGetTextureID(mPointer);
	}

	public int getTextureFormat() {
		return nativeGetTextureFormat(mPointer);
	}

	/**
	 * read the rect info table
	 * 
	 * @param hashTableArray
	 */
	public void readHashTable(byte[] hashTableArray) {
		// Parses the whole array as one table starting at offset 0.
		readHashTable(hashTableArray, hashTableArray.length, 0);
	}

	/**
	 * Table layout is all little-endian unsigned 16-bit values: texture id, sub-image count and an
	 * array length for ResManager, then 19 bytes per sub-image (x, y, w, h, png id, one flag byte,
	 * mx, my, mw, mh). A table of 2 sub-images therefore takes 6 + 2 * 19 = 44 bytes. An empty
	 * range returns before the old table is cleared.
	 */
	private void readHashTable(byte[] hashTableArray, int totalLen, int offset) {
		if (offset >= totalLen)
			return;

		clearImgInfo();
		ResManager rm = ResManager.Instance();
		int textureIdInArray = (hashTableArray[offset] & 0xFF)
				| ((hashTableArray[offset + 1] & 0xFF) << 8);
		offset += 2;
		int subImgNum = (hashTableArray[offset] & 0xFF)
				| ((hashTableArray[offset + 1] & 0xFF) << 8);
		offset += 2;
		int texInfoArrayLen = (hashTableArray[offset] & 0xFF)
				| ((hashTableArray[offset + 1] & 0xFF) << 8);
		offset += 2;

		rm.checkImageArrayLen(texInfoArrayLen);
		// Columns 0-3 hold x, y, w, h; column 4 the header texture id shared by every row; 5 the
		// flag byte; 6-9 mx, my, mw, mh.
		rectInfo = new int[subImgNum][10];

		for (int index = 0; index < subImgNum; index++) {
			rectInfo[index][0] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// x
			offset += 2;
			rectInfo[index][1] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// y
			offset += 2;
			rectInfo[index][2] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// w
			offset += 2;
			rectInfo[index][3] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// h
			offset += 2;
			// The png id is not stored in the row; it is only the key under which ResManager
			// receives the row.
			int pngid = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);
			offset += 2;
			rectInfo[index][4] = textureIdInArray;
			rectInfo[index][5] = ((hashTableArray[offset] & 0xFF));// isTransformed
			offset++;
			rectInfo[index][6] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// mx
			offset += 2;
			rectInfo[index][7] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// my
			offset += 2;
			rectInfo[index][8] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// mw
			offset += 2;
			rectInfo[index][9] = (hashTableArray[offset] & 0xFF)
					| ((hashTableArray[offset + 1] & 0xFF) << 8);// mh
			offset += 2;
			// Each row is registered as soon as it is complete.
			rm.setImgInfo(pngid, rectInfo[index]);
		}
	}

	public void initWithBBM(String name) {
		// Same as loading by name with no caller buffer.
		initBBMWithBuffer(name, null, 0);
	}

	/**
	 * Byte size of raw pixels: 4 per pixel for RGBA8888 and BGRA, 3 for RGB and BGR, 2 for the
	 * 16-bit formats, 1 for A8. For example RGB565 at 256 x 128 gives 65536.
	 */
	private final int getOrginalSize(int fmt, int w, int h) {
		switch (fmt) {
		case kGLTexturePixelFormat_RGBA8888:
		case kGLTexturePixelFormat_BGRA:
			return w * h * 4;
		case kGLTexturePixelFormat_RGB:
		case kGLTexturePixelFormat_BGR:
			return w * h * 3;
		case kGLTexturePixelFormat_RGB565:
		case kGLTexturePixelFormat_RGBA4444:
		case kGLTexturePixelFormat_RGBA5551:
			return w * h * 2;
		case kGLTexturePixelFormat_A8:
			return w * h;
		default:
			return 1 / 0;
		}
	}

	/**
	 * 纯png格式
	 * 
	 * @param data
	 */
	public void initWithPngData(byte[] data, int offset, int length) {
		// Decodes only the byte range [offset, offset + length); BitmapFactory returns null for
		// undecodable data, which initTextureWithData logs and ignores.
		ByteArrayInputStream in = new ByteArrayInputStream(data, offset, length);

		Bitmap bmp;

		bmp = BitmapFactory.decodeStream(in);

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		initTextureWithData(bmp);
	}

	public void initWithPng(String name) {
		// A null or empty name and a missing stream leave the texture unchanged.
		if (name == null || name.length() == 0)
			return;
		InputStream in = FileManager.getResourceAsInputStream(name);
		if (in != null) {
			Bitmap bmp;
			bmp = BitmapFactory.decodeStream(in);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			initTextureWithData(bmp);
		}

	}

	/**
	 * 纯png内容
	 */
	public void initTextureWithData(Bitmap bmp) {
		if (bmp == null) {
			CLog.i("bmp is not available.");
			return;
		}
		// Sizes are padded up to powers of two, for example a 100 x 60 bitmap gets a 128 x 64
		// texture.
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int width = 1;
		int height = 1;
		while (width < w) {
			width *= 2;
		}
		while (height < h) {
			height *= 2;
		}

		boolean hasAlpha = bmp.hasAlpha();
		Bitmap textureImage = null;
		// Padding copies the bitmap to the top-left of a larger one, ARGB_8888 when it has alpha
		// and RGB_565 otherwise; when both sizes are already powers of two textureImage stays null
		// and the bitmap is uploaded as is.
		if (width > w || height > h) {
			textureImage = Bitmap.createBitmap(width, height,
					(hasAlpha) ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas temp = new Canvas(textureImage);
			temp.drawBitmap(bmp, 0, 0, null);
		}

		int[] textures = new int[1];
		GL10 g = CGraphics.Instance().g;
		// Without a GL context nothing is generated and mPointer keeps its old value.
		if (g == null) {
			CLog.i("CGraphics Instance is not available.");
			return;
		}
		g.glGenTextures(1, textures, 0);
		int mTextureId = textures[0];
		g.glBindTexture(GL10.GL_TEXTURE_2D, mTextureId);
		// Linear filtering both ways, and clamping so sampling at an edge does not wrap to the
		// opposite side.
		g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		g.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);
		if (textureImage != null) {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, textureImage, 0);
		} else {
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		}
		// Format codes 1 and 2 equal kGLTexturePixelFormat_RGBA8888 and
		// kGLTexturePixelFormat_RGB565; both the real and the padded sizes are stored.
		mPointer = nativeSaveTexture(mTextureId, (hasAlpha) ? 1 : 2, w, h,
				width, height);
	}

	/**
	 * 带矩形信息table的bbm
	 * 
	 * @param data
	 * @return
	 */
	public boolean initWithBBMData(byte[] data) {
		return initWithBBMData(data, null, 0);
	}

	/**
	 * Header layout: byte 0 format, then little-endian 32-bit w, h (image size), width, height
	 * (padded size) and datasize (stored payload bytes); the payload starts at 21 and any bytes
	 * after it form the rectangle table. The length check runs before removeTexture, but a bad
	 * format is rejected after it, leaving no texture.
	 */
	public boolean initWithBBMData(byte[] data, byte[] buffer, int bufferSize) {
		if (data == null || data.length < 21)
			return false;
		removeTexture();
		int size = data.length;
		// The format byte is signed, so stored values 128-255 read as negative and are rejected.
		int fmt = data[0];
		if (fmt < 0 || fmt >= kGLTexturePixelFormat_COUNT)
			return false;
		int w = (data[1] & 0xFF) << 0 | (data[2] & 0xFF) << 8
				| (data[3] & 0xFF) << 16 | (data[4] & 0xFF) << 24;
		int h = (data[5] & 0xFF) << 0 | (data[6] & 0xFF) << 8
				| (data[7] & 0xFF) << 16 | (data[8] & 0xFF) << 24;
		int width = (data[9] & 0xFF) << 0 | (data[10] & 0xFF) << 8
				| (data[11] & 0xFF) << 16 | (data[12] & 0xFF) << 24;
		int height = (data[13] & 0xFF) << 0 | (data[14] & 0xFF) << 8
				| (data[15] & 0xFF) << 16 | (data[16] & 0xFF) << 24;
		int datasize = (data[17] & 0xFF) << 0 | (data[18] & 0xFF) << 8
				| (data[19] & 0xFF) << 16 | (data[20] & 0xFF) << 24;

		// orgSize is the full padded texture; orgFileSize covers padded width by image height
		// only. A payload of exactly orgFileSize bytes is raw, anything else is inflated. For
		// example RGBA8888 with width 128, h 100, height 128 gives 51200 and 65536.
		int orgSize = getOrginalSize(fmt, width, height);
		int orgFileSize = getOrginalSize(fmt, width, h);

		// The buffer must hold the larger of the inflated texture and the trailing table. Example:
		// size 30000, datasize 29000 leaves a 979-byte table, so orgSize 65536 wins.
		int maxSize = orgSize > (size - 21 - datasize) ? orgSize : (size - 21 - datasize);
		if (maxSize <= 0) {
			return false;
		}
		byte[] filedata;
		// The caller's buffer is used, and overwritten, only when bufferSize reaches maxSize.
		if (buffer == null || bufferSize < maxSize) {
			filedata = new byte[maxSize];
		} else {
			filedata = buffer;
		}
		// Copies the payload to the start of the buffer. When inflating, input is read from data
		// and output is written to the buffer starting at 0.
		System.arraycopy(data, 21, filedata, 0, datasize);

		if (orgFileSize == datasize) {
			mPointer = nativeInitWithData(filedata, fmt, w, h, width,
					height);
		} else {
			byte[] orgData = filedata;
			// Input comes straight from data, so inflated pixels fill the buffer from 0 up to
			// orgSize bytes.
			Inflater inflater = new Inflater();
			inflater.reset();
			inflater.setInput(data, 21, datasize);
			int len = -1;
			try {
				// A DataFormatException leaves len at -1, so native init is skipped and mPointer
				// stays 0 from removeTexture.
				len = inflater.inflate(orgData, 0, orgSize);
			} catch (DataFormatException e) {
				e.printStackTrace();
			}
			if (len != -1) {
				mPointer = nativeInitWithData(orgData, fmt, w, h, width,
						height);
			}
		}
		// The table overwrites the front of the same buffer, so this step has to stay after
		// nativeInitWithData has been given the pixels.
		if (size - 21 > datasize) {
			System.arraycopy(data, (21 + datasize), filedata, 0,
					size - 21 - datasize);
			readHashTable(filedata, size - 21 - datasize, 0);
		}
		// Success means the native side returned a non-zero handle.
		return (mPointer != 0);
	}

	/**
	 * Reads the same header from an asset stream. maxSize comes from available(), while the table
	 * length uses GetAssetFileSize. A non-positive file size switches to the numbered-part loader;
	 * any exception is logged and swallowed.
	 */
	public void initBBMWithBuffer(String name, byte[] buffer, int bufferSize) {
		try {
			int filesize = FileManager.GetAssetFileSize(name);
			if (filesize > 0) {
				InputStream in = FileManager
						.getResourceAsInputStream(name.toString());
				int size = in.available();
				int fmt = in.read();
				int w = FileManager.readInt(in);
				int h = FileManager.readInt(in);
				int width = FileManager.readInt(in);
				int height = FileManager.readInt(in);

				int datasize = FileManager.readInt(in);
				int orgSize = getOrginalSize(fmt, width, height);
				int orgFileSize = getOrginalSize(fmt, width, h);
				int maxSize = orgSize > (size - 21 - datasize) ? orgSize
						: (size - 21 - datasize);
				byte[] filedata;
				int currentFileSize;
				if (buffer == null || bufferSize < maxSize) {
					filedata = new byte[maxSize];
					currentFileSize = maxSize;
				} else {
					filedata = buffer;
					currentFileSize = bufferSize;
				}

				if (orgFileSize == datasize) {
					FileManager.readData(in, filedata, 0, datasize);
					mPointer = nativeInitWithData(filedata, fmt, w, h, width,
							height);
				} else {
					// A compressed payload goes to the end of the buffer and is inflated into its
					// front; for example a 65536-byte buffer with datasize 20000 gets the payload
					// at 45536.
					FileManager.readData(in, filedata, currentFileSize
							- datasize, datasize);
					byte[] orginalData = filedata;
					Inflater inflater = new Inflater();
					inflater.reset();
					inflater.setInput(filedata, currentFileSize - datasize,
							datasize);
					inflater.inflate(orginalData, 0, orgSize);

					mPointer = nativeInitWithData(orginalData, fmt, w, h,
							width, height);
				}
				// The table is read after the pixels, into the front of the buffer.
				if (filesize - 21 > datasize) {
					FileManager.readData(in, filedata, 0, filesize - 21
							- datasize);
					readHashTable(filedata, filesize - 21 - datasize, 0);
				}
				in.close();
			} else {
				initWithMultipleBBM(name, buffer, bufferSize);
			}
		} catch (Exception e) {
			CLog.i("read bbm " + name + "error!");
			e.printStackTrace();
		}
	}

	/**
	 * For "a.bbm" it reads a_0.bbm, a_1.bbm and so on until GetAssetFileSize returns a negative
	 * size, and treats them as one bbm stream whose header is in part 0. The name is split at its
	 * first dot, so "x.y.bbm" gives "x_0.y.bbm"; a name without a dot, or no parts found, is
	 * logged and ignored.
	 */
	private void initWithMultipleBBM(String name, byte[] buffer, int buffersize) {
		int count = 0;
		int size = 0;
		int pointIndex = name.indexOf('.');
		String basename;
		String extname;
		if (pointIndex != -1) {
			basename = name.substring(0, pointIndex) + "_";
			extname = name.substring(pointIndex);
			while (true) {
				String tempname = basename + count + extname;
				int tempsize = FileManager.GetAssetFileSize(tempname);
				if (tempsize < 0) {
					break;
				}
				size += tempsize;
				count++;
			}
		} else {
			CLog.i("---------multiple bbm error--------");
			CLog.i("---------wrong bbm name--------");
			return;
		}

		if (count == 0 || size == 0) {
			CLog.i("---------multiple bbm error--------");
			CLog.i("---------no bbm files--------");
			return;
		}
		InputStream in = null;
		byte[] filedata = null;
		int offset = 0;
		int fmt = 0;
		int w = 0;
		int h = 0;
		int width = 0;
		int height = 0;
		int datasize = 0;
		int orgSize = 0;
		int orgFileSize = 0;
		int readDataOffset = 0;
		boolean payloadDone = false;
		try {
			for (int i = 0; i < count; i++) {
				in = FileManager.getResourceAsInputStream(basename + i
						+ extname);
				int tempsize = in.available();
				if (i == 0) {
					fmt = in.read();
					w = FileManager.readInt(in);
					h = FileManager.readInt(in);
					width = FileManager.readInt(in);
					height = FileManager.readInt(in);
					datasize = FileManager.readInt(in);
					orgSize = getOrginalSize(fmt, width, height);
					orgFileSize = getOrginalSize(fmt, width, h);
					// Uses the summed size of all parts, so the table length includes the header
					// bytes of part 0.
					int maxSize = orgSize > size - 21 - datasize ? orgSize
							: size - 21 - datasize;
					if (buffer == null || buffersize < maxSize) {
						filedata = new byte[maxSize];
						// The new length replaces buffersize so readDataOffset places a compressed
						// payload at the end of this buffer.
						buffersize = maxSize;
					} else {
						filedata = buffer;
					}
					// Drops part 0's header so tempsize counts only payload and table bytes.
					tempsize -= 21;
					if (orgFileSize == datasize) {
						readDataOffset = 0;
					} else {
						readDataOffset = buffersize - datasize;
					}
				}
				// Bytes in this part past the end of the payload; negative means the payload
				// continues into later parts. Example: datasize 50000 and parts of 30000 and 25000
				// after the header give -20000, then 5000: the second part finishes the payload
				// with 20000 bytes and starts the table with 5000.
				int lenForTable = offset + tempsize - datasize;
				if (payloadDone) {
					FileManager.readData(in, filedata, offset, tempsize);
					offset += tempsize;
				} else if (lenForTable >= 0) {
					FileManager.readData(in, filedata, offset + readDataOffset,
							tempsize - lenForTable);
					offset += tempsize - lenForTable;
					if (orgFileSize == datasize) {
						mPointer = nativeInitWithData(filedata, fmt, w, h,
								width, height);
					} else {
						byte[] orginalData = filedata;
						Inflater inflater = new Inflater();
						inflater.reset();
						inflater.setInput(filedata, readDataOffset, datasize);
						inflater.inflate(orginalData, 0, orgSize);
						mPointer = nativeInitWithData(orginalData, fmt, w, h,
								width, height);
					}
					// At exactly 0 the table is empty so far, and offset 0 makes readHashTable
					// return at once unless later parts add table bytes.
					if (lenForTable > 0) {
						FileManager.readData(in, filedata, 0, lenForTable);
					}
					// After the payload is complete, offset counts table bytes already read to the
					// front of the buffer. Later parts append more table bytes there.
					offset = lenForTable;
					payloadDone = true;
				} else {
					FileManager
							.readData(in, filedata, offset + readDataOffset, tempsize);
					offset += tempsize;
				}

				in.close();
				in = null;
			}
			// offset now counts only table bytes at the front of the buffer.
			readHashTable(filedata, offset, 0);
		} catch (Exception e) {
			CLog.i("read multiple bbm file error!");
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void initWithData(byte[] buffer, int fmt, int w, int h, int width,
			int height) {
		// Stores the native handle for pixels the caller prepared, taking format, image size and
		// padded size in the bbm header order.
		mPointer = nativeInitWithData(buffer, fmt, w, h, width, height);
	}

	public static final int kGLTexturePixelFormat_Automatic = 0;
	public static final int kGLTexturePixelFormat_RGBA8888 = 1;
	public static final int kGLTexturePixelFormat_RGB565 = 2;
	public static final int kGLTexturePixelFormat_A8 = 3;
	public static final int kGLTexturePixelFormat_RGBA4444 = 4;
	public static final int kGLTexturePixelFormat_RGBA5551 = 5;
	public static final int kGLTexturePixelFormat_RGB = 6;
	public static final int kGLTexturePixelFormat_BGR = 7;
	public static final int kGLTexturePixelFormat_BGRA = 8;
	/**
	 * Exclusive upper bound for the format byte checked in initWithBBMData.
	 */
	public static final int kGLTexturePixelFormat_COUNT = 9;

	public void drawAtPoint(int srcLeft, int srcTop, int srcWidth,
			int srcHeight, int x, int y, float rotation, float scale, int _flip, int basecolor) {
		// Uses one scale for both axes and the source rectangle's centre as both pivot and centre,
		// computed with integer division: 33 x 20 gives 16, 10.
		nativeDrawAtPoint(mPointer, srcLeft, srcTop, srcWidth, srcHeight,
				srcWidth / 2, srcHeight / 2, srcWidth / 2, srcHeight / 2, x, y,
				rotation, scale, scale, _flip, basecolor);
	}

	public void drawAtPoint(int srcLeft, int srcTop, int srcWidth,
			int srcHeight, int x, int y, float rotation, float hscale,
			float vscale, int _flip, int basecolor) {
		// As above, with separate horizontal and vertical scales.
		nativeDrawAtPoint(mPointer, srcLeft, srcTop, srcWidth, srcHeight,
				srcWidth / 2, srcHeight / 2, srcWidth / 2, srcHeight / 2, x, y,
				rotation, hscale, vscale, _flip, basecolor);
	}

	/**
	 * @param srcLeft
	 * @param srcTop
	 * @param srcWidth
	 * @param srcHeight
	 * @param relativeRotateX
	 *            : rotate base point x
	 * @param relativeRotateY
	 *            : rotate base point y
	 * @param orginalCenterX
	 *            : orginal image center x
	 * @param orginalCenterY
	 *            : orginal image center y
	 * @param x
	 * @param y
	 * @param rotation
	 * @param hscale
	 * @param vscale
	 * @param _flip
	 */
	public void drawAtPoint(int srcLeft, int srcTop, int srcWidth,
			int srcHeight, int relativeRotateX, int relativeRotateY,
			int orginalCenterX, int orginalCenterY, int x, int y,
			float rotation, float hscale, float vscale, int _flip, int basecolor) {
		nativeDrawAtPoint(mPointer, srcLeft, srcTop, srcWidth, srcHeight,
				relativeRotateX, relativeRotateY, orginalCenterX,
				orginalCenterY, x, y, rotation, hscale, vscale, _flip, basecolor);
	}

	public void drawInRect(int des_x, int des_y, int des_Width, int des_Height,
			int src_x, int src_y, int src_Width, int src_Height, int _flip, int basecolor) {
		// Uses basecolor for all four corners and no rotation inside the texture.
		nativeDrawInRect(mPointer, des_x, des_y, des_Width, des_Height, false,
				src_x, src_y, src_Width, src_Height, _flip, basecolor, basecolor,
				basecolor, basecolor);
	}

	public void drawInRect(int des_x, int des_y, int des_Width, int des_Height,
			boolean isRotateInTex, int src_x, int src_y, int src_Width,
			int src_Height, int _flip, int basecolor) {
		nativeDrawInRect(mPointer, des_x, des_y, des_Width, des_Height,
				isRotateInTex, src_x, src_y, src_Width, src_Height, _flip, basecolor,
				basecolor, basecolor, basecolor);
	}

	public void drawInRect(int des_x, int des_y, int des_Width, int des_Height,
			boolean isRotateInTex, int src_x, int src_y, int src_Width,
			int src_Height, int _flip, int leftTopColor, int rightTopColor,
			int leftBottomColor, int rightBottomColor) {
		nativeDrawInRect(mPointer, des_x, des_y, des_Width, des_Height,
				isRotateInTex, src_x, src_y, src_Width, src_Height, _flip,
				leftTopColor, rightTopColor, leftBottomColor, rightBottomColor);
	}

	public void drawInRect(int des_x, int des_y, int des_Width, int des_Height,
			boolean isRotateInTex, int src_x, int src_y, int src_Width,
			int src_Height, int _flip) {
		// Passes 0xffffffff as every corner colour.
		nativeDrawInRect(mPointer, des_x, des_y, des_Width, des_Height,
				isRotateInTex, src_x, src_y, src_Width, src_Height, _flip, 0xffffffff, 0xffffffff,
				0xffffffff, 0xffffffff);
	}

	public void drawInDiamond(int left, int top, int width, int height,
			boolean isRotate, float[] modulePositions, int color) {
		nativeDrawInDiamond(mPointer, left, top, width, height, isRotate,
				modulePositions, color);
	}

	// ///////////////////////////////////////////////////////////////////////////
	/*
	 * native methods
	 */

	/**
	 * 全局buffer
	 * 
	 * @param length
	 */
	public static native void createGlobalBuffer(int length);

	/**
	 * 释放全局buffer
	 */
	public static native void freeGlobalBuffer();

	/**
	 * 全局抗锯齿
	 */
	public static native void setAntiAliasParameters();
	
	/**
	 * 全局像素化
	 */
	public native static void setAliasParameters();
	
	// /////////////////////////////////////////////////////////////////////
	// INTERFACE

	public native int nativeInitWithBBM(String path);

	/**
	 * The returned handle becomes mPointer; initWithBBMData takes 0 as failure.
	 */
	public native int nativeInitWithData(byte[] buffer, int fmt, int w, int h,
			int width, int height);

	/**
	 * @param srcLeft
	 *            : n x screen
	 * @param srcTop
	 *            : n x screen
	 * @param width
	 * @param height
	 * @param relativeRotateX
	 * @param relativeRotateY
	 * @param orginalCenterX
	 * @param orginalCenterY
	 * @param x
	 *            : ori screen
	 * @param y
	 *            : ori screen
	 * @param rotation
	 * @param hscale
	 * @param vscale
	 * @param flip
	 * @param basecolor -- the color of the four conners, which is same value
	 * @return
	 */
	public native int nativeDrawAtPoint(int mPointer, int srcLeft, int srcTop,
			int width, int height, int relativeRotateX, int relativeRotateY,
			int orginalCenterX, int orginalCenterY, int x, int y,
			float rotation, float hscale, float vscale, int flip, int basecolor);

	/**
	 * @param des_x
	 *            , ori screen
	 * @param des_y
	 * @param des_Width
	 * @param des_Height
	 * @param isRotateInTex
	 * @param src_x
	 *            , n x screen
	 * @param src_y
	 * @param src_Width
	 * @param src_Height
	 * @param _flip
	 * @param leftTopColor
	 * @param rightTopColor
	 * @param leftBottomColor
	 * @param rightBottomColor
	 *            -- the colors of the four conners
	 */
	public native void nativeDrawInRect(int mPointer, int des_x, int des_y,
			int des_Width, int des_Height, boolean isRotateInTex, int src_x,
			int src_y, int src_Width, int src_Height, int _flip, int leftTopColor,
			int rightTopColor, int leftBottomColor, int rightBottomColor);

	/**
	 * @param left
	 * @param top
	 * @param width
	 * @param height
	 * @param isRotate
	 * @param modulePositions
	 *            x1,y1,x2,y2... n x screen
	 * @param color
	 *            -- the color of the four conners, which is same value
	 */
	public native void nativeDrawInDiamond(int mPointer, int left, int top,
			int width, int height, boolean isRotate, float[] modulePositions,
			int color);

	/**
	 * Registers an already uploaded GL texture and returns its handle.
	 */
	public native int nativeSaveTexture(int textureID, int format, int w, int h,
			int width, int height);

	public native int nativeGetTextureID(int mPointer);

	public native int nativeGetWidth(int mPointer);

	public native int nativeGetHeight(int mPointer);

	public native int nativeGetTextureFormat(int mPointer);

	public native void nativeRemoveTexture(int mPointer);
}
