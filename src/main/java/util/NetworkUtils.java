/*
 * Network helpers: resolving a host name to an address string, and hashing a string's UTF-8 bytes
 * into MD5 text through CAldaZa.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import library.socket.CAldaZa;

public class NetworkUtils {

	public static String getIPAddressForHostName(String domainName) {
		// Stays null when resolution fails for any reason, since every throwable is caught.
		String ip = null;
		InetAddress address;
		try {
			address = InetAddress.getByName(domainName);
			ip = address.getHostAddress();
		} catch (UnknownHostException e) {
		} catch (Throwable e) {
		}
		return ip;
	}
	
    /**
     * md5
     */
    public static String md5(String str) {
        byte[] temp_in = null;
		try {
			temp_in = str.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        byte[] out = new byte[16];
        // The digest is 16 bytes; CAldaZa turns it into text.
        CAldaZa.md5Data(temp_in, 0, temp_in.length, out);
        String md5text = CAldaZa.getMD5Text(out);
        return md5text;
    }
    
    
}
