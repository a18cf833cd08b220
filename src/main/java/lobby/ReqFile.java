/*
 * Request 10119 for one file, identified by three ints and a short index; read() and write() use
 * the same field order.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqFile implements Sendable{
	public static final int XY_ID = 10119;

	public short   fileIndex;
	public  int      id;
	public  int      areaid;
	public  int      nAreaTypeID;
	public void reset() {
		fileIndex = 0;
		id = 0;
		areaid = 0;
		nAreaTypeID = 0;
	}
	
	public void read(Bistream in) throws BiosException
	{
		reset();
		id = in.readInt();
		areaid = in.readInt();
		nAreaTypeID = in.readInt();
		// fileIndex is a short, so it takes 2 bytes on the wire.
		fileIndex = in.readShort();
	}
	
	public int write( Bostream out ) throws BiosException 
	{
		out.write (id);
		out.write (areaid);
		out.write (nAreaTypeID);
		out.write (fileIndex);
		// 14 is three 4-byte ints plus one 2-byte short.
		return 14;
	}
	
	public short getXYID() {return 10119;}
}
