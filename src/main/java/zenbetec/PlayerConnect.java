/*
 * Describes a player's login request and seals it with an MD5 digest. write() puts the fields on
 * the wire. It fills md5 from a fixed-size snapshot built by getClsData(), in which md5 is zero at
 * the time. check() does the reverse on a received instance: it saves the incoming digest, zeroes
 * md5, rebuilds the same snapshot and compares the two. Both sides depend on getClsData() laying
 * out the fields in the same order, so that order must not change.
 */
package zenbetec;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bostream;
import library.socket.CAldaZa;
import library.socket.Sendable;

public class PlayerConnect  implements Sendable
{
	/**
	 * Size of the snapshot buffer. With four-byte ints and two-byte shorts it is 12 + 51 + 21 + 16
	 * + 201 + 21 + 2 + 4 + 16 = 344, so adding a field means changing this value.
	 */
	public static final int CLS_Len	 = 344;
	public final static int XY_ID = 11001;
	
	/**
	 * The byte arrays keep fixed sizes, and getClsData() writes each one in full, so replacing an
	 * array with one of a different length changes the digest layout.
	 */
	public int	 		 numid = 0;
	public int 	 		 bAnonymity = 0;
	public int 	 		 brandid = 0;
	public byte []   	 customerid = new byte[51];
	public byte []   	 pswd = new byte[21];
	public byte []   	 md5 = new byte[16];
	
	public byte[]   	 sessionid = new byte[16];
	public byte[]		 identify = new byte[201];
	public byte[]		 nickname = new byte[21];
	
	public short		 clienttype = 0;
	public int		 osver     = 0;
	
	public final static int PC =0;
	public final static int TV =1;
	public final static int MOBILE =2;
	public final static int WEB =3;

	public void reset()
	{
		bAnonymity = 0;
		brandid    = 0;
		numid	   = 0;
		Arrays.fill(customerid, (byte)0);
		Arrays.fill(pswd, (byte)0);
		Arrays.fill(md5, (byte)0);
		Arrays.fill(sessionid, (byte)0);
		Arrays.fill(identify, (byte)0);
		Arrays.fill(nickname, (byte)0);
		clienttype = 0;
		osver = 0;
	}
	
	
	@Override
	public int write(Bostream out) throws BiosException
	{
		// Remembers the starting length so the method can return how many bytes this message
		// added.
		int off = out.length();
		
		out.write((byte)bAnonymity);	//匿名标志
		out.write(brandid);
		out.write(numid);
		out.write(customerid,0);
		out.write(pswd,0);
		out.raw_write(sessionid, 0, 16);
		
		// md5 is computed over the class data with the md5 field zeroed
		Arrays.fill(md5, (byte)0);
		byte[] tempData = getClsData();
		
		Arrays.fill(md5, (byte)0);
		// The digest is sent in the middle of the wire message, but it covers the snapshot layout,
		// not the wire bytes.
		CAldaZa.md5Data(tempData, 0, tempData.length, md5);
		out.raw_write(md5, 0, md5.length);
		out.write(identify);
		out.write(nickname);
		out.write((byte)clienttype);
		out.write(osver);
		return out.length() - off;  
	}

	/**
	 * Returns true only when the stored md5 matches a digest recomputed over the snapshot.
	 * Afterwards md5 stays zeroed, so a second call compares against zeros.
	 */
	public boolean check() 
	{
		boolean res = false;
		byte[] byEncryptData = new byte[16];
		
		// The incoming digest is copied out first, because the next step overwrites the field that
		// holds it.
		System.arraycopy(md5, 0, byEncryptData, 0, 16);

		Arrays.fill(md5, (byte)0);
		byte[] filterData = null;
		
		try {
			filterData = getClsData();
		} catch (BiosException e1) {
			e1.printStackTrace();
		}
		// If building the snapshot fails, the method returns false.
		if(filterData != null){
			res = CAldaZa.md5check(byEncryptData, filterData, filterData.length);		
		}

		return res;
	}
	
	/**
	 * Builds the digest input in field order, with md5 last. It differs from the wire order in
	 * write(), and both write() and check() zero md5 before calling it.
	 */
	public byte[] getClsData() throws BiosException
	{
		byte[] bt = new byte[CLS_Len];
		Bostream bus = new Bostream();
		bus.attach(bt, bt.length);
		bus.write(bAnonymity);	//匿名标志
		bus.write(brandid);
		bus.write(numid);
		bus.raw_write(customerid, 0, customerid.length);
		bus.raw_write(pswd, 0, pswd.length);
		bus.raw_write(sessionid, 0, sessionid.length);
		bus.raw_write(identify, 0, identify.length);
		bus.raw_write(nickname, 0, nickname.length);
		bus.write(clienttype);
		bus.write(osver);
		bus.raw_write(md5, 0, md5.length);
		return bt;
	}

	@Override
	public short getXYID() 
	{
		return (short)XY_ID;
	}

	
}
