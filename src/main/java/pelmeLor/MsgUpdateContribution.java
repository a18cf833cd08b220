/*
 * Receive-only message 1041 that reads a seat int, then one contribution card byte; sizeof gives
 * their 5 bytes.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

public class MsgUpdateContribution implements Receivable{
	public static final int XY_ID=1041;
	public int 	m_iSeat;
	public byte 	m_iContributionCard;
	
	public static int sizeof()
	{
		return 5;
	}
	@Override
	public void read(Bistream bis) throws BiosException {
		m_iSeat=bis.readInt();
		m_iContributionCard=bis.readByte();	
	}
	/**
	 * Returning the int XY_ID as a short compiles only because it is a constant that fits in a
	 * short.
	 */
	@Override
	public short getXYID() {
		return XY_ID;
	}
}
