/*
 * Sends the limits a player sets on who may sit with them. write() puts out the mask, a fixed
 * 20-byte password, a zero short, the numeric limits, and then the name and rule encoded in GBK.
 */
package zenbetec;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.Sendable;

public class PlayerSet implements Sendable {
	public final static int XY_ID = 11022;

	public String m_name = "";
	public String m_rule = "";
	private byte[] m_nameid = new byte[51];
	private byte[] m_ruleid = new byte[51];
	public byte[] m_passwdid = new byte[20];
	/**
	 * Bit mask of the PS_* flags. Each flag is a distinct power of two, so they can be combined: a
	 * password limit plus a net-speed limit is 2 | 4 = 6.
	 */
	public short mask;
	public int netSpeed;

	public int maxescape;
	public long minscore;
	public long maxscore;
	public long minrich;
	public long maxrich;

	public final static int PS_IP_LIMIT = 1;
	public final static int PS_PASSWD_LIMIT = 2;
	public final static int PS_NETSPEED_LIMIT = 4;
	public final static int PS_ESCAPE_LIMIT = 8;
	public final static int PS_MINSCORE_LIMIT = 16;
	public final static int PS_MAXSCORE_LIMIT = 32;
	public final static int PS_MINRICH_LIMIT = 64;
	public final static int PS_MAXRICH_LIMIT = 128;

	public void reset() {
		m_name = "";
		m_rule = "";
		Arrays.fill(m_nameid, (byte) 0);
		Arrays.fill(m_ruleid, (byte) 0);
		Arrays.fill(m_passwdid, (byte) 0);
		mask = 0;
		netSpeed = 0;
		maxescape = 0;
		minscore = 0;
		maxscore = 0;
		minrich = 0;
		maxrich = 0;
	}

	@Override
	public int write(Bostream bos) throws BiosException {
		int off = bos.length();

		bos.write(mask);

		// Exactly 20 bytes, with no length prefix. The zero short that follows keeps the numeric
		// fields at the positions the reader expects.
		bos.raw_write(m_passwdid, 20);
		bos.write((short) 0);

		bos.write(netSpeed);
		bos.write(maxescape);
		bos.write(minscore);
		bos.write(maxscore);
		bos.write(minrich);
		bos.write(maxrich);
		try {
			// Replaces the 51-byte buffer with the encoded bytes, so the array length afterwards
			// follows the name. If GBK is not available, the previous bytes are sent instead.
			m_nameid = m_name.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		bos.write(m_nameid);

		// The rule is sent in GBK like the name; if that charset is missing, the previous bytes
		// are sent instead.
		try {
			m_ruleid = m_rule.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		bos.write(m_ruleid);

		System.out.println("m_passwdid --> " + m_passwdid);
		System.out.println("m_name --> " + m_name);
		System.out.println("m_ruleid --> " + m_rule);

		// Returns the number of bytes this message added to the stream.
		return bos.length() - off;
	}

	@Override
	public short getXYID() {
		return (short) XY_ID;
	}
}
