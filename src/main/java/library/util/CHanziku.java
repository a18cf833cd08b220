/*
 * Wraps a native text renderer. The constructor loads raw font data from a file named after the
 * font size and gets a native handle sized to power-of-two texture dimensions. drawText encodes
 * each string as GB2312 and hands it, with the font data and color, to native code. getTextWidth
 * measures locally, and removeHanziku frees the handle and drops the font data.
 */
package library.util;

import system.file.FileManager;

/**
 * 汉字库
 */
public class CHanziku
{
    private int fontSize; // 汉字库大小
    private byte[] fontData; // 汉字库数据
    /**
     * Native handle from nativeInitWithData, passed to every native call and set to 0 by
     * removeHanziku.
     */
    private int mPointer;
    private int textColor; // 文字颜色

    public CHanziku(int textureSize, int fontsize)
    {
        fontSize = fontsize;
        fontData = FileManager.readFileMuitiData("ziku" + fontSize);
        int width = textureSize;
        int height = fontsize;
        int texWidth = 1;
        int texHeight = 1;
        // Rounds each side up to a power of two, so a textureSize of 300 gives 512 and a font size
        // of 17 gives 32.
        while (texWidth < width)
        {
            texWidth *= 2;
        }
        while (texHeight < height)
        {
            texHeight *= 2;
        }
        mPointer = nativeInitWithData(width, height, texWidth, texHeight);
        textColor = 0xFFFFFFFF;
    }

    public void removeHanziku()
    {
        nativeRemoveHanziku(mPointer);
        mPointer = 0;
        fontData = null;
    }

    public int getHeight()
    {
        return fontSize;
    }

    public void setColor(int color)
    {
        textColor = color;
    }

    public int getTextWidth(String str)
    {
        int width = 0;
        for (int i = 0; i < str.length(); i++)
        {
            if (str.charAt(i) > 127)
            { // 全角字符
                width += fontSize;
            }
            else
            {
                // Codes up to 127 take half the size, rounded down, so size 17 gives 8.
                width += fontSize / 2;
            }
        }
        return width;
    }

    public void drawText(String str, int x, int y)
    {
        try
        {
            byte[] data = str.getBytes("GB2312"); // 编码
            nativeDrawText(mPointer, fontData, fontData.length, data, data.length, x, y, textColor);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public native int nativeInitWithData(int width, int height, int texWidth, int texHeight);

    public native void nativeDrawText(int mPointer, byte[] fontData, int fontLength, byte[] chars, int length, int x, int y, int color);

    public native void nativeRemoveHanziku(int mPointer);
}
