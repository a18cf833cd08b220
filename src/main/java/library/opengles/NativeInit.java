/*
 * Static native hooks for renderer setup, resizing, teardown, screen clearing and marking the
 * start and end of a frame.
 */
package library.opengles;

public class NativeInit {
	public native static void nativeInit(String s);
	public native static void nativeResize( int w, int h );
	public native static void nativeDestroy();
	public native static void nativeClearScreen();
	public native static void nativeClearScreen(int COLOR);
	public native static void nativeBeginRender();
	public native static void nativeEndRender();
}
