/*
 * Message for protocol id 2 carrying a single short, m_nActive, both sent and received; write
 * returns XY_ID, the same value getXYID gives.
 */
package protocal;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;
import library.socket.Receivable;
import library.socket.Sendable;

public class CheckAct implements Sendable, Receivable
{
    public static final int XY_ID = 2;

    public short m_nActive;

    public void reset()
    {
        m_nActive = 0;
    }

    @Override
    public void read(Bistream in) throws BiosException
    {
        m_nActive = in.readShort();
    }

    @Override
    public int write(Bostream out) throws BiosException
    {
        out.write(m_nActive);
        return XY_ID;
    }

    @Override
    public short getXYID()
    {
        return XY_ID;
    }
}
