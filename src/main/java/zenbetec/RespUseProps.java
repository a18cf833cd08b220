/*
 * Server result for using a prop: a status byte, the prop ID, the count, the currency spent and a
 * fixed 501-byte parameter block.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.socket.Receivable;

/**
 * 使用道具的服务器返回
 */
public class RespUseProps implements Receivable {
	public static final short XY_ID = Short.parseShort("2B2D", 16);

	/**
	 * These codes are the possible values of flag. Zero is success, and the rest name the failure.
	 */
	public static final short SUCCESS = 0;
	public static final short DBCONNNOTFIND  = 1;
	public static final short ERRPROPSID  = 2;
	public static final short NOENOUGHPROPS  = 3;
	public static final short PRICEIDERR = 4;
	public static final short YBDBCONNNOTFIND = 5;
	public static final short  NOENOUGHYB = 6;
	public static final short PARAMERR = 7; // 参数错误
	public static final short PROPSSCPTERR = 8; // props->PropsScpt 错误
	public static final short PPIDERR = 9; // Propid值错误(小于0之类的)
	public static final short DBERR = 10;

	public byte flag;
	public int propsid;
	public int count;
	public int useyb;
	/**
	 * The buffer is allocated once and overwritten on every read.
	 */
	public byte[] param = new byte[501];

	@Override
	public void read(Bistream bis) throws BiosException {
		flag = bis.readByte();
		propsid = bis.readInt();
		count = bis.readInt();
		useyb = bis.readInt();
		// The parameter block is the last field, read straight into the fixed buffer.
		bis.read(param);
	}

	@Override
	public short getXYID() {
		return XY_ID;
	}
}
