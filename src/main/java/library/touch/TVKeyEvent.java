package library.touch;

/**
 * A key event for the game thread: keyAction is the KeyEvent action (1 up) or 13 for a held
 * D-pad key's repeat; keyCode is the KeyEvent key code.
 */
public class TVKeyEvent
{
    /**
     * Fields are public and mutable; the constructor stores values unchecked.
     */
    public int keyAction;
    public int keyCode;

    public TVKeyEvent(int action, int code)
    {
        keyAction = action;
        keyCode = code;
    }
}
