package library.touch;

// 触点

public class Touch
{
    public int x;
    public int y;
    public int preX;
    public int preY;
    public int tapCount;
    /**
     * The float timestamp passed to setValue is widened to double and stored here.
     */
    double timestamp;
    public int phrase;

    /**
     * The phase values are stored in phrase. They are ordered from the first contact to the end of
     * tracking.
     */
    public static final int TouchPhaseBegan = 0; // whenever a finger touches the surface.
    public static final int TouchPhaseMoved = 1; // whenever a finger moves on the surface.
    public static final int TouchPhaseStationary = 2; // whenever a finger is touching the surface but hasn't moved since the previous event.
    public static final int TouchPhaseEnded = 3; // whenever a finger leaves the surface.
    public static final int TouchPhaseCancelled = 4; // whenever a touch doesn't end but we need to stop tracking (e.g. putting device to face)

    /**
     * preX and preY are kept from the last call that set them, and only the two overloads that
     * take tapCount change tapCount.
     */
    public void setValue(int _x, int _y, float _timestamp, int _phrase)
    {
        x = _x;
        y = _y;
        timestamp = _timestamp;
        phrase = _phrase;
    }

    public void setValue(int _tapCount, int _x, int _y, float _timestamp, int _phrase)
    {
        tapCount = _tapCount;
        x = _x;
        y = _y;
        timestamp = _timestamp;
        phrase = _phrase;
    }

    public void setValue(int _tapCount, int _x, int _y, int _preX, int _preY, float _timestamp, int _phrase)
    {
        tapCount = _tapCount;
        x = _x;
        y = _y;
        preX = _preX;
        preY = _preY;
        timestamp = _timestamp;
        phrase = _phrase;
    }

}
