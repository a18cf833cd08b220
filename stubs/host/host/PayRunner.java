package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The caller's part for the pay screen (com.fentenix...activity.PayActivity) under Robolectric: starts
 * it with the extras given as key=value arguments and plays the device from typed lines: tap NAME[#N]
 * (the view, or row N of the views, with that id name), text WORDS (into the EditText tapped last, else
 * the first empty one), dialog ok|cancel, back, wait MS, look (the views shown with their ids and texts),
 * quit. Toasts and dialogs are printed as they appear, and the result once the activity finishes. With SIM=IMSI in the
 * environment the device has a ready SIM with that IMSI (the SMS routes need one of their operator).
 */
public class PayRunner
{
	static final String EXTRAS = "host.pay.extras";

	public static void main(String[] args)
	{
		System.setProperty(EXTRAS, String.join("\n", args));
		for (Failure f : JUnitCore.runClasses(Session.class).getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(0);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "w960dp-h640dp-land-mdpi")
	public static class Session
	{
		@Test
		public void pay() throws Exception
		{
			if (System.getenv("SIM") != null) {
				sim(System.getenv("SIM"));
			}
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
			for (String extra : System.getProperty(EXTRAS, "").split("\n")) {
				int eq = extra.indexOf('=');
				if (eq > 0) {
					intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
				}
			}
			ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
			Activity activity = controller.get();
			Events events = new Events();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			idle(1000);
			if (!activity.isFinishing()) {
				System.out.print(look(activity));
			}
			while (!activity.isFinishing()) {
				System.out.print(events.news());
				if (!in.ready()) {
					idle(50);
					continue;
				}
				String line = in.readLine();
				if (line == null || line.trim().equals("quit")) {
					break;
				}
				String[] w = line.trim().split("\\s+");
				try {
					switch (w[0]) {
					case "tap":
						tap(activity, w[1]);
						break;
					case "text":
						text(activity, line.trim().substring(4).trim());
						break;
					case "dialog":
						dialog(w[1]);
						break;
					case "back":
						back(activity);
						break;
					case "wait":
						idle(Long.parseLong(w[1]));
						break;
					case "look":
						System.out.print(look(activity));
						break;
					default:
						System.out.println("? " + line);
					}
				} catch (RuntimeException e) {
					System.out.println("error: " + e);
				}
				idle(200);
			}
			System.out.print(events.news());
			if (activity.isFinishing()) {
				System.out.println("result " + shadowOf(activity).getResultCode());
			}
			controller.pause().stop().destroy();
		}
	}

	/** Prints what appeared since the last call: toasts and dialogs. */
	static class Events
	{
		private int toasts;
		private Dialog dialog;

		String news()
		{
			StringBuilder sb = new StringBuilder();
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				sb.append("toast ").append(ShadowToast.getTextOfLatestToast()).append('\n');
			}
			Dialog d = dialog();
			if (d != null && d != dialog) {
				sb.append(describe(d));
			}
			dialog = d;
			return sb.toString();
		}

	}

	/**
	 * Runs the main looper for ms milliseconds of its clock (the session's answers, the query's polls), in
	 * steps that also give the pay code's threads real time.
	 */
	public static void idle(long ms)
	{
		for (long t = 0; t < ms; t += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** A ready SIM with this IMSI in the device. */
	public static void sim(String imsi)
	{
		TelephonyManager phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSubscriberId(imsi);
	}

	/** The open dialog, if one is showing. */
	public static Dialog dialog()
	{
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static String describe(Dialog d)
	{
		if (d instanceof AlertDialog) {
			ShadowAlertDialog sd = shadowOf((AlertDialog) d);
			String buttons = "";
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = ((AlertDialog) d).getButton(which);
				buttons += button != null && button.isShown() ? " [" + button.getText() + "]" : "";
			}
			return "dialog " + sd.getTitle() + ": " + sd.getMessage() + buttons + "\n";
		}
		return "dialog\n" + views(d.getWindow().getDecorView());
	}

	private static List<View> shown(View root, String name, List<View> found)
	{
		if (!root.isShown()) {
			return found;
		}
		if (name == null || name.equals(idName(root))) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				shown(((ViewGroup) root).getChildAt(i), name, found);
			}
		}
		return found;
	}

	private static String idName(View v)
	{
		try {
			return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The views on top (the open dialog's, else the activity's). */
	private static View top(Activity activity)
	{
		Dialog d = dialog();
		return d != null ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
	}

	/** The shown view with this id name; NAME#N is the N-th (from 0) of several. */
	public static View find(Activity activity, String name)
	{
		int hash = name.indexOf('#');
		int n = hash < 0 ? 0 : Integer.parseInt(name.substring(hash + 1));
		List<View> found = shown(top(activity), hash < 0 ? name : name.substring(0, hash), new ArrayList<View>());
		if (n >= found.size()) {
			throw new IllegalStateException("no view " + name);
		}
		return found.get(n);
	}

	private static EditText tapped;

	/**
	 * A tap: on a text that follows its links (LinkMovementMethod) its link, on an EditText the focus (where text goes),
	 * else a click on the view or the nearest parent that takes clicks, or on its row of a list.
	 */
	public static void tap(Activity activity, String name)
	{
		View v = find(activity, name);
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
		ClickableSpan[] links = text instanceof Spanned && ((TextView) v).getMovementMethod() instanceof LinkMovementMethod
				? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
		if (links.length > 0) {
			links[0].onClick(v);
		} else if (v instanceof EditText) {
			tapped = (EditText) v;
		} else {
			while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
				v = (View) v.getParent();
			}
			if (!v.isClickable() && v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
			} else {
				v.performClick();
			}
		}
		idle(100);
		runStarted(activity);
	}

	/** What the system does with a screen started for a result (the UnionPay plugin): runs it, hands its result back. */
	static void runStarted(Activity activity)
	{
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started != null) {
			try {
				Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity other = Robolectric.buildActivity(type, started.intent).setup().get();
				shadowOf(activity).receiveResult(started.intent, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			idle(100);
		}
	}

	/** Text into the EditText tapped last, else the first empty one shown. */
	public static void text(Activity activity, String words)
	{
		EditText edit = tapped != null && tapped.isShown() ? tapped : null;
		for (View v : shown(top(activity), null, new ArrayList<View>())) {
			if (edit == null && v instanceof EditText && ((EditText) v).getText().length() == 0) {
				edit = (EditText) v;
			}
		}
		if (edit == null) {
			throw new IllegalStateException("no EditText");
		}
		edit.setText(words);
		idle(50);
	}

	/** Presses ok (or the only button) or cancel on the open dialog. */
	public static void dialog(String what)
	{
		Dialog d = dialog();
		if (!(d instanceof AlertDialog)) {
			throw new IllegalStateException("no dialog with buttons");
		}
		Button button = ((AlertDialog) d).getButton(what.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
		if (!button.isShown()) {
			// a dialog with one button: ok presses it
			button = ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE);
		}
		button.performClick();
		idle(100);
	}

	/** The back key, to the open dialog or else the activity. */
	public static void back(Activity activity)
	{
		Dialog d = dialog();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
			if (d != null) {
				d.dispatchKeyEvent(key);
			} else {
				activity.dispatchKeyEvent(key);
			}
		}
		idle(100);
	}

	/** The views shown, with their ids and texts, and the open dialog. */
	public static String look(Activity activity)
	{
		String s = views(activity.getWindow().getDecorView());
		Dialog d = dialog();
		return d == null ? s : s + describe(d);
	}

	private static String views(View root)
	{
		StringBuilder sb = new StringBuilder();
		List<String> names = new ArrayList<String>();
		for (View v : shown(root, null, new ArrayList<View>())) {
			String name = idName(v);
			CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
			if (text == null && (name == null || !v.hasOnClickListeners())) {
				continue;
			}
			int n = 0;
			for (String other : names) {
				n += Objects.equals(other, name) ? 1 : 0;
			}
			names.add(name);
			sb.append("  ").append(name == null ? "-" : n > 0 ? name + "#" + n : name).append(' ').append(v.getClass().getSimpleName());
			if (text != null) {
				sb.append(" '").append(text).append('\'');
			}
			sb.append('\n');
		}
		return sb.toString();
	}
}
