/*
 * A TCP client that frames, encrypts and parses packets; subclasses supply OnReceivePacket and
 * OnSocketError. linkServer connects with a blocking timeout, then switches the channel to
 * non-blocking. setEncrypt must be called before traffic, since both sending and parsing use
 * encryptInstance. Each SocketUpdate sends at most one queued Sendable, then drains the channel
 * into m_RecvBuffer, and parseReadyPackets passes each complete frame on. A received frame is a
 * 2-byte little-endian payload length, a 2-byte packet ID, then the encrypted payload.
 */
package library.socket;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;

import library.io.BiosException;
import library.io.Bostream;

/**
 * Socket client using a SocketChannel
 */
public abstract class NSmartSocket {
	private static final int RECV_BUFFER_LEN = 20480;
	public static int MAX_CONNECT_TIMEOUT = 10000;
	private static int PACK_HEAD_LEN = 2;
	private static int PACK_XYID_LEN = 2;
	private static int PACK_BUFF_LEN = 16384;
	public long m_nConnectTimeInMil;

	boolean isConnected;
	private SocketChannel socketChannel = null;

	private ArrayList<Sendable> pkgQueue; // packages waiting to be sent
	/**
	 * The array bos is attached to, so _sendPackage can encrypt and send straight from it after
	 * serializing.
	 */
	private byte[] m_SendBuffer;
	private byte[] m_RecvByteArray;
	private ByteBuffer m_RecvBuf;
	private BufferBlock m_RecvBuffer;
	private CAldaZa encryptInstance;
	private Bostream bos;

	public NSmartSocket() {
		pkgQueue = new ArrayList<Sendable>();
		bos = new Bostream();
		m_SendBuffer = new byte[PACK_BUFF_LEN];
		bos.attach(m_SendBuffer, PACK_BUFF_LEN);
		m_RecvByteArray = new byte[RECV_BUFFER_LEN];
		m_RecvBuf = ByteBuffer.wrap(m_RecvByteArray);
		m_RecvBuffer = new BufferBlock();
		isConnected = false;
	}

	public void resetData() {
		pkgQueue.clear();
		bos.reset();
		m_RecvBuf.position(0);
		m_RecvBuffer.Clean();
	}

	public final boolean linkServer(String host, int port) {
		return linkServer(host, port, MAX_CONNECT_TIMEOUT);
	}

	public final boolean linkServer(String host, int port, int timeout) {
		isConnected = false;
		try {
			socketChannel = SocketChannel.open();
			SocketAddress addr = new InetSocketAddress(host, port);
			// The channel is still blocking here, so connect waits up to timeout; only afterwards
			// does the channel go non-blocking, so reads return 0 instead of waiting.
			socketChannel.socket().connect(addr, timeout);
			socketChannel.finishConnect();
			socketChannel.configureBlocking(false);

			m_nConnectTimeInMil = System.currentTimeMillis();
			isConnected = true;
			// Also discards any packages queued before this connection.
			resetData();
		} catch (IOException e) {
			this.closeSocket();
			e.printStackTrace();
		}
		return isConnected;
	}

	public final boolean isInConnect() {
		return isConnected;
	}

