package constant;

import java.net.InetSocketAddress;
import java.net.Socket;

import util.NetworkUtils;

/**
 * Picks an access address: the first of the domains (';'-separated) or, failing them, of the
 * optional hosts that resolves and takes a connection on the port.
 */
public abstract class IPHelper {

	/**
	 * Connect timeout in ms per host. For example, two domains and three optional hosts that all
	 * resolve but time out take up to 15 s.
	 */
	private static final int CONNECT_TIMEOUT = 3000;

	protected abstract int getPort();

	protected abstract String getDomain();

	protected abstract String[] getOptionalIps();

	/**
	 * Null when none answers.
	 */
	public String getIpByDomain() {
		// The domains are all tried first; the optional hosts are tried only when none of them
		// connects.
		String ip = getReachableIp(getDomain().split(";"));
		// This blocks on DNS and sockets, so it must not run on the Android UI thread.
		return ip != null ? ip : getReachableIp(getOptionalIps());
	}

	private String getReachableIp(String[] hosts) {
		for (String host : hosts) {
			String ip = NetworkUtils.getIPAddressForHostName(host.trim());
			if (ip == null)
				continue;
			Socket socket = new Socket();
			try {
				// This only probes reachability: the socket is closed in finally even after a
				// successful connect.
				socket.connect(new InetSocketAddress(ip, getPort()), CONNECT_TIMEOUT);
				return ip;
			} catch (Exception e) {
			} finally {
				try {
					socket.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
