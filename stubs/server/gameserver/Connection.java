package gameserver;

import aldaZa.ReqKey;
import aldaZa.RespKey;

import constant.Define;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;

import library.io.Bios;
import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.CAldaZa;

import protocal.CheckAct;
import protocal.MsgBox;
import protocal.Protocal;

/**
 * Part of the stand-in game server (see GameServer): one client's socket, framed as library/socket frames
 * it ([u16 body length][u16 id][body], the body encrypted with CAldaZa). Answers the key exchange (ReqKey
 * -> RespKey, then the new key both ways) and the CheckAct heartbeat; other messages go to onPacket. The
 * server never closes a client: the client's receive thread would spin on the end of the stream.
 */
abstract class Connection implements Runnable
{
	interface Body
	{
		void write(Bostream bos) throws BiosException;
	}

	static final SecureRandom random = new SecureRandom();

	final GameServer server;
	private final Socket socket;
	private final OutputStream out;
	private final CAldaZa cipher = new CAldaZa();
	private final byte[] buffer = new byte[Protocal.PROTOCOL_MAXSIZE];
	private final Bostream bos = new Bostream();
	private boolean isKeyed;

	Connection(GameServer server, Socket socket) throws IOException
	{
		this.server = server;
		this.socket = socket;
		out = socket.getOutputStream();
	}

	abstract void onPacket(int xyid, Bistream bis) throws BiosException;

	/** The client closed its socket. */
	abstract void closed();

	@Override
	public void run()
	{
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] head = new byte[4];
			while (true) {
				in.readFully(head);
				int len = (head[0] & 0xff) | ((head[1] & 0xff) << 8);
				int xyid = (head[2] & 0xff) | ((head[3] & 0xff) << 8);
				byte[] body = new byte[len];
				in.readFully(body);
				if (len > 0) {
					cipher.decrypt(body, 0, len, body, 0);
				}
				Bistream bis = new Bistream(body, len);
				try {
					onFrame(xyid, bis);
				} catch (BiosException e) {
					System.out.println("game server: bad message " + xyid + ": " + e.getMessage());
				}
			}
		} catch (IOException e) {
			// the client closed the link
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
			closed();
		}
	}

	private void onFrame(int xyid, Bistream bis) throws BiosException
	{
		switch (xyid) {
		case ReqKey.XY_ID:
			RespKey key = new RespKey();
			key.m_len1 = key.m_key.length;
			random.nextBytes(key.m_key);
			synchronized (this) {
				send(RespKey.XY_ID, key::write);
				cipher.setAesKey(key.m_key, 0, key.m_len1);
				isKeyed = true;
			}
			break;
		case CheckAct.XY_ID:
			// answered once keyed: the client sends its first heartbeat as it links, while it resets its cipher
			CheckAct act = new CheckAct();
			act.read(bis);
			if (isKeyed) {
				send(CheckAct.XY_ID, act::write);
			}
			break;
		default:
			onPacket(xyid, bis);
		}
	}

	synchronized void send(int xyid, Body body)
	{
		if (socket.isClosed()) {
			return;
		}
		try {
			bos.attach(buffer, buffer.length);
			bos.write((short) 0);
			bos.write((short) xyid);
			body.write(bos);
			int len = bos.length() - 4;
			bos.seekp(0, Bios.seek_beg);
			bos.write((short) len);
			if (len > 0) {
				cipher.encrypt(buffer, 4, len, buffer, 4);
			}
			out.write(buffer, 0, len + 4);
			out.flush();
		} catch (BiosException | IOException e) {
			System.out.println("game server: cannot send " + xyid + ": " + e);
		}
	}

	static MsgBox msgBox(String text)
	{
		MsgBox box = new MsgBox();
		box.reset();
		Define.string2Byte(text, box.m_szText);
		return box;
	}

	/** A session id: 16 printable bytes, so it also survives the length-prefixed fields. */
	static String newSession()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			sb.append(Integer.toHexString(random.nextInt(16)));
		}
		return sb.toString();
	}
}
