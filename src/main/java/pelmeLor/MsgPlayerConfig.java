/*
 * Game configuration message 1053, both sent and received. It carries a base point index with
 * three base point choices, an out-card time index with three time choices, a max level, a config
 * status and a config people value. write and read walk the fields in the same order, so one
 * side's output parses on the other. copy pulls another instance's values into this one element by
 * element and keeps this object's own arrays, so lpMsg must be non-null with at least three
 * entries in each array.
 */
package pelmeLor;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

/**1053*/
public class MsgPlayerConfig implements Receivable,Sendable {
	public static final int CONFIG_NOCONFIG=0;
	public static final int CONFIG_CONFIGING=1;
	public static final int CONFIG_CONFIG=2;
	public static final int XY_ID=1053;
	
	public int 	m_iBasePointIndex;
	public long   m_iBasePoint[];
	
	public int 	 m_iOutCardTimeIndex;
	public long   m_iOutCardTime[];
	
	public long   m_iMaxLevel;
	
	public int  m_nConfigStatus;
	public int  m_iConfigPeople;
	
	public MsgPlayerConfig()
	{
		m_iBasePoint=new long[3];
		m_iOutCardTime=new long[3];
	}
	
	@Override
	public int write(Bostream bos) throws BiosException {
		bos.write(m_iBasePointIndex);
		bos.write(m_iBasePoint[0]);
		bos.write(m_iBasePoint[1]);
		bos.write(m_iBasePoint[2]);
		
		bos.write(m_iOutCardTimeIndex);
		bos.write(m_iOutCardTime[0]);
		bos.write(m_iOutCardTime[1]);
		bos.write(m_iOutCardTime[2]);
		
		bos.write(m_iMaxLevel);
		
		bos.write(m_nConfigStatus);
		bos.write(m_iConfigPeople);
		// 72 bytes: an int and three longs for each choice group (28 + 28), the long max level
		// (8), and the two trailing ints (8).
		return 72;
	}

	@Override
	public void read(Bistream bis) throws BiosException {
		m_iBasePointIndex=bis.readInt();
		m_iBasePoint[0]=bis.readLong();
		m_iBasePoint[1]=bis.readLong();
		m_iBasePoint[2]=bis.readLong();
		
		m_iOutCardTimeIndex=bis.readInt();
		m_iOutCardTime[0]=bis.readLong();
		m_iOutCardTime[1]=bis.readLong();
		m_iOutCardTime[2]=bis.readLong();
		
		m_iMaxLevel=bis.readLong();
		m_nConfigStatus=bis.readInt();
		m_iConfigPeople=bis.readInt();
	}

	@Override
	public short getXYID() {
		
		return XY_ID;
	}
	public void copy(MsgPlayerConfig lpMsg){
		m_iBasePointIndex=(((lpMsg.m_iBasePointIndex)));
		m_iBasePoint[0]=(((lpMsg.m_iBasePoint[0])));
		m_iBasePoint[1]=(((lpMsg.m_iBasePoint[1])));
		m_iBasePoint[2]=(((lpMsg.m_iBasePoint[2])));
		
		m_iOutCardTimeIndex=(((lpMsg.m_iOutCardTimeIndex)));
		m_iOutCardTime[0]=(((lpMsg.m_iOutCardTime[0])));
		m_iOutCardTime[1]=(((lpMsg.m_iOutCardTime[1])));
		m_iOutCardTime[2]=(((lpMsg.m_iOutCardTime[2])));
		
		m_iMaxLevel=(((lpMsg.m_iMaxLevel)));
		
		m_nConfigStatus=(((lpMsg.m_nConfigStatus)));
		m_iConfigPeople=(((lpMsg.m_iConfigPeople)));
	}
}
