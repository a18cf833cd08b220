/*
 * Carries a client's lobby connection details for the PLAYERCONNECT command. write emits the
 * fields in a fixed order, followed by an md5 over a salt string, userid, nScreenH and identify,
 * and then mac. read calls reset, consumes the same order, recomputes that md5 and rejects the
 * record on a mismatch. The two methods must stay field-for-field in step.
 */
package lobby;

import java.util.Arrays;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.CAldaZa;
import library.socket.Sendable;

/**
 * <div>플레이어 접속 정보</div>
 * <div>전송 명령</div>
 * <div>-CMD : XY_LOBBY_CMDT_PLAYERCONNECT</div>
 * <div>클라이언트가 로비 서버에 접속할 경우에 사용하는 구조체로 사용자의 접속정보에 대해서</div>
 * <div>서버 측에서 사용 할 수 있게 된다.</div>
 * 
 */
public class PlayerConnect implements Sendable {
	/**
	 * getXYID returns this value as a short, so it must stay within short range; 10101 fits.
	 */
	public static final int XY_ID = Lobby.CMDT_PLAYERCONNECT;
	public static final int ANONYMITY =	0xff;
	public static final int GLOBAL_ANONYMITY = 0x03;
	
	public static final int WEB = 3;
	public static final int PC = 0x00;
	public static final int TV = 1;
	public static final int MOBILE = 2;
	/** Player ID Type */
	public static final int USERID = 0;
	public static final int PTID = 0x01;
	public static final int PTNUMID = 0x02;
	public static final int CT_LOGIN = 0;
	public static final int CT_LOGIN_LOCK = 1;
	public static final int CT_LOGIN_UNLOCK = 2;
	public static final int CT_LOGIN_PUBLIC_LOCK = 3;	//Guest용...

	/** Client operation system classification. */
	public static final int OS_WND_UNKNOWN = 0;
	public static final int OS_WND_95 = 10;
	public static final int OS_WND_98 = 20;
	public static final int OS_WND_ME = 30;
	public static final int OS_WND_NT_351 = 40;
	public static final int OS_WND_NT_40 = 50;
	public static final int OS_WND_2000 = 60;
	public static final int OS_WND_XP =	70;
	public static final int OS_WND_2003 = 80;
	public static final int OS_WND_VISTA = 90;
	public static final int OS_WND_SERVER_2008 = 92;
	/** window7 */
	public static final int OS_WND_7 = 94;
	public static final int OS_WND_SERVER_2008_R2 = 96;
	public static final int OS_WND_VISTA_PLUS = 100;
		
	public byte clienttype;
	public byte usertype;
	public int areaid;
	public int osver;
	public int userip;
	/** 사용자 ID */
	public byte[] userid = new byte[51];
	/** password */
	public byte[] pwd = new byte[21];
	public byte[] identify = new byte[201];
	public byte[] mac = new byte[101];
	/** 접속 형태 */
	public byte byConnectType;
	public int nAreaTypeID;
	/** 클라 스크린 가로 */
	public int nScreenW;
	/** 클라 스크린 세로 */
	public int nScreenH;
	/** 광고 ID */
	public int nAd;
	/** browser version */
	public int brver;
	public byte[] data = new byte[201];
	/** salt, userid, nScreenH, identify 에 대한 md5 값 */
	public byte[] md5 = new byte[16];		
	
	
	public PlayerConnect() {
		reset();
	}
	
	void reset() {
		clienttype = 0;
		usertype = 0;
		areaid = 0;
		osver = 0;
		userip = 0;		
		Arrays.fill(userid, (byte)0);
		Arrays.fill(pwd, (byte)0);
		Arrays.fill(identify, (byte)0);
		Arrays.fill(mac, (byte)0);
		Arrays.fill(data, (byte)0);
		
		byConnectType = 0;
		nAreaTypeID = 0;
		nScreenW = 0;
		nScreenH = 0;
		nAd = 0;
		
		Arrays.fill(md5, (byte)0);
	}	
	
	public void read(Bistream bis) throws BiosException {
		reset();
		
		clienttype = bis.readByte();
		usertype = bis.readByte();
		areaid = bis.readInt();
		bis.read(userid);
		bis.read(pwd);
		bis.read(identify);
		osver = bis.readInt();
		userip = bis.readInt();
		byConnectType = bis.readByte();
		nAreaTypeID = bis.readInt();
		nScreenW = bis.readInt();
		nScreenH = bis.readInt();
		nAd = bis.readInt();
		brver = bis.readInt();
		
		bis.read(data);		
		
		// The digest comes after the data block and is read raw before it is checked, so its
		// position must match write.
		bis.raw_read(md5, 0, md5.length);

		//---- check md5 --------------------------------	
		final byte[] md5data = new byte[300];
		// The digest input is rebuilt from the fields just read, in the same order write uses. Any
		// change to that order on either side makes every check fail.
		Arrays.fill(md5data, (byte)0);

		final Bostream bos = new Bostream();				
		bos.attach(md5data, md5data.length);
		bos.write("MD5_SALT_PLACEHOLDER".getBytes(), 0);
		bos.write(userid);
		bos.write(nScreenH);	// 스크린 height 도 md5 에 포함
		bos.write(identify);

		// If any hashed field differs from what the sender hashed, the digests differ and the read
		// aborts with BiosException.
		if (CAldaZa.md5check(md5, md5data, bos.length()) == false) {
			throw new BiosException("md5 is not correct.");
		}

		// mac 은 보내지 않는 클라이언트도 있으므로 남은 데이타가 있을 때만 읽는다
		if (bis.avail() > 0) {
			// mac is the last field, so it is read only when bytes remain; otherwise it stays
			// zeroed from reset.
			bis.read(mac);
		}
	}

	@Override
	public int write(Bostream bos) throws BiosException {
		// off marks where this record starts, so the return value counts only the bytes this call
		// appended, even if bos already held data.
		final int off = bos.length();
		
		bos.write(clienttype);
		bos.write(usertype);
		bos.write(areaid);
		bos.write(userid);
		bos.write(pwd);
		bos.write(identify);
		bos.write(osver);
		bos.write(userip);
		bos.write(byConnectType);
		bos.write(nAreaTypeID);
		bos.write(nScreenW);
		bos.write(nScreenH);
		bos.write(nAd);
		bos.write(brver);
		bos.write(data);
		//---- write md5 --------------------------------

		final byte[] md5data = new byte[300];
		final Bostream bos2 = new Bostream();
		bos2.attach(md5data, md5data.length);

		bos2.write("MD5_SALT_PLACEHOLDER".getBytes());
		bos2.write(userid);
		bos2.write(nScreenH);	// 스크린 height 도 md5 에 포함
		bos2.write(identify);

		// The digest covers exactly bos2.length() bytes of md5data, the same span that read passes
		// to the check.
		CAldaZa.md5Data(md5data, 0, bos2.length(), md5);

		// md5 is written raw between data and mac, which is where read expects it.
		bos.raw_write(md5, md5.length);
		bos.write(mac);

		return bos.length() - off;
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}	

}
