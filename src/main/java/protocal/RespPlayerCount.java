/*
 * Reports per-server player counts for one game: a game ID, an entry count, then that many (server
 * ID, count) pairs. The pairs live in a fixed array of 2000 preallocated entries that is reused
 * across reads.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespPlayerCount {
	public static final int XY_ID = Protocal.CMDT_RESPPLAYERCOUNT;
	public static final int MAX_SIZE = 2000;

	/**
	 * All MAX_SIZE entries are created up front, so reset() and read() can set fields without
	 * allocating or null checks.
	 */
	public RespPlayerCount() {
		for (int i = 0; i < MAX_SIZE; ++i) {
			m_pc[i] = new PlayerCount();
		}
	}

	public void reset() {
		m_gameid = 0;
		m_size = 0;
		for (int i = 0; i < MAX_SIZE; ++i) {
			m_pc[i].count = 0;
			m_pc[i].serverid = 0;
		}

	}

	public void read(Bistream bis) throws BiosException {
		reset();
		m_gameid = bis.readShort();
		m_size = bis.readShort();
		// The check rejects counts of 2001 and up. A negative short passes it, but then the loop
		// reads nothing. Entries past m_size keep the zeros reset() gave them.
		if (m_size > MAX_SIZE) throw new BiosException(m_size + ">" + MAX_SIZE + " m_size too long");
		for (int i = 0; i < m_size; i++) {
			m_pc[i].serverid = bis.readShort();
			// Read as unsigned, so count holds 0–255 rather than -128–127.
			m_pc[i].count = bis.readUnsignedByte();
		}

	}

	public void write(Bostream bos) throws BiosException {
		bos.write(m_gameid);
		bos.write(m_size);
		for (int i = 0; i < m_size; i++) {
			bos.write(m_pc[i].serverid);
			// This writes the count as a single byte, matching the 1 unsigned byte that read()
			// consumes per count.
			bos.write((byte) m_pc[i].count);
		}

	}

	short m_gameid;
	short m_size;

	class PlayerCount
	{
		short serverid;
		int count;
	}

	PlayerCount[] m_pc = new PlayerCount[MAX_SIZE];
}
