/*
 * Shared compile-time constants: a false _SHOWFPS flag and ten consecutive int constants, 0
 * through 9, named for texture fields.
 */
package library.util;

public class GlobalVariables
{
    /**
     * As a static final false, any branch guarded by it can be removed at compile time.
     */
    public static final boolean _SHOWFPS = false;

    public static final int TEXTURE_X = 0;
    public static final int TEXTURE_Y = 1;
    public static final int TEXTURE_WIDTH = 2;
    public static final int TEXTURE_HEIGHT = 3;
    public static final int TEXTURE_ID = 4;
    public static final int TEXTURE_ROTATE = 5;
    public static final int TEXTURE_MARGIN_LEFT = 6;
    public static final int TEXTURE_MARGIN_TOP = 7;
    public static final int TEXTURE_MARGIN_RIGHT = 8;
    public static final int TEXTURE_MARGIN_BOTTOM = 9;
}
