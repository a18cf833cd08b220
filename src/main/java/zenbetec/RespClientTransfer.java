/*
 * Relays client-to-client data as a status flag, an int that tells the receiving client what the
 * data is for, and an optional message box. Reading and writing use the same field order.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

import protocal.MsgBox;

/**
 * 客户端与客户端通信数据转发 数据：flag byte 0成功，1数据无效
 */
public class RespClientTransfer {
	public static final int XY_ID = 0x2B23;
	public static final int SUCCEED = 0;
	public static final int SHOW_MESSAGE = 1;
	public byte flag;
	public int infotype; // 信息标识,主要用于客户端之间约定信息.也就是用于表明这次信息目的是什么.
	MsgBox msgbox = new MsgBox();

	public void reset() {
		flag = 0; // 0成功,1数据无效
		this.infotype = 0;
		msgbox.reset();
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.flag);
		bos.write(this.infotype);
		// The message box is on the wire only when flag is SHOW_MESSAGE (1). Read and write must
		// test the same condition, or the stream falls out of step.
		if (this.flag == SHOW_MESSAGE) {
			this.msgbox.write(bos);
		}
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		this.flag = bis.readByte(); // 0成功,1数据无效
		this.infotype = bis.readInt(); // 信息标识,主要用于客户端之间约定信息.也就是用于表明这次信息目的是什么.
		if (this.flag == SHOW_MESSAGE) {
			this.msgbox.read(bis);
			// The box is tagged with this response's ID, so whoever shows it can tell which reply
			// it came from.
			this.msgbox.setXYID(XY_ID);
		}
	}
}
