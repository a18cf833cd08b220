package library.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 增强套接字类
 */
public abstract class SmartSocket
{
	/**
	 * Packages are written inline; no send thread is started.
	 */
	public static final boolean INVOKE_SEND_THREAD = false; // 使用推包发送线程

	public static int MAX_CONNECT_TIMEOUT = 10 * 1000; // 连接超时时间

	public long m_nConnectTimeInMil; // 创建连接时间

	protected Socket mSocket = null;

	// 接收发送线程
	private SendThread sendThread = null;
	private RecvThread recvThread = null;

	// 加密算法
	private CAldaZa encryptInstance = null;

	/**
	 * Needs a successful linkServer first; otherwise sendThread is null and this throws. The size
	 * is static in SendThread, so it reaches only send threads created later.
	 */
	public void setSendBufferSize(int len)
	{
		sendThread.setBufferSize(len);
	}

	public void setHeadSize(int len)
	{
		sendThread.setHeadSize(len);
	}

	public void setXYIDSize(int len)
	{
		sendThread.setXYIDSize(len);
	}

	/**
	 * Changes the static default for every SmartSocket.
	 */
	public void setTimeOut(int ms)
	{
		SmartSocket.MAX_CONNECT_TIMEOUT = ms;
	}

	/**
	 * Silently drops the package when not connected. Synchronized: the game sends from its GL thread
	 * (heartbeat, table) and its network threads, through one send buffer.
	 */
	public final synchronized void sendPackage(Sendable pkg)
	{
		if (null != sendThread) {
			sendThread.pushPackageToQueque(pkg);
		}
	}

	public final void setEncrypt(CAldaZa instance)
	{
		encryptInstance = instance;
	}

	public final CAldaZa getEncrypt()
	{
		return encryptInstance;
	}

	/**
	 * 通过套接字收到包后执行此函数,该函数会传入解析后的数据给子类
	 * 
	 * @param xyid
	 *            包头
	 * @param buffer
	 *            字节流数据
	 * @param offset
	 *            偏移量
	 * @param length
	 *            包长度
	 */
	public abstract void OnReceivePacket(int xyid, byte[] buffer, int offset, int length);

	/**
	 * 套接字连接错误时会调用此函数执行处理,如果调此方法子类注意重新开线程并且延迟重连
	 */
	public abstract void OnSocketError();

	/*
	 * 更新socket数据,可由子类重写
	 */
	protected void SocketUpdate() {};

	/**
	 * 检测是否已连接
	 * 
	 * @return
	 */
	public boolean isInConnect()
	{
		// Reports only that a socket object exists, not that the peer is still reachable.
		if (mSocket == null) {
			return false;
		}
		return true;
	}

	/**
	 * 连接服务器,使用MAX_CONNECT_TIMEOUT作为超时时间
	 * 
	 * @param server
	 *            服务器ip
	 * @param port
	 *            服务器端口
	 * @return
	 */
	public final boolean linkServer(String server, int port)
	{
		return linkServer(server, port, MAX_CONNECT_TIMEOUT);
	}

	/**
	 * 连接服务器
	 * 
	 * @param server
	 *            服务器ip
	 * @param port
	 *            服务器端口
	 * @param MAX_CONNECT_TIMEOUT
	 *            超时时间
	 * @return
	 */
	public final boolean linkServer(String server, int port, int MAX_CONNECT_TIMEOUT)
	{
		try {
			mSocket = new Socket();
			mSocket.connect(new InetSocketAddress(server, port), MAX_CONNECT_TIMEOUT);
			InputStream in = mSocket.getInputStream( );
			OutputStream out = mSocket.getOutputStream( );
			// The send thread is built but never started; sendPackage writes through it directly.
			sendThread = new SendThread(out, this);
			recvThread = new RecvThread(in, this);
			Thread t2 = new Thread(recvThread);
			// Daemon, so the receive thread does not keep the process alive.
			t2.setDaemon(true);
			t2.start( );
			m_nConnectTimeInMil = System.currentTimeMillis( );
		}
		catch (Exception e) {
			// Failure clears half-built state, so isInConnect reports false afterwards.
			System.out.println("connect sever error " + server + ":" + port);
			closeSocket( );
			e.printStackTrace( );
			return false;
		}

		return true;
	}

	/**
	 * 断开套接字连接并释放相关数据. Synchronized like sendPackage: a network thread may close while the
	 * GL thread sends.
	 */
	public synchronized void closeSocket()
	{
		// Senders go first so nothing writes to a socket being closed.
		if (sendThread != null) {
			sendThread.close( );
			sendThread = null;
		}

		if (recvThread != null) {
			recvThread.close( );
			recvThread = null;
		}

		if (mSocket != null) {
			try {
				mSocket.close( );
			}
			catch (IOException e) {
				e.printStackTrace( );
			}
			mSocket = null;
		}
	}
}
