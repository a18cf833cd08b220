/*
 * Package-private mutable holder pairing source and destination rectangles with two colors and a
 * texture id.
 */
package library.util;

class CharRenderInfo
{
    public int srcX;
    public int srcY;
    public int srcW;
    public int srcH;
    public int desX;
    public int desY;
    public int desW;
    public int desH;
    public int topColor;
    public int bottomColor;
    public int texid;
}
