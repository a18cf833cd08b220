/*
 * Frames outgoing packages and writes them to a socket output stream through one reusable buffer.
 * Each frame holds a short body length, the package's short XYID, and then the body the package
 * writes. The body is encrypted in place by the owning socket's encryptor. run polls a queue every
 * 80 ms for packages to send, while pushPackageToQueque sends at once on the caller's thread.
 * close ends the loop and closes the stream.
 */
package library.socket;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;

import library.io.BiosException;
import library.io.Bostream;

public class SendThread implements Runnable
{
	private static final long SLEEP_SECOND = 80;

	private static int PACK_BUFF_LEN = 16 * 1024;
	private static int PACK_HEAD_LEN = 2;
	private static int PACK_XYID_LEN = 2;

	private Bostream bos;
	private OutputStream out;
	private byte[] m_SendBuffer;
	private ArrayList<Sendable> pkgQueue;
	private boolean isLive;
	private SmartSocket mSocket;

	public SendThread(OutputStream _out, SmartSocket _socket)
	{
		out = _out;
		mSocket = _socket;
		m_SendBuffer = new byte[PACK_BUFF_LEN];
		bos = new Bostream();
		bos.attach(m_SendBuffer, PACK_BUFF_LEN);
		pkgQueue = new ArrayList<Sendable>();
		isLive = true;
	}

	public void setBufferSize(int len)
	{
		PACK_BUFF_LEN = len;
	}

	public void setHeadSize(int len)
	{
		PACK_HEAD_LEN = len;
	}

	public void setXYIDSize(int len)
	{
		PACK_XYID_LEN = len;
	}

	@Override
	public void run()
	{
		while (isLive) {
			Sendable comPkg = null;
			synchronized (pkgQueue) {
				if (pkgQueue.size() > 0) {
					comPkg = pkgQueue.get(0);
					pkgQueue.remove(0);
				}
			}

			if (comPkg != null) {
				sendPackage(comPkg);
			}

			try {
				Thread.sleep(SLEEP_SECOND);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		System.out.println("send thread termitated!");
	}

	/**
	 * Writes the package at once on the calling thread; nothing is added to pkgQueue here.
	 */
	public void pushPackageToQueque(Sendable pkg)
	{
		sendPackage(pkg);
	}

	public void sendPackage(Sendable pkg)
	{
		bos.reset();
		int nHeadSize = 0;
		try {
			bos.write((short) nHeadSize);
			bos.write(pkg.getXYID());
			pkg.write(bos);

			nHeadSize = bos.length();
			bos.seekp(0, 0);
			// Overwrites the placeholder with the body length: a 10-byte body with the default
			// sizes of 2 gives nHeadSize 14 and a length field of 10.
			bos.write((short) (nHeadSize - PACK_HEAD_LEN - PACK_XYID_LEN));

			if (nHeadSize - PACK_HEAD_LEN - PACK_XYID_LEN > 0) {
				// Encrypts only the body, in place, and leaves the length and XYID readable; an
				// empty body is skipped.
				mSocket.getEncrypt().encrypt(m_SendBuffer, PACK_HEAD_LEN + PACK_XYID_LEN,
						nHeadSize - PACK_HEAD_LEN - PACK_XYID_LEN, m_SendBuffer, PACK_HEAD_LEN + PACK_XYID_LEN);
			}
			out.write(m_SendBuffer, 0, nHeadSize);
			out.flush();
		}
		catch (BiosException e) {
			e.printStackTrace();
		}
		catch (SocketException e) {
			e.printStackTrace();
			// Only socket failures reach OnSocketError; SocketException is caught before its
			// superclass IOException, which is only logged.
			mSocket.OnSocketError();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void close()
	{
		isLive = false;
		pkgQueue.clear();
		pkgQueue = null;
		try {
			if (null != out) {
				out.close();
				out = null;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
