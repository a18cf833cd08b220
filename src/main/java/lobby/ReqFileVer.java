/*
 * Request 10117 carrying an area id and, optionally, an area type id.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqFileVer implements Sendable
{
	public final static int XY_ID = 10117;

	public  int areaid;
	public  int nAreaTypeID;
	
	public void reset()
	{
		areaid = 0; 
		nAreaTypeID = 0; 
	}

	public void read(Bistream in) throws BiosException
	{	
		// Zeroed first so nAreaTypeID reads as 0 when the packet holds only areaid.
		nAreaTypeID = 0; 
		areaid = 0; 
		areaid = in.readInt();
		// The second int is read only if its 4 bytes remain, so 4-byte packets are accepted too.
		if(in.avail()>=4)
		nAreaTypeID = in.readInt(); 
	}
	
	public int write(Bostream out) throws BiosException 
	{
		out.write (areaid);
		out.write (nAreaTypeID);
		// write() always emits both ints, 8 bytes.
		return 8;
	}
	
	
	public short getXYID() {return 10117;}
	
}
