/*
 * Single-byte start-game signal that tells the room owner whether the game can start.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

/**
 * 准备开始游戏命令，由状态决定xy格式，如果是选场开始,即xy控制房主看到能否开始
 * 
 * 
 */
public class StartGame {
	public static final int XY_ID = 0x2B05;
	public byte m_CanStart;

	public void reset() {
		this.m_CanStart = 0;
	}

	public void write(Bostream bos) throws BiosException {
		bos.write(this.m_CanStart);
	}

	public void read(Bistream bis) throws BiosException {
		reset();
		this.m_CanStart = bis.readByte();
	}

}
