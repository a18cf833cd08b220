/*
 * Length-prefixed server key with id 14: one length byte, then up to 24 key bytes kept in a fixed
 * buffer.
 */
package aldaZa;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespPswdKey {
	public static final int XY_ID = 14;

	public byte m_len;
	public byte[] m_serverKey = new byte[24];

	public RespPswdKey() {
		reset();
	}

	public void reset() {
		m_len = 0;
		Arrays.fill(m_serverKey, (byte) 0);
	}

	public void write(Bostream bos) throws BiosException {
		if (m_len > m_serverKey.length) {
			throw new BiosException("pasdkey too long");
		}
		bos.write(m_len);
		bos.raw_write(m_serverKey, m_len);
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		// The length is read as a signed byte and may not exceed the 24-byte buffer. reset has
		// already zeroed the buffer, so a short key leaves zeros after its last byte.
		m_len = bis.readByte();
		if (m_len > m_serverKey.length) {
			throw new BiosException("pasdkey too long");
		}
		bis.raw_read(m_serverKey, 0, m_len);
	}
}
