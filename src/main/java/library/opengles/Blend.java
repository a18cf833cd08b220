/*
 * Masks part of an RGBA fire image with an RGBA mask: each mask pixel takes the fire pixel at the
 * offset position, with the two alphas multiplied. Every call writes into and returns one static
 * buffer, so a later call overwrites earlier results.
 */
package library.opengles;

import java.util.Arrays;

public class Blend {

	/**
	 * Grows only for a larger mask, so it may exceed maskW*maskH*4 bytes; only that prefix holds
	 * the result.
	 */
	private static byte[] _tempBuffer;

	/**
	 * @param maskPixel       遮罩的像素数据，格式为RGBA
	 * @param maskW           该遮罩图的宽度
	 * @param maskH           该遮罩图的高度
	 * @param firePixel       被混合火焰的像素数据，格式为RGBA
	 * @param fireImgW        被混合火焰图的宽度
	 * @param fireImgH        被混合火焰图的高度
	 * @param translateX      与被混合火焰的偏移坐标x
	 * @param translateY      与被混合火焰的偏移坐标y
	 * @return 混合后的像素数据
	 */
	public static byte[] fireEffect(byte[] maskPixel,
									int maskW,
									int maskH,
									byte[] firePixel,
									int fireImgW,
									int fireImgH,
									int translateX,
									int translateY) {
		int bufW = maskW;
		int bufH = maskH;

		if (_tempBuffer == null || _tempBuffer.length < bufW * bufH * 4) {

			_tempBuffer = new byte[bufW * bufH * 4];
		} else {

			// Clearing keeps skipped pixels fully transparent.
			Arrays.fill(_tempBuffer, (byte) 0);
		}

		int w = maskW, h = maskH;

		// Clips the width so reads stay inside each fire row; height is not clipped.
		if (w > fireImgW - translateX)
			w = fireImgW - translateX;

		for (int j, i = 0, maskPixelIndex, yInDes, bufferIndex, firePixelIndex, alpha1, alpha2; i
				< h; i++) {
			maskPixelIndex = i * maskW;
			yInDes = translateY + i;
			// Rows past the bottom wrap to the top, once only.
			if (yInDes >= fireImgH)
				yInDes -= fireImgH;
			bufferIndex = i * bufW;
			for (j = 0; j < w; j++) {
				alpha1 = maskPixel[(maskPixelIndex + j) * 4 + 3] & 0xFF;
				firePixelIndex = (yInDes * fireImgW + translateX + j) * 4;
				if (alpha1 != 0) {
					alpha2 = firePixel[firePixelIndex + 3] & 0xFF;
					if (alpha2 != 0) {
						_tempBuffer[(bufferIndex + j) * 4] = firePixel[firePixelIndex + 0];
						_tempBuffer[(bufferIndex + j) * 4 + 1] = firePixel[firePixelIndex + 1];
						_tempBuffer[(bufferIndex + j) * 4 + 2] = firePixel[firePixelIndex + 2];
						// Mask alpha 128 and fire alpha 255 give 255*128/255 = 128.
						_tempBuffer[(bufferIndex + j) * 4 + 3] = (byte) (alpha2 * alpha1 / 0xFF);
					}

				}
			}
		}
		return _tempBuffer;
	}
}
