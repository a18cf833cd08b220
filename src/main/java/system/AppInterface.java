/*
 * Declares the callbacks an application implements to be driven by the host: lifecycle changes, a
 * per-frame Update with an elapsed time and a Render, key, back, touch and sensor input, battery
 * and network notices, and dialog results.
 */
package system;

import library.touch.TVKeyEvent;
import library.touch.Touch;

public interface AppInterface{
	public void	OnNetworkDownMsgReceived();
	public void  setScreenSize(int w, int h);
	public void	Update(double dt);
	public void	Render();
  public void  onKeyEvent( TVKeyEvent event ) ;
  public void  onBackPressed() ;
	public void	onPause();
	public void	onResume();
	public void	onStart();
	public void	onStop();
	public void	onSensorChanged(float x, float y, float z);
	public void	onBatteryChanged(int level, int maxLevel);
	/**
	 * Touch callbacks get the array together with a separate count, so the array length is not the
	 * number of touches to handle.
	 */
	public void	touchBegan(Touch[] theTouches, int count);
	public void	touchMoved(Touch[] theTouches, int count);
	public void	touchEnded(Touch[] theTouches, int count);
	public void	pressDialogButton(byte byButton, boolean isOK);
	public void onSimulateAlienData() ;
	public void onSurfaceChangedForWin(int width, int height);
	public void cancelProgressDialogAction();
}
