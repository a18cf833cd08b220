/*
 * Runs one full-screen transition at a time, and all of its state is static and shared by every
 * method. startAnimation picks a style and an optional callback. Each updateAnimation call
 * advances a frame counter until ANIMATION_FRAME, then clears the state and calls the named
 * no-argument method by reflection. On each frame, preRender runs before the scene is drawn and
 * shifts the origin for the sliding styles. postRender runs after the scene and draws black
 * overlays for the fade, shutter, fan and cell styles.
 */
package library.curve;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

import library.opengles.CGraphics;

import system.Platform;

public class AnimationCurve {

	/**
	 * Styles are matched with == in the switches, not as bit masks, so a style must be exactly one
	 * of these constants. Any other value still runs for the full frame count but draws nothing.
	 */
	public static final int ANIMATION_FADE_IN = 1 << 0;
	public static final int ANIMATION_FADE_OUT = 1 << 2;
	public static final int ANIMATION_TRANSFORM_IN = 1 << 3;
	public static final int ANIMATION_TRANSFORM_OUT = 1 << 4;
	public static final int ANIMATION_FAN_IN = 1 << 5;
	public static final int ANIMATION_FAN_OUT = 1 << 6;
	public static final int ANIMATION_RECT_IN = 1 << 7;
	public static final int ANIMATION_RECT_OUT = 1 << 8;
	public static final int ANIMATION_SHUTTER_IN = 1 << 9;
	public static final int ANIMATION_SHUTTER_OUT = 1 << 10;

	/**
	 * Every style lasts this many updateAnimation calls. Progress is animationFrame /
	 * ANIMATION_FRAME, so frame 5 means one quarter done.
	 */
	public static final int ANIMATION_FRAME = 20;

	private static int animationStyle;
	/**
	 * Public so callers can poll it. It is set in startAnimation and cleared in updateAnimation.
	 */
	public static boolean isAnimationPlaying;
	private static int animationFrame;
	private static int rectWidth;
	private static int rectHeight;
	/**
	 * Holds a permutation of cell indices, where cell i sits at column i % rectWidth and row i /
	 * rectWidth. It is kept between runs, so the grid and Random are built only once until reset.
	 */
	private static int[] rectArray;
	private static final int RECT_WIDTH = 25;
	private static final int RECT_HEIGHT = 25;
	private static Random random;
	private static Object object;
	private static String methodName;

	/**
	 * Dropping the cached grid makes the next cell-style start rebuild it from the current screen
	 * size. This does not stop an animation that is already playing.
	 */
	public static void reset() {
		object = null;
		methodName = null;
		rectArray = null;
		random = null;
		rectWidth = rectHeight = 0;
	}

	public static void startAnimation(int style) {
		startAnimation(style, null, null);
	}

	public static void startAnimation(int style, Object obj, String methodName) {
		// A start request made while an animation plays is ignored along with its callback, so the
		// earlier callback is the one that fires.
		if (!isAnimationPlaying) {
			isAnimationPlaying = true;
			animationStyle = style;
			animationFrame = 0;
			object = obj;
			AnimationCurve.methodName = methodName;
			if (style == ANIMATION_RECT_IN || style == ANIMATION_RECT_OUT) {
				if (rectArray == null) {
					// Ceiling division makes partial cells at the edges count. For example, a
					// width of 480 gives (480 + 24) / 25 = 20 columns.
					rectHeight = (Platform.screenHeight + RECT_WIDTH - 1) / RECT_WIDTH;
					rectWidth = (Platform.screenWidth + RECT_HEIGHT - 1) / RECT_HEIGHT;
					rectArray = new int[rectWidth * rectHeight];
					for (int i = rectWidth * rectHeight - 1; i >= 0; --i) {
						rectArray[i] = i;
					}
					random = new Random(System.currentTimeMillis());
				}
				// shuffle the order in which the cells are drawn
				for (int i = rectArray.length / 2; i >= 0; --i) {
					// Each of about length / 2 + 1 passes swaps two random entries. Masking with
					// 0x3FF makes nextInt non-negative before the modulo.
					int a = (random.nextInt() & 0x3FF) % rectArray.length;
					int b = (random.nextInt() & 0x3FF) % rectArray.length;
					int t = rectArray[a];
					rectArray[a] = rectArray[b];
					rectArray[b] = t;
				}
			}
		}
	}