	public void closeSocket() {
		if (socketChannel != null) {
			try {
				socketChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socketChannel = null;
		}
		isConnected = false;
		resetData();
	}

	public void SocketUpdate() {
		if (isConnected == false)
			return;

		this.sendPakcagesInList();

		try {
			int size;
			int nRecvSize = 0;
			// The position is rewound each call, so at most RECV_BUFFER_LEN bytes are read per
			// update. When the buffer is full, read returns 0, ending the loop, and the rest waits
			// for the next call.
			m_RecvBuf.position(0);
			long timeNow = System.currentTimeMillis();
			while ((size = socketChannel.read(m_RecvBuf)) > 0)
				nRecvSize += size;
			long timeUsed = System.currentTimeMillis() - timeNow;
			System.out.println("recv time used " + timeUsed + " size = "
					+ nRecvSize);
			if (nRecvSize > 0) {
				m_RecvBuffer.Insert(m_RecvBuf.array(), nRecvSize);
				parseReadyPackets();
			}
			// A negative read means the peer closed, but bytes read before that are parsed first.
			if (size < 0) {
				closeSocket();
				OnSocketError();
			}
		} catch (IOException e) {
			e.printStackTrace();
			closeSocket();
			OnSocketError();
		}
	}

	private void parseReadyPackets() {
		int nBlockLeft;
		while (true) {
			nBlockLeft = m_RecvBuffer.GetBound();
			// All 4 header bytes must be present before the length and ID can be read.
			if (nBlockLeft < PACK_HEAD_LEN + PACK_XYID_LEN)
				break;
			// get headbyte
			byte[] lpszBlockPtr = m_RecvBuffer.Front();
			int nPackSize = (lpszBlockPtr[0] & 0xff)
					| ((lpszBlockPtr[1] & 0xff) << 8);
			int nPackID = (lpszBlockPtr[2] & 0xff)
					| ((lpszBlockPtr[3] & 0xff) << 8);

			nBlockLeft -= (PACK_HEAD_LEN + PACK_XYID_LEN);

			// A partial payload stays buffered. For example, with 10 bytes held and nPackSize 8, 6
			// payload bytes are left, which is fewer than 8, so parsing stops until more bytes
			// arrive.
			if (nBlockLeft < nPackSize)
				break;

			if (nPackSize > 0) {
				// Decrypts in place. Shift then overwrites this array, so OnReceivePacket must
				// copy any bytes it keeps.
				encryptInstance.decrypt(lpszBlockPtr, 4, nPackSize,
						lpszBlockPtr, 4);
				OnReceivePacket(nPackID, lpszBlockPtr, 4, nPackSize);
			}
			// A zero-length packet is consumed without a callback.
			m_RecvBuffer.Shift(PACK_HEAD_LEN + PACK_XYID_LEN + nPackSize);
		}
	}

	public final void setEncrypt(CAldaZa instance) {
		encryptInstance = instance;
	}

	public final CAldaZa getEncrypt() {
		return encryptInstance;
	}

	public final void sendPackage(Sendable pkg) {
		// The only synchronized state, so other threads may queue packages while SocketUpdate
		// runs.
		synchronized (pkgQueue) {
			pkgQueue.add(pkg);
		}
	}

	private void sendPakcagesInList() {
		Sendable comPkg = null;
		synchronized (pkgQueue) {
			if (pkgQueue.size() > 0) {
				comPkg = pkgQueue.get(0);
				pkgQueue.remove(0);
			}
		}
		if (comPkg != null) {
			this._sendPackage(comPkg);
		}
	}

	private void _sendPackage(Sendable pkg) {
		bos.reset();
		int nHeadSize = 0;
		try {
			// Writes a zero length as a placeholder, then after serializing seeks back and
			// overwrites it. For example, a 10-byte payload gives a total of 14, so the header
			// holds 14 - 4 = 10.
			bos.write((short) nHeadSize);
			bos.write(pkg.getXYID());
			pkg.write(bos);
			nHeadSize = bos.length();
			bos.seekp(0, 0);
			bos.write((short) (nHeadSize - PACK_HEAD_LEN - PACK_XYID_LEN));
			if (nHeadSize - PACK_HEAD_LEN - PACK_XYID_LEN > 0)
				encryptInstance.encrypt(m_SendBuffer, PACK_HEAD_LEN
						+ PACK_XYID_LEN, nHeadSize - PACK_HEAD_LEN
						- PACK_XYID_LEN, m_SendBuffer, PACK_HEAD_LEN
						+ PACK_XYID_LEN);

			ByteBuffer buf = ByteBuffer.wrap(m_SendBuffer, 0, nHeadSize);
			// A non-blocking write may send only part of the buffer, so it loops until all
			// nHeadSize bytes are out.
			while (buf.hasRemaining())
				socketChannel.write(buf);
		} catch (BiosException e) {
			e.printStackTrace();
		} catch (SocketException e) {
			e.printStackTrace();
			OnSocketError();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public abstract void OnReceivePacket(int nPackID, byte[] lpBytes,
			int offset, int size);

	public abstract void OnSocketError();
}
