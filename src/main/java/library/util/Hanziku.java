/*
 * Draws text from one glyph atlas image, finding glyphs through a sorted dictionary of character
 * codes. Loading sets the glyph sizes, opens the atlas through CTexture and derives the atlas
 * layout from its width. It reads the dictionary into a static array shared by all instances,
 * which is loaded only while that array is null or empty. Each drawText overload walks the string,
 * finds each character's dictionary index by binary search and turns that index into a source
 * rectangle in the atlas. It then draws the glyph with drawAtPoint and advances a pen position.
 * getTextWidth measures without touching the atlas or the dictionary.
 */
package library.util;

import java.io.IOException;
import java.io.InputStream;

import library.opengles.CTexture;

import system.file.FileManager;

@Deprecated
public class Hanziku
{
    /**
     * Atlas with full-width glyphs in rows from the top-left, followed by half-width glyphs that
     * start right after the last full-width glyph and continue in rows below it.
     */
    private CTexture hanziImage; // 汉字库图像

    /**
     * Pen advance for a space in both drawText overloads; spaces skip the dictionary and are never
     * drawn.
     */
    private static final int SPACE_WIDTH = 12; // 空格字符宽度

    // 17号全角字体,每个字符长宽为17和17
    private static final int fullHeight17 = 17;
    private static final int fullWidth17 = 17;

    // 17号半角字体,每个字符长宽为9和17
    private static final int halfHeight17 = 17;
    private static final int halfWidth17 = 9;

    /**
     * 默认全角字符宽度
     */
    private int fullWidth;

    /**
     * 默认全角字符高度
     */
    private int fullHeight;

    /**
     * 默认半角字符宽度
     */
    private int halfWidth;

    /**
     * 默认半角字符高度
     */
    private int halfHeight;

    /**
     * These five layout values are computed once in load from the atlas width and the glyph sizes;
     * drawText only reads them.
     */
    private int fullCharsPerLine; // 汉字库中全角字符每行可以容纳的个数
    private int halfCharsInFirstLine; // 汉字库中半角字符第一行可以容纳的个数
    private int halfCharsPerLine; // 汉字库中半角字符每行可以容纳的个数
    private int halfCharsLeft; // 汉字库中半角字符的左边位置
    private int halfCharsTop; // 汉字库中半角字符的上边位置

    /**
     * 字典
     */
    private static int[] hanziDict;

    /**
     * 字典中的全角字符个数
     */
    private static final int fullCharsCount = 3514;

    /**
     * 字典中的半角字符个数
     */
    private static final int halfCharsCount = 92;

    /**
     * 构造函数
     */
    public Hanziku()
    {
        // Uses the atlas hanziku17.bbm, with 17 by 17 full-width and 9 by 17 half-width glyphs.
        load();
    }

    /**
     * 构造函数
     */
    public Hanziku(String zikufile, int fullw, int fullh, int halfw, int halfh)
    {
        // The sizes must match the atlas cells, because every source rectangle is built from
        // multiples of them.
        load(zikufile, fullw, fullh, halfw, halfh);
    }

    /**
     * 取得汉字库图像实例
     */
    public CTexture getImage()
    {
        return hanziImage;
    }

    /**
     * 字典的二分查找
     */
    private int binarySearch(char key)
    {
        // Searches hanziDict, which must be sorted ascending, comparing the char as an unsigned
        // int, and returns the matching index or -1. For a dictionary {32, 65, 20013} and key 65,
        // the middle starts at 1 and matches at once. Each branch shrinks the range by at least
        // one, so the loop ends.
        int beginIndex = 0;
        int endIndex = hanziDict.length - 1;
        int middleIndex = (beginIndex + endIndex) / 2;

        while (beginIndex <= endIndex)
        {
            if (hanziDict[middleIndex] == key)
            {
                return middleIndex;
            }
            if (hanziDict[middleIndex] < key)
            {
                beginIndex = middleIndex + 1;
                middleIndex = (beginIndex + endIndex) / 2;
                continue;
            }
            if (hanziDict[middleIndex] > key)
            {
                endIndex = middleIndex - 1;
                middleIndex = (beginIndex + endIndex) / 2;
                continue;
            }
        }

        return -1;
    }

