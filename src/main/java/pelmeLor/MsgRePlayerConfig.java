/*
 * Reconfiguration message 1054, sent and received with the same layout: base point index, out-card
 * time index, max level as a long, and a reconfig kind int. write returns 20 and sizeof gives 20,
 * which is 4 + 4 + 8 + 4 bytes.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**
游戏配置类型*/
public class MsgRePlayerConfig implements Receivable,Sendable
{
	public static final int RECONFIG_OK = 0; 
	public static final int RECONFIG_ACCEPT = 1; 
	public static final int XY_ID=1054;
	
	public int m_iBasePointIndex;
	public int m_iOutCardTimeIndex;
	public long   m_iMaxLevel;
	public int m_iReConfigKind;
	
	@Override
	public void read(Bistream bis) throws BiosException {
		m_iBasePointIndex=bis.readInt();
		m_iOutCardTimeIndex=bis.readInt();
		m_iMaxLevel=bis.readLong();
		m_iReConfigKind=bis.readInt();
	}

	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(m_iBasePointIndex);
		bos.write(m_iOutCardTimeIndex);
		bos.write(m_iMaxLevel);
		bos.write(m_iReConfigKind);
		return 20;
	}

	@Override
	public short getXYID() {
		return MsgRePlayerConfig.XY_ID;
	}
	public static int sizeof(){
		return 20;
	}
}
