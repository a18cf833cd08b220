/*
 * Length-prefixed key with id 12: one length byte followed by that many key bytes, held in a
 * 32-byte buffer.
 */
package aldaZa;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespKey {
	public static final int XY_ID = 12;

	public int m_len1;
	public byte[] m_key = new byte[32];

	public RespKey() {
		reset();
	}

	public void reset() {
		m_len1 = 0;
		Arrays.fill(m_key, (byte) 0);
	}

	public void write(Bostream bos) throws BiosException {
		bos.write((byte) m_len1);
		if (m_len1 > m_key.length) {
			throw new BiosException("keys too long");
		}
		bos.raw_write(m_key, 0, m_len1);
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		// The length is read as unsigned, so it is 0 to 255. The check below rejects anything over
		// 32, such as a length of 40, before raw_read could run past the buffer.
		m_len1 = bis.readUnsignedByte();
		if (m_len1 > m_key.length) {
			throw new BiosException("keys too long");
		}
		bis.raw_read(m_key, 0, m_len1);
	}
}