	public static void updateAnimation() {
		if (isAnimationPlaying) {
			// Frames are counted per update call, not per render call.
			++animationFrame;
			if (animationFrame >= ANIMATION_FRAME) {
				// State is cleared before the callback runs, so the callback can start a new
				// animation right away.
				isAnimationPlaying = false;
				animationStyle = 0;
				animationFrame = 0;

				// invoke the finish callback by name
				if (object != null && methodName != null) {
					Method method;
					try {
						// Only methods declared in the object's own class with no parameters are
						// found, and setAccessible lets private ones be called. Any failure is
						// printed and swallowed, and the animation still ends.
						method = object.getClass().getDeclaredMethod(methodName);
						method.setAccessible(true);
						method.invoke(object);
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}

				// Cleared even when the call failed, so the target object is not kept.
				object = null;
				methodName = null;
			}
		}
	}

	public static void preRender(CGraphics g) {
		if (isAnimationPlaying) {
			switch (animationStyle) {
			case ANIMATION_TRANSFORM_IN:
				// The buffer is cleared before the shift so the strip the scene leaves behind is
				// blank rather than stale.
				g.g.glClear(0x4000); // GL_COLOR_BUFFER_BIT
				// Slides the scene left. Frame 5 on a 480-pixel width gives -5 * 480 / 20 = -120.
				// Multiplying before dividing keeps integer precision.
				g.translate(-animationFrame * Platform.screenWidth / ANIMATION_FRAME, 0);
				break;
			case ANIMATION_TRANSFORM_OUT:
				g.g.glClear(0x4000); // GL_COLOR_BUFFER_BIT
				// Slides in from the right. The offset starts at the full width and shrinks, so
				// frame 5 on 480 gives 15 * 480 / 20 = 360.
				g.translate((ANIMATION_FRAME - animationFrame) * Platform.screenWidth / ANIMATION_FRAME, 0);
				break;
			}
		}
	}

	public static void postRender(CGraphics g) {
		if (isAnimationPlaying) {
			switch (animationStyle) {
			case ANIMATION_FADE_IN:
				// Alpha rises with the frame in the top byte while RGB stays zero, so a black
				// overlay darkens the scene. Frame 10 gives alpha 127.
				g.setColor((animationFrame * 255 / ANIMATION_FRAME) << 24);
				g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
				break;
			case ANIMATION_FADE_OUT:
				// Alpha falls as frames pass, so the black overlay clears away. Frame 10 gives (20
				// - 10) * 255 / 20 = 127.
				g.setColor(((ANIMATION_FRAME - animationFrame) * 255 / ANIMATION_FRAME) << 24);
				g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
				break;
			case ANIMATION_SHUTTER_IN: {
				g.setColor(0xFF000000);
				// There is one band per 25-pixel row, rounded up. Each band grows down from its
				// top by 25 * frame / 20 pixels, so it is 12 pixels at frame 10.
				int h = (Platform.screenHeight + RECT_HEIGHT - 1) / RECT_HEIGHT;
				int y = RECT_HEIGHT * animationFrame / ANIMATION_FRAME;
				for (int i = 0; i < h; ++i) {
					g.fillRect(0, i * RECT_HEIGHT, Platform.screenWidth, y);
				}
				break;
			}
			case ANIMATION_SHUTTER_OUT: {
				g.setColor(0xFF000000);
				int h = (Platform.screenHeight + RECT_HEIGHT - 1) / RECT_HEIGHT;
				// Bands start at the full 25 pixels and shrink, so they are 13 pixels tall at
				// frame 10.
				int y = RECT_HEIGHT - RECT_HEIGHT * animationFrame / ANIMATION_FRAME;
				for (int i = 0; i < h; ++i) {
					g.fillRect(0, i * RECT_HEIGHT, Platform.screenWidth, y);
				}
				break;
			}
			// Blackens the screen one quadrant at a time, going counter-clockwise on screen from
			// top-right to top-left, bottom-left, then bottom-right. Each quadrant first appears
			// as a half triangle and then fills in whole, and the full screen is covered from
			// frame 18.
			case ANIMATION_FAN_IN: {
				g.setColor(0xFF000000);

				if (animationFrame <= 2) {
					g.fillTriangle(Platform.screenWidth / 2, Platform.screenHeight / 2, Platform.screenWidth,
							Platform.screenHeight / 2, Platform.screenWidth, 0);
				} else if (animationFrame <= 5) {
					g.fillRect(Platform.screenWidth / 2, 0, Platform.screenWidth / 2, Platform.screenHeight / 2);
				} else if (animationFrame <= 7) {
					g.fillRect(Platform.screenWidth / 2, 0, Platform.screenWidth / 2, Platform.screenHeight / 2);
					g.fillTriangle(0, 0, Platform.screenWidth / 2, Platform.screenHeight / 2, Platform.screenWidth / 2,
							0);
				} else if (animationFrame <= 10) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
				} else if (animationFrame <= 12) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
					g.fillTriangle(0, Platform.screenHeight / 2, 0, Platform.screenHeight, Platform.screenWidth / 2,
							Platform.screenHeight / 2);
				} else if (animationFrame <= 15) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
					g.fillRect(0, Platform.screenHeight / 2, Platform.screenWidth / 2, Platform.screenHeight / 2);
				} else if (animationFrame <= 17) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
					g.fillRect(0, Platform.screenHeight / 2, Platform.screenWidth / 2, Platform.screenHeight / 2);
					g.fillTriangle(Platform.screenWidth / 2, Platform.screenHeight / 2, Platform.screenWidth / 2,
							Platform.screenHeight, Platform.screenWidth, Platform.screenHeight);
				} else {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
				}
			}
				break;
			// Plays the fan-in steps in reverse: full black at frames 1–2, ending with only the
			// first top-right triangle from frame 18.
			case ANIMATION_FAN_OUT:
				g.setColor(0xFF000000);

