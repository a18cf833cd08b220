/*
 * Holds a growable byte array. Bytes [0, m_nBound) are live data and m_nLimit is the allocated
 * capacity. Insert and InsertRawArray append at m_nBound and grow the array through IncLimit when
 * it is short. Shift drops consumed bytes from the front and slides the rest down, so a reader
 * always parses from Front() at index 0.
 */
package library.socket;

/**
 * Used to receive package on runtime<br>
 * 
 */
public class BufferBlock  {
	private static final int t_nBlockLength = 1024;

	// data
	public byte [ ]        m_lpData = null;

	// limit
	public int m_nLimit = 0;

	// bound
	public int m_nBound   = 0;

	public final void dispose() {
		if ( m_lpData != null ) {
			m_lpData = null;
		}

		m_nBound = 0;
		m_nLimit = 0;
	}

	public final byte [ ] Front() {
		return m_lpData;
	}

	/**
	 * Appends a frame: a 4-byte header holding the low 16 bits of size and then of nPackID, each
	 * low byte first, followed by size bytes from lpBytes. It returns size + 4.
	 */
	public final int InsertRawArray(int nPackID, byte [ ] lpBytes, int offset, int size ) {
		int nSize = size + 4;

		int nRemain =  m_nLimit - m_nBound;
		if ( nSize > nRemain ) {
			// Grows in whole 1024-byte blocks. For example, with size 100 and an empty block,
			// nSize is 104 and remain is 0, so the increase is (104/1024 + 1) * 1024 = 1024.
			int nIncSize = ( ( nSize - nRemain ) / t_nBlockLength + 1 ) * t_nBlockLength;

			if ( nIncSize < nSize ) {
				nIncSize = nSize;
			}

			if ( ( IncLimit(nIncSize) ) == 0 ) {
				return 0;
			}
		}

		m_lpData[m_nBound] = (byte)(size & 0xff);
		m_lpData[m_nBound + 1] = (byte)((size >> 8) & 0xff);
		m_lpData[m_nBound + 2] = (byte)(nPackID & 0xff);
		m_lpData[m_nBound + 3] = (byte)((nPackID >> 8) & 0xff);

		System.arraycopy(lpBytes, offset, m_lpData, m_nBound + 4, size);

		m_nBound += nSize;

		return nSize;
	}


	/**
	 * Unlike InsertRawArray, this always copies from index 0 of lpBytes and adds no header.
	 */
	public final int Insert(byte [ ] lpBytes,int nSize ) {
		int nRemain =  m_nLimit - m_nBound;
		if ( nSize > nRemain ) {
			int nIncSize = ( ( nSize - nRemain ) / t_nBlockLength + 1 ) * t_nBlockLength;

			if ( nIncSize < nSize ) {
				nIncSize = nSize;
			}

			if ( ( IncLimit(nIncSize) ) == 0 ) {
				nSize = 0;
				return nSize;
			}
		}
		{
			System.arraycopy(lpBytes, 0 , m_lpData, m_nBound, nSize);
			m_nBound += nSize;
		}
		return ( nSize );
	}

	public final int Shift(int nSize ) {
		int i = 0;

		if ( nSize != 0 ) {
			// Asking for more than is held empties the block; there is nothing left to move, so no
			// copy is needed.
			if ( nSize > m_nBound ) {
				nSize = m_nBound;
			} else {
				System.arraycopy(m_lpData, nSize, m_lpData, 0, m_nBound - nSize);
			}

			m_nBound -= nSize;
			i = nSize;
		}

		return i;
	}

	public final int Clean() {
		m_nBound = 0;
		return m_nBound;
	}

	public final int GetBound() {
		return m_nBound;
	}

	public final int GetLimit() {
		return m_nLimit;
	}

	/**
	 * Reallocates to the new total and copies the old live bytes. Earlier Front() references
	 * therefore go stale after any insert that grows the block.
	 */
	public final int IncLimit(int nSize) {
		if ( m_lpData == null ) {
			m_nLimit = nSize;
			m_lpData = new byte[m_nLimit];
		} else{
			m_nLimit += nSize ;
			byte [ ] temp = new byte[m_nLimit];
			System.arraycopy(m_lpData, 0, temp, 0, m_nLimit - nSize);
			m_lpData = null;
			m_lpData = temp;
		}

		if ( m_lpData == null ) {
			return m_nLimit = 0;
		}

		return m_nLimit;
	}
}
