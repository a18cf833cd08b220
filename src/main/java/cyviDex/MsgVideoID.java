/*
 * Decodes incoming message 16 from a Bistream into three integer ids and an auto-receive flag.
 */
package cyviDex;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgVideoID implements Receivable
{
	public static final int XY_ID = 16;
	public int nVideoID;
	public int nNumberID;
	public int nBrandID;
	public boolean bAutoReceive;

	public void read(Bistream ms) throws BiosException 
	{
		// The fields are read in the order brand, number, video, flag, not in declaration order,
		// so this order must match the sender's layout.
		nBrandID = ms.readInt();
		nNumberID = ms.readInt();
		nVideoID = ms.readInt();
		bAutoReceive = ms.readBoolean();
	}
	
	public MsgVideoID()
	{
	}

	public short getXYID()
	{
		return XY_ID;
	}
}
