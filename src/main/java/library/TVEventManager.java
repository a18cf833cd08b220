/*
 * Holds the one component that has remote-key focus and forwards key events to it. SelectComponent
 * unselects the previous holder before selecting the new one. A null argument leaves the selection
 * unchanged.
 */
package library;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import library.component.Component;
import library.touch.TVKeyEvent;

public class TVEventManager
{
	private static Component currentSelectedComponent = null;

	public static int currentPressedKey = KeyEvent.KEYCODE_UNKNOWN;

	private static GLSurfaceView glView;

	public static void setMainView(GLSurfaceView view)
	{
		glView = view;
	}

	public static void UnSelectAll()
	{
		if (currentSelectedComponent != null)
			currentSelectedComponent.unSelected();
		currentSelectedComponent = null;
	}

	public static void SelectComponent(Component component)
	{
		requestFocus();
		if (component != null)
		{
			if (currentSelectedComponent != null)
				currentSelectedComponent.unSelected();
			currentSelectedComponent = component;
			component.selected();
		}
	}

	public static void OnKeyEvent(TVKeyEvent event)
	{
		if (currentSelectedComponent != null)
		{
			currentSelectedComponent.onKeyEvent(event);
		}
	}

	public static boolean isComponentAvailable()
	{
		if ( (currentSelectedComponent != null) && (currentSelectedComponent.isVisiable())
		&& (currentSelectedComponent.isSelectable()))
			return true;
		return false;
	}

	public static boolean requestFocus()
	{
		if (glView != null)
		{
			// Posted to the main looper so the view call runs on the UI thread, whichever thread
			// calls this.
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{

				@Override
				public void run()
				{
					glView.requestFocus();
				}
			});
		}
		// The result is false whether or not a request was posted.
		return false;
	}
}
