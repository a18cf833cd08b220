/*
 * Client request for a VIP to kick a user. It writes an area ID, a number ID and a fixed message
 * buffer, and reports how many bytes it added.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

/**
 * vip踢人
 */
public class ReqVipKickUser implements Sendable {
	public static final short MAXMSGLEN = 256;
	public static final short XYID = 0x2B1F;
	public long m_areaid;
	public long m_numberid;
	byte[] m_msg = new byte[MAXMSGLEN];

	@Override
	public int write(Bostream bos) throws BiosException {
		// The size is the stream's growth, so it counts whatever the buffer write adds.
		int lStart = bos.length();
		bos.write((int) m_areaid);
		bos.write((int) m_numberid);
		bos.write(m_msg);

		return bos.length() - lStart;

	}

	@Override
	public short getXYID() {
		return XYID;
	}
}
