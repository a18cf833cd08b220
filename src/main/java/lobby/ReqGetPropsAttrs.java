/*
 * Request 10107 whose body is a single mode int.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqGetPropsAttrs implements Sendable{
	public static final int XY_ID = 10107;
	public  int mode;
	public void reset() { mode = 0; }
	
	public void read(Bistream in) throws BiosException
	{
		mode = 0;
		mode = in.readInt();
	}
	
	public int write(Bostream out) throws BiosException 
	{
		out.write (mode);
		// One 4-byte int.
		return 4;
	}

	public short getXYID() {return 10107;}
}
