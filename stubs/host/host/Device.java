package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatra.EAGLRender;
import com.zensatra.GlGame;

import game.app.GamePlayState;
import gameserver.GameServer;
import game.app.GameState;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

import library.ResManager;
import library.component.Component;
import library.opengles.CGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import system.sound.SoundPlayer;

import torroRix.TCARD;

import ui.HandCardUI;

/**
 * The host's part: plays the device for com.zensatra.GlGame under Robolectric. Android never calls the
 * renderer here (no EGL), so one thread of its own calls onSurfaceCreated, onSurfaceChanged (960 x 640)
 * and onDrawFrame about every 33 ms with a GL10 made by a Proxy; the main looper is idled between
 * inputs; MediaPlayer is given media info for every sound.
 */
public class Device
{
	public static final int WIDTH = 960, HEIGHT = 640;

	public final ActivityController<GlGame> controller;
	public final GlGame game;
	private final Thread glThread;
	private volatile boolean running = true;
	private volatile Throwable glError;
	private GameState shown;
	/** Told of each state change that idle() sees. */
	public java.util.function.Consumer<GameState> stateListener;

	public Device()
	{
		// A new start is a new process on a device; in this JVM the app's statics stay, and
		// ResManager, once cleared by the last destroy, would never come back.
		ResManager.isClearedOnce = false;
		CGraphics.Instance().clear();
		// and the sound player would still wait for the last run's sound, whose end never comes
		ReflectionHelpers.setStaticField(SoundPlayer.class, "instance", null);
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(100, 0));
		controller = Robolectric.buildActivity(GlGame.class).setup();
		game = controller.get();
		final EAGLRender renderer = game.renderer;
		final GL10 gl = gl10();
		glThread = new Thread(() -> {
			try {
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
				while (running) {
					renderer.onDrawFrame(gl);
					sleep(33);
				}
			} catch (Throwable t) {
				glError = t;
				t.printStackTrace();
			}
		}, "GL");
		glThread.start();
		waitFor(() -> state() != null, 10000);
	}

	private static GL10 gl10()
	{
		AtomicInteger ids = new AtomicInteger(1);
		// Every GL10 call does nothing here: int methods give 0, boolean ones false, and all
		// others, glGetString too, null, where a real context draws and returns its strings. Only
		// glGenTextures fills its array, with ids counted up from 1.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) -> {
			if (method.getName().equals("glGenTextures")) {
				int[] textures = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					textures[(Integer) args[2] + i] = ids.getAndIncrement();
				}
			}
			Class<?> type = method.getReturnType();
			Object zero = null;
			if (type == boolean.class) {
				zero = Boolean.FALSE;
			} else if (type == int.class) {
				zero = Integer.valueOf(0);
			}
			return zero;
		});
	}

	/** Points the game at the stand-in's lobby and forgets the last session's log-in, as a new install. */
	public static void lobbyOf(GameServer server)
	{
		GamePlayState.lobbyserver = "127.0.0.1";
		GamePlayState.lobbyport = server.lobbyPort;
		GamePlayState.username = GamePlayState.password = "";
		GamePlayState.systemAccountUserID = GamePlayState.systemAccountPwd = GamePlayState.guestAccountUserID = "";
		GamePlayState.isAnony = false;
		GamePlayState.myPlayerInfo = null;
	}

	public GamePlayState game()
	{
		return ReflectionHelpers.getField(game.renderer, "mpState");
	}

	public GameState state()
	{
		GamePlayState g = game();
		return g == null ? null : g.getCurrentState();
	}

	/** Runs the main looper for ms milliseconds while the GL thread plays frames. */
	public void idle(long ms)
	{
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (glError != null) {
				throw new AssertionError("GL thread died", glError);
			}
			if (state() != shown) {
				shown = state();
				if (stateListener != null) {
					stateListener.accept(shown);
				}
			}
			SystemClock.sleep(10); // moves Robolectric's clock on, so delayed posts fall due
			sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Sleeps for real: under Robolectric SystemClock.sleep only moves the fake clock on. */
	private static void sleep(long ms)
	{
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public interface Condition
	{
		boolean holds();
	}

	/** Idles until the condition holds; false after the timeout. */
	public boolean waitFor(Condition c, long timeoutMs)
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			idle(20);
			if (c.holds()) {
				return true;
			}
		}
		return false;
	}

	private void touch(int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	public void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(150);
	}

	public void drag(int x1, int y1, int x2, int y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		idle(250);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
			idle(40);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(150);
	}

	public void key(int code)
	{
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle(150);
	}

	/** Text into the focused EditText, or the first empty one over the game. */
	public void text(String words)
	{
		View focus = game.getCurrentFocus();
		EditText edit = focus instanceof EditText ? (EditText) focus : null;
		for (int i = 0; edit == null && i < game.frameLayout.getChildCount(); i++) {
			View v = game.frameLayout.getChildAt(i);
			if (v instanceof EditText && ((EditText) v).getText().length() == 0) {
				edit = (EditText) v;
			}
		}
		if (edit == null) {
			throw new IllegalStateException("no EditText");
		}
		edit.setText(words);
		idle(50);
	}

	public Dialog dialog()
	{
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Presses ok or cancel on the open dialog, or picks row N of a list dialog. */
	public void dialog(String what)
	{
		Dialog d = dialog();
		if (d == null) {
			throw new IllegalStateException("no dialog");
		}
		if (what.equals("ok") || what.equals("cancel")) {
			int which = what.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
			((AlertDialog) d).getButton(which).performClick();
		} else {
			View name = row(Integer.parseInt(what)).getChildAt(0);
			long now = SystemClock.uptimeMillis();
			name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		}
		idle(150);
	}

	/** Row N of the open list dialog (the account list): the name, then the delete button. */
	public ViewGroup row(int n)
	{
		LinearLayout rows = (LinearLayout) shadowOf((AlertDialog) dialog()).getView();
		return (ViewGroup) rows.getChildAt(n);
	}

	/** What the screen shows: the state, its components (the cards of a hand too), dialogs, EditTexts and the WebView. */
	public String look()
	{
		StringBuilder sb = new StringBuilder();
		GameState s = state();
		sb.append("state ").append(s.getState()).append(' ').append(s.getClass().getSimpleName()).append('\n');
		for (int i = 0; i < s.getComponentCount(); i++) {
			Component c = s.getComponentAt(i);
			if (c.isVisiable()) {
				sb.append("  ").append(c.getClass().getName()).append(" at ").append(c.getXInScreen()).append(',')
						.append(c.getYInScreen()).append(" size ").append(c.getWidth()).append('x').append(c.getHeight())
						.append('\n');
			}
			if (c.isVisiable() && c instanceof HandCardUI) {
				// the cards in hand: rank and suit (s h c d), jokers; * chosen
				HandCardUI hand = (HandCardUI) c;
				sb.append("    cards");
				for (int k = 0; k < hand.getHandCardCount(); k++) {
					TCARD t = hand.getCards()[k];
					sb.append(' ').append(t.Num > 14 ? (t.Num == 15 ? "joker" : "JOKER") : "23456789TJQKA".charAt(t.Num - 2) + "shcd".substring(t.Color - 1, t.Color))
							.append(t.Choose ? "*" : "");
				}
				sb.append('\n');
			}
		}
		for (int i = 1; i < game.frameLayout.getChildCount(); i++) {
			View v = game.frameLayout.getChildAt(i);
			if (v instanceof WebView) {
				sb.append("  WebView ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
			} else if (v instanceof TextView) {
				sb.append("  EditText '").append(((TextView) v).getText()).append("'\n");
			}
		}
		Dialog d = dialog();
		if (d != null) {
			sb.append("  dialog ");
			if (d instanceof AlertDialog) {
				org.robolectric.shadows.ShadowAlertDialog sd = shadowOf((AlertDialog) d);
				sb.append(sd.getTitle()).append(": ").append(sd.getMessage());
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/** The network drops: the game's socket closes under it, as a lost link would close it. */
	public void drop() throws java.io.IOException
	{
		java.net.Socket socket = ReflectionHelpers.getField(game(), "mSocket");
		socket.close();
	}

	public void quit()
	{
		running = false;
		try {
			glThread.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		controller.pause().stop().destroy();
	}
}
