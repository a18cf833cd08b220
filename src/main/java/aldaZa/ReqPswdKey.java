/*
 * Carries a fixed 8-byte client key tagged with id 13. The key is copied raw to and from the
 * streams with no length prefix, so both sides must agree on exactly 8 bytes.
 */
package aldaZa;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ReqPswdKey {
	public static final int CLIENT_KEY_LEN = 8;
	public static final int XY_ID = 13;

	public byte[] m_clientKey = new byte[CLIENT_KEY_LEN];

	public ReqPswdKey() {
		reset();
	}

	public void reset() {
		Arrays.fill(m_clientKey, (byte) 0);
	}

	public void write(Bostream bos) throws BiosException {
		bos.raw_write(m_clientKey, CLIENT_KEY_LEN);
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		bis.raw_read(m_clientKey, CLIENT_KEY_LEN);
	}

}
