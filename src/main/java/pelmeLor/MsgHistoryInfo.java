/*
 * Carries only protocol id 1035; it has no fields or stream methods.
 */
package pelmeLor;

//1035
public class MsgHistoryInfo{
	public static final int XY_ID=1035;
}
