/*
 * Ready message 1055 whose whole body is one reserved int, 0 unless read sets it. write sends it
 * and reports 4 bytes, and read takes it back in the same form.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

public class MsgReady implements Receivable,Sendable{
	final public static short XY_ID=1055;
	public int bReserve=0x0;
	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(this.bReserve);
		return 4;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		this.bReserve=bis.readInt();
	}

	@Override
	public short getXYID() {
		return MsgReady.XY_ID;
	}
}
