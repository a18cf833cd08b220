/*
 * Request 10115 sending area, area type and version as three ints.
 */
package lobby;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqCheckVersion implements Sendable{
	public static final int XY_ID = 10115;
	
	public int areaid;
	public int areatypeid;
	public int version;
	
	public ReqCheckVersion()
	{
		reset();
	}
	
	public void reset(){
		version = areatypeid = areaid = 0;
	}
	
	public short getXYID() {return 10115;}
	
	public int write(Bostream bos) throws BiosException {
		bos.write (areaid);
		bos.write (areatypeid);
		bos.write (version);
		// Fixed size: three 4-byte ints make 12 bytes.
		return 12;
	}
}