				if (animationFrame <= 2) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight);
				} else if (animationFrame <= 5) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
					g.fillRect(0, Platform.screenHeight / 2, Platform.screenWidth / 2, Platform.screenHeight / 2);
					g.fillTriangle(Platform.screenWidth / 2, Platform.screenHeight / 2, Platform.screenWidth / 2,
							Platform.screenHeight, Platform.screenWidth, Platform.screenHeight);
				} else if (animationFrame <= 7) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
					g.fillRect(0, Platform.screenHeight / 2, Platform.screenWidth / 2, Platform.screenHeight / 2);
				} else if (animationFrame <= 10) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
					g.fillTriangle(0, Platform.screenHeight / 2, 0, Platform.screenHeight, Platform.screenWidth / 2,
							Platform.screenHeight / 2);
				} else if (animationFrame <= 12) {
					g.fillRect(0, 0, Platform.screenWidth, Platform.screenHeight / 2);
				} else if (animationFrame <= 15) {
					g.fillRect(Platform.screenWidth / 2, 0, Platform.screenWidth / 2, Platform.screenHeight / 2);
					g.fillTriangle(0, 0, Platform.screenWidth / 2, Platform.screenHeight / 2, Platform.screenWidth / 2,
							0);
				} else if (animationFrame <= 17) {
					g.fillRect(Platform.screenWidth / 2, 0, Platform.screenWidth / 2, Platform.screenHeight / 2);
				} else {
					g.fillTriangle(Platform.screenWidth / 2, Platform.screenHeight / 2, Platform.screenWidth,
							Platform.screenHeight / 2, Platform.screenWidth, 0);
				}
				break;
			case ANIMATION_RECT_IN: {
				g.setColor(0xFF000000);
				// Drawing a growing prefix of the shuffled order keeps earlier cells drawn on
				// every later frame. A 480x800 screen has 20 x 32 = 640 cells, and frame 5 draws
				// 160 of them.
				int count = rectArray.length * animationFrame / ANIMATION_FRAME;
				for (int i = 0; i < count; ++i) {
					// Converts a cell index to pixels. Index 45 with 20 columns is column 5, row
					// 2, giving (125, 50).
					final int x = rectArray[i] % rectWidth * RECT_WIDTH;
					final int y = rectArray[i] / rectWidth * RECT_HEIGHT;
					g.fillRect(x, y, RECT_WIDTH, RECT_HEIGHT);
				}
				break;
			}
			case ANIMATION_RECT_OUT: {
				g.setColor(0xFF000000);
				// The prefix shrinks each frame, so cells vanish in the reverse of their shuffled
				// order.
				int count = rectArray.length * (ANIMATION_FRAME - animationFrame) / ANIMATION_FRAME;
				for (int i = 0; i < count; ++i) {
					final int x = rectArray[i] % rectWidth * RECT_WIDTH;
					final int y = rectArray[i] / rectWidth * RECT_HEIGHT;
					g.fillRect(x, y, RECT_WIDTH, RECT_HEIGHT);
				}
				break;
			}
			}
		}
	}
}
