/*
 * Tests a SmartSocket client against a loopback ServerSocket that plays the peer. Each test links
 * a Client that queues received bodies and counts error callbacks, then drives the peer side by
 * exchanging one request and one reply, closing normally, or resetting the link. The test observes
 * results through the queue, the error count, or the receive thread's isLive field, which it reads
 * by reflection.
 */
package library.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import library.io.Bistream;
import library.io.Bostream;
import lobby.ReqCheckVersion;
import lobby.RespCheckVersion;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The frame the log-in and game jobs rest on: u16 length, u16 id, body encrypted with CAldaZa. */
public class SmartSocketWireTest
{
	static class Client extends SmartSocket
	{
		/**
		 * Holds pairs of packet id and body. The queue holds four entries, and add throws once
		 * four are waiting unpolled.
		 */
		final BlockingQueue<Object[]> received = new ArrayBlockingQueue<Object[]>(4);

		@Override
		public void OnReceivePacket(int xyid, byte[] buffer, int offset, int length)
		{
			// Copies only the slice from offset to offset+length, so the stored body stands alone
			// from the caller's buffer.
			byte[] body = new byte[length];
			System.arraycopy(buffer, offset, body, 0, length);
			received.add(new Object[] { xyid, body });
		}

		/**
		 * Volatile so the test thread's polling loop reads the latest count.
		 */
		volatile int errors;

		@Override
		public void OnSocketError()
		{
			errors++;
		}
	}

	private static Client linkTo(ServerSocket server)
	{
		Client client = new Client();
		client.setEncrypt(new CAldaZa());
		assertTrue(client.linkServer("127.0.0.1", server.getLocalPort()));
		return client;
	}

	@Test
	public void clientFrameReachesServerAndReplyReachesOnReceivePacket() throws Exception
	{
		// Port 0 picks a free port, the backlog is one, and the server binds to loopback only.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Client client = linkTo(server);
			try (Socket peer = server.accept()) {
				ReqCheckVersion req = new ReqCheckVersion();
				req.areaid = 7;
				req.areatypeid = 2;
				req.version = 311;
				client.sendPackage(req);

				DataInputStream in = new DataInputStream(peer.getInputStream());
				byte[] head = new byte[4];
				in.readFully(head);
				// The header is little-endian. A length of 12 arrives as bytes 0x0C, 0x00.
				int length = (head[0] & 0xff) | ((head[1] & 0xff) << 8);
				int id = (head[2] & 0xff) | ((head[3] & 0xff) << 8);
				// 12 covers the three ints in the body and excludes the 4-byte header.
				assertEquals(12, length);
				assertEquals(ReqCheckVersion.XY_ID, id);
				byte[] body = new byte[length];
				in.readFully(body);
				byte[] plain = new CAldaZa().decrypt(body, 0, length);
				Bistream bis = new Bistream(plain, length);
				assertEquals(7, bis.readInt());
				assertEquals(2, bis.readInt());
				assertEquals(311, bis.readInt());

				RespCheckVersion resp = new RespCheckVersion();
				resp.flag = RespCheckVersion.FLAG_MUSTUPDATE;
				resp.curversion = 312;
				byte[] out = new byte[64];
				Bostream bos = new Bostream();
				bos.attach(out, out.length);
				// The header declares an 8-byte body, the same length used when the queued body is
				// read back.
				bos.write((short) 8);
				bos.write(resp.getXYID());
				resp.write(bos);
				// Encrypts in place only bytes 4 to 11, leaving the header in plain form.
				new CAldaZa().encrypt(out, 4, 8, out, 4);
				OutputStream os = peer.getOutputStream();
				os.write(out, 0, 12);
				os.flush();

				// poll returns null after 5 seconds, and the test then fails on got[0].
				Object[] got = client.received.poll(5, TimeUnit.SECONDS);
				assertEquals(RespCheckVersion.XY_ID, got[0]);
				RespCheckVersion back = new RespCheckVersion();
				back.read(new Bistream((byte[]) got[1], 8));
				assertEquals(RespCheckVersion.FLAG_MUSTUPDATE, back.flag);
				assertEquals(312, back.curversion);
			}
			finally {
				client.closeSocket();
			}
		}
	}

	@Test
	public void aPeerThatClosesEndsTheReceiveLoop() throws Exception
	{
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Client client = linkTo(server);
			RecvThread recv = ReflectionHelpers.getField(client, "recvThread");
			server.accept().close();
			// Waits up to 250 × 20 ms, which is 5 seconds, for the receive loop to stop.
			for (int i = 0; i < 250 && (boolean) ReflectionHelpers.getField(recv, "isLive"); i++) {
				Thread.sleep(20);
			}
			assertFalse((boolean) ReflectionHelpers.getField(recv, "isLive"));
			client.closeSocket();
		}
	}

	@Test
	public void aResetLinkIsReportedAndEndsTheReceiveLoop() throws Exception
	{
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Client client = linkTo(server);
			Socket peer = server.accept();
			// A linger time of zero makes close send a reset instead of a normal end of stream.
			peer.setSoLinger(true, 0);
			peer.close();
			for (int i = 0; i < 250 && client.errors == 0; i++) {
				Thread.sleep(20);
			}
			// The extra pause lets a second report arrive before the count must be exactly one.
			Thread.sleep(100);
			assertEquals(1, client.errors);
			client.closeSocket();
		}
	}
}
