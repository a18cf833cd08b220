/*
 * Message 1043 that is both read from and written to a stream as the bIsTrust boolean followed by
 * the seat int. read and write use the same field order, and write's return value and sizeof both
 * report 5 bytes, so they must change together.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

public class MsgGameTrust implements Receivable, Sendable
{
	public static final short XY_ID = 1043;
	
	public boolean bIsTrust;	//是否委托
	public int nSeat;
	
	public void read (Bistream bis) throws BiosException {
		this.bIsTrust=bis.readBoolean();
		this.nSeat=bis.readInt();
	}
	
	public static int sizeof(){
		return 5;
	}

	@Override
	public short getXYID() {
		return MsgGameTrust.XY_ID;
	}

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(this.bIsTrust);
		bos.write(this.nSeat);
		return 5;
	}
}
