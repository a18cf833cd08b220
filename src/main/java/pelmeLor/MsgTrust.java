/*
 * Bare id holder carrying 1043, the same id as MsgGameTrust.
 */
package pelmeLor;

public class MsgTrust{
	final public static int XY_ID = 1043;
}
