/*
 * Reads bytes from a socket input stream in a loop, appends them to a BufferBlock and cuts
 * complete packets out of it. Each packet is a 2-byte little-endian body length, a 2-byte
 * little-endian id, then the body, which is decrypted in place and passed to the owning
 * SmartSocket. close ends the loop by clearing isLive and closing the stream.
 */
package library.socket;

import java.io.IOException;
import java.io.InputStream;

public class RecvThread implements Runnable {

	private static final int RECV_BUFFER_LEN = 20480;
	private static final int PACK_HEAD_LEN = 2;
	private static final int PACK_XYID_LEN = 2;

	public static final long SLEEP_SECOND = 50;

	private boolean isLive;
	private SmartSocket mSocket;
	private byte[] szRecvBuffer;
	private InputStream in;
	private BufferBlock m_RecvBuffer;

	public RecvThread(InputStream _in, SmartSocket _socket) {
		in = _in;
		mSocket = _socket;
		isLive = true;
		szRecvBuffer = new byte[RECV_BUFFER_LEN];
		m_RecvBuffer = new BufferBlock();
	}

	private void parseReadyPackets() {
		int nBlockLeft;
		while (true) {
			nBlockLeft = m_RecvBuffer.GetBound();
			if (nBlockLeft < PACK_HEAD_LEN + PACK_XYID_LEN)
				break;
			// get headbyte
			byte[] lpszBlockPtr = m_RecvBuffer.Front();
			int nPackSize = (lpszBlockPtr[0] & 0xff)
					| ((lpszBlockPtr[1] & 0xff) << 8);
			int nPackID = (lpszBlockPtr[2] & 0xff)
					| ((lpszBlockPtr[3] & 0xff) << 8);

			nBlockLeft -= (PACK_HEAD_LEN + PACK_XYID_LEN);

			// A partial body stays buffered until later reads bring the rest; a length of 10 with
			// 8 body bytes present waits.
			if (nBlockLeft < nPackSize)
				break;

			if (nPackSize > 0) {
				mSocket.getEncrypt().decrypt(lpszBlockPtr, 4, nPackSize,
						lpszBlockPtr, 4);
			}
			mSocket.OnReceivePacket(nPackID, lpszBlockPtr, 4, nPackSize);
			// Drops header and body (4+10=14 bytes for a 10-byte body) so the next packet starts
			// at Front.
			m_RecvBuffer.Shift(PACK_HEAD_LEN + PACK_XYID_LEN + nPackSize);
		}
	}

	@Override
	public void run() {
		while (isLive) {
			int nRecvSize = 0;
			try {
				nRecvSize = in.read(szRecvBuffer);
			} catch (Exception e) {
				// A failed read (a reset or dropped link) ends the loop; a link still live reports it.
				if (isLive)
					mSocket.OnSocketError();
				break;
			}
			if (!isLive) {
				break;
			}
			// read returns -1 at end of stream; the loop stops without reporting an error.
			if (nRecvSize < 0) {
				isLive = false;
				break;
			}
			if (nRecvSize > 0) {
				m_RecvBuffer.Insert(szRecvBuffer, nRecvSize);

				parseReadyPackets();

			}

		}
	}

	public void close() {
		isLive = false;
		try {
			if (in != null) {
				in.close();
				in = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
