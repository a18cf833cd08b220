/*
 * Request 10113 carrying three area and client ints, written as a fixed 12-byte body.
 */
package lobby;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class ReqAutoUpdateList implements Sendable{
	public static final int XY_ID = 10113; 

	public static final int PLAYRCNT = 0x01;
	public static final int DOWNLOAD = 0x01;
	public int areaid;
	public int areatypeid;
	public int clienttype;
	public ReqAutoUpdateList() {reset();}
	
	public void reset(){
		clienttype = areaid = areatypeid = 0 ;
	}
	
	@Override
	public short getXYID() {return 10113;}
	
	@Override
	public int write(Bostream bos) throws BiosException {
		// The wire order is areaid, clienttype, areatypeid, which differs from the field order.
		bos.write (areaid);
		bos.write (clienttype);
		bos.write (areatypeid);
		// 12 is three 4-byte ints; it is returned as a constant rather than measured from the
		// stream.
		return 12;
	}
}
