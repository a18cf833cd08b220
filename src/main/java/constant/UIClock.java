/*
 * Holds a clock value in seconds and a visibility flag. The setters write the fields directly with
 * no range check, and visibility starts out false.
 */
package constant;

public class UIClock {

	public int showTimeInSecond;
	private boolean visibility;
	
	/**
	 * 设置时钟值
	 * @param value
	 */
	public final void SetClock(int value) {
		// Stores the value as given, so zero and negative values are accepted unchanged.
		this.showTimeInSecond = value;
	}
	
	/**
	 * 设置是否可见
	 * @param b
	 */
	public final void setVisiable(boolean b){
		this.visibility = b;
	}
	
	public final boolean isVisible(){
		return this.visibility;
	}
}