    /**
     * 取得文字像素宽度
     */
    public int getTextWidth(String text)
    {
        // Counts codes below 255 as halfWidth and all others as fullWidth at zoom 1. Spaces count
        // as halfWidth here, and characters missing from the dictionary still count.
        int x = 0;
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) < 255)
            { // 半角字符
                x += halfWidth;
            }
            else
            {
                x += fullWidth;
            }
        }
        return x;
    }

    /**
     * 取得文字像素高度
     */
    public int getTextHeight()
    {
        return fullHeight;
    }

    /**
     * 绘制文字
     */
    public void drawText(String text, int startx, int starty, float zoom)
    {
        // Keeps the pen in float so scaled advances such as 9 × 1.5 = 13.5 accumulate without
        // truncation; only the draw point is cast to int.
        float x = startx;
        float y = starty;

        // 文字的高度到TextFrame高度的差值
        int noheight = fullHeight - halfHeight;

        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);

            // 空格
            if (c == ' ')
            {
                x += SPACE_WIDTH;
                continue;
            }

            // 取得字符Index
            int index = binarySearch(c);
            // Characters missing from the dictionary are not drawn, but the pen still advances
            // below.
            if (index >= 0)
            {
                int srcx = 0; // 字符贴图左端
                int srcy = 0; // 字符贴图顶端
                // Codes below 0xFF are half-width, and their dictionary index is used directly as
                // the half-width slot, so these codes must come first in the dictionary, as
                // ascending order puts them.
                if (c < 0xFF)
                { // 半角字符

                    // 第一行
                    if (index < halfCharsInFirstLine)
                    {
                        // First-row half-width glyphs sit to the right of the last full-width
                        // glyph, on that same row.
                        srcx = halfCharsLeft + halfWidth * index;
                        srcy = halfCharsTop;
                    }
                    else
                    {
                        // Later half-width rows start at the atlas left edge, one full row below
                        // halfCharsTop. For a 1020-pixel-wide atlas with default sizes, index 60
                        // is column 11 past the 49 first-row slots, giving srcx 99 and srcy 986 +
                        // 17 = 1003.
                        srcx = ((index - halfCharsInFirstLine) % halfCharsPerLine) * halfWidth;
                        srcy = ((index - halfCharsInFirstLine) / halfCharsPerLine) * halfHeight
                                + halfCharsTop
                                + fullHeight;
                    }

                    // The point passed is pen x plus half the scaled width, and y minus noheight
                    // minus half the scaled height. For a 9 by 17 glyph at zoom 2 and pen (100,
                    // 50) that is (109, 33).
                    hanziImage.drawAtPoint(srcx, srcy,
                                           halfWidth, halfHeight,
                                           halfWidth / 2, halfHeight / 2,
                                           halfWidth / 2,
                                           halfHeight / 2,
                                           (int)(x + halfWidth * zoom / 2.0f),
                                           (int)(y - noheight - halfHeight * zoom / 2.0f),
                                           0.0f,
                                           zoom, zoom,
                                           0,
                                           0xFFFFFFFF);
                }
                else
                { // 全角字符
                    // Full-width slots are counted from halfCharsCount, so dictionary index 92 is
                    // the top-left cell. With 60 cells per row, index 152 lands at column 0 of row
                    // 1.
                    srcx = ((index - halfCharsCount) % fullCharsPerLine) * fullWidth;
                    srcy = ((index - halfCharsCount) / fullCharsPerLine) * fullHeight;

                    // Truncation to int happens after scaling, so a 17-pixel glyph at zoom 1 with
                    // y 50 gets 50 − 8.5 = 41.5, drawn at 41.
                    hanziImage.drawAtPoint(srcx, srcy,
                                           fullWidth, fullHeight,
                                           fullWidth / 2, fullHeight / 2,
                                           fullWidth / 2,
                                           fullHeight / 2,
                                           (int)(x + fullWidth * zoom / 2.0f),
                                           (int)(y - fullHeight * zoom / 2.0f),
                                           0.0f,
                                           zoom, zoom,
                                           0,
                                           0xFFFFFFFF);
                }
            }

            // The advance uses the same below-0xFF test as the glyph choice, scaled by zoom,
            // whether or not the glyph was found.
            if (c < 0xFF)
            { // 半角字符
                x += halfWidth * zoom;
            }
            else
            {
                x += fullWidth * zoom;
            }
        }
    }

    /**
     * 绘制文字
     */
    public void drawText(String text, int startx, int starty)
    {
        // An integer pen with a fixed scale of 1. Here half the glyph height is added to y, so a
        // 17 by 17 glyph at (100, 50) is drawn at the point (108, 58).
        int x = startx;
        int y = starty;

        // 文字的高度到TextFrame高度的差值
        int noheight = fullHeight - halfHeight;

        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);

            // 空格
            if (c == ' ')
            {
                x += SPACE_WIDTH;
                continue;
            }

            // 取得字符Index
            int index = binarySearch(c);
            if (index >= 0)
            {
                int srcx = 0; // 字符贴图左端
                int srcy = 0; // 字符贴图顶端
                if (c < 0xFF)
                { // 半角字符

                    // 第一行
                    if (index < halfCharsInFirstLine)
                    {
                        srcx = halfCharsLeft + halfWidth * index;
                        srcy = halfCharsTop;
                    }
                    else
                    {
                        srcx = ((index - halfCharsInFirstLine) % halfCharsPerLine) * halfWidth;
                        srcy = ((index - halfCharsInFirstLine) / halfCharsPerLine) * halfHeight
                                + halfCharsTop
                                + fullHeight;
                    }

                    // noheight moves half-width glyphs up by fullHeight minus halfHeight, which is
                    // 0 with the default sizes.
                    hanziImage.drawAtPoint(srcx, srcy,
                                           halfWidth, halfHeight,
                                           halfWidth / 2, halfHeight / 2,
                                           halfWidth / 2,
                                           halfHeight / 2,
                                           halfWidth / 2 + x,
                                           halfHeight / 2 + y - noheight,
                                           0.0f,
                                           1, 1,
                                           0,
                                           0xFFFFFFFF);
                }
                else
                { // 全角字符
                    srcx = ((index - halfCharsCount) % fullCharsPerLine) * fullWidth;
                    srcy = ((index - halfCharsCount) / fullCharsPerLine) * fullHeight;

                    hanziImage.drawAtPoint(srcx, srcy,
                                           fullWidth, fullHeight,
                                           fullWidth / 2, fullHeight / 2,
                                           fullWidth / 2,
                                           fullHeight / 2,
                                           fullWidth / 2 + x,
                                           fullHeight / 2 + y - 0,
                                           0.0f,
                                           1, 1,
                                           0,
                                           0xFFFFFFFF);
                }
            }

            // Characters missing from the dictionary still advance the pen by their half-width or
            // full-width size.
            if (c < 0xFF)
            { // 半角字符
                x += halfWidth;
            }
            else
            {
                x += fullWidth;
            }
        }
    }

    /**
     * 载入图像和字典文件
     */
    private void load(String zikufile, int fullw, int fullh, int halfw, int halfh)
    {
        // 每个字符的宽度、高度
        fullWidth = fullw;
        fullHeight = fullh;
        halfWidth = halfw;
        halfHeight = halfh;

        // 载入汉字库图像
        hanziImage = new CTexture();
        // The atlas must load before the layout values below, which are derived from its width.
        // For a width of 1020 and 17-pixel full glyphs there are 60 per row and ceil(3514 / 60) =
        // 59 rows. Half-width glyphs then start at top 58 × 17 = 986 and left (3514 % 60) × 17 =
        // 578, with 49 in the first row and 113 per later row.
        hanziImage.initWithBBM(zikufile);

        // 图像中全角字符每行可以容纳的个数
        fullCharsPerLine = hanziImage.getWidth() / fullWidth;

        // 图像中全角字符总行数
        int rows = (fullCharsCount + fullCharsPerLine - 1) / fullCharsPerLine;

        // 取得半角字符的顶端位置
        halfCharsTop = (rows - 1) * fullHeight;

        // 取得半角字符的左端位置
        halfCharsLeft = (fullCharsCount % fullCharsPerLine) * fullWidth;

        // 图像中半角字符每行可以容纳的个数
        halfCharsPerLine = hanziImage.getWidth() / halfWidth;

        // 图像中半角字符第一行可以容纳的个数
        halfCharsInFirstLine = (hanziImage.getWidth() - halfCharsLeft) / halfWidth;

        // ---------------------------------------------------------------------

        if ((hanziDict == null) || (hanziDict.length == 0))
        {
            // The dictionary is static, so it is read only while null or empty, and every later
            // instance shares it whatever atlas it loads.
            InputStream in = null;
            try
            {
                in = FileManager.getResourceAsInputStream("hanziku.dict");
                // The entry count is available() bytes halved, and each entry is two bytes with
                // the low byte first, so bytes 0x41 0x00 give 65. An odd trailing byte is not
                // read.
                int dictfilesize = in.available();
                hanziDict = new int[dictfilesize / 2];
                for (int i = 0; i < hanziDict.length; i++)
                {
                    // 低位在前
                    hanziDict[i] = ((in.read() & 0xFF)) | ((in.read() & 0xFF) << 8);
                }
            }
            catch (IOException e)
            {
                // On failure the trace is printed and loading ends. If the array was never
                // allocated it stays null, and the next load tries again.
                e.printStackTrace();
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        // Closing in finally releases the stream whether or not reading failed.
                        in.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void load()
    {
        load("hanziku17.bbm", fullWidth17, fullHeight17, halfWidth17, halfHeight17);
    }
}
