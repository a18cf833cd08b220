/*
 * Integer codes for three message dialog button styles: OK, yes/no and OK/cancel.
 */
package ui;

public class MsgDialog
{
	public static final int OK_STYLE = 0;
	public static final int YES_NO_STYLE = 1;
	public static final int OK_CANCEL_STYLE = 2;
}
