/*
 * Answers the client version check with a flag byte and the current version int. For flags 1–3 it
 * adds an embedded MsgBox, which read() and write() handle only in those cases. Both sides must
 * therefore take the same branch on m_flag before the body.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

// 回应小厅的版本和dll版本检查
public class RespCheckClientVer {
	public static final int XY_ID = Protocal.CMDT_RESPCHECKCLIENTVER;
	public static final int SUCCESS = 0;
	public static final int SHOW_MESSAGE_OK = 1;
	public static final int SHOW_MESSAGE_MUSTUPDATE = 2;
	public static final int SHOW_MESSAGE_OLDSVR = 3;

	public RespCheckClientVer() {
		reset();
	}

	public void reset() {
		m_flag = 0;
		m_nowVersion = 0;
		msgbox.reset();
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		m_flag = bis.readByte();
		m_nowVersion = bis.readInt();
		// Flags 1, 2 and 3 carry a box; SUCCESS (0) or any other value ends the message after
		// m_nowVersion. For example, flag 2 reads the box and flag 4 does not. After reading, the
		// box takes this message's XY_ID.
		if (m_flag == SHOW_MESSAGE_OK || m_flag == SHOW_MESSAGE_MUSTUPDATE || m_flag == SHOW_MESSAGE_OLDSVR) {
			msgbox.read(bis);
			msgbox.setXYID(XY_ID);
		}
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(m_flag);
		bos.write(m_nowVersion);
		if (m_flag == SHOW_MESSAGE_OK || m_flag == SHOW_MESSAGE_MUSTUPDATE || m_flag == SHOW_MESSAGE_OLDSVR) {
			msgbox.write(bos);
		}

	}

	public byte m_flag;
	// m_flag for version, <=0为无错误，>0为有错误需要显示的类型
	public int m_nowVersion; // 发送当前用的dll版本号给客户端
	public MsgBox msgbox = new MsgBox();
}
