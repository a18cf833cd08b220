/*
 * Carries a lobby response with a result flag and three integer values, and moves it to and from a
 * binary stream in one fixed field order. The constructor resets every field to zero.
 */
package lobby;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class RespGetPropsAttrs {
	public static final int XY_ID = 10108;
	public int flag;//结果标志
	public static final int SUCCESS = 0;//成功
	public static final int DBCONNNOTFIND = 1;//数据库连接错误
	public static final int NETBUSY = 8;//网络不稳定，请稍候再试
	public static final int DBERR = 9;//数据库错误
	public int yuanbao;//台币
	public int charm;//魅力值 int类型
	public int contribution;//贡献值
	
	public RespGetPropsAttrs() {
		reset();
	}
	
	public void reset() {
		flag = 0;
		yuanbao = 0;
		charm = 0;
		contribution = 0;
	}
	
	public void write(Bostream bos) throws BiosException {
		bos.write(flag);
		bos.write(yuanbao);
		bos.write(charm);
		bos.write(contribution);
	}

	/**
	 * Reads the four ints in the exact order write emits them; changing the order on either side
	 * misaligns every field after it.
	 */
	public void read(Bistream bis) throws BiosException {
		flag = bis.readInt();
		yuanbao = bis.readInt();
		charm = bis.readInt();
		contribution = bis.readInt();
	}

	public int getXYID() {
		return XY_ID;
	}

}
