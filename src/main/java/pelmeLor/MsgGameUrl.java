/*
 * Declares six URL_ type codes and protocol id 1050, with an int urltype and a fixed 256-byte
 * myurl buffer. sizeof counts 260 bytes: 4 for the int plus 256.
 */
package pelmeLor;

//1050
public class MsgGameUrl{
	final public static int URL_HELP 				= 0;
	final public static int URL_DOWNAD  		= 1;
	final public static int URL_RIGHTAD 		= 2;
	final public static int URL_RIGHTTOPAD	 	= 3;
	final public static int URL_ENDAD 			= 4;
	final public static int URL_PLAYERFACE 		= 5;
	final public static int XY_ID 				= 1050;
	public int urltype;
	public byte[] myurl=new byte[256];

	
	public static int sizeof(){
		return 260;
	}
}
