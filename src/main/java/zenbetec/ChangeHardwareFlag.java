/*
 * Carries a hardware bit mask for message 11044: the HF_ flags combine by OR, reset clears the
 * mask to HF_NONE, and read and write move it as one int.
 */
package zenbetec;

import library.io.BiosException;
import library.io.Bistream;
import library.io.Bostream;

public class ChangeHardwareFlag
{
    // constant definition
    public static final int XY_ID = 11044;

    // Hardware flag
    public static final int HF_NONE = 0x0000;
    /**
     * Each flag is a single bit, so camera plus microphone gives 0x0003.
     */
    public static final int HF_CAMERA = 0x0001;
    public static final int HF_MICROPHONE = 0x0002;
    public static final int HF_JOYPAD = 0x0004;

    // data member
    public int m_hardwareflag;

    // constructor
    ChangeHardwareFlag()
    {
        reset();
    }

    public void reset()
    {
        m_hardwareflag = HF_NONE;
    }

    public void write(Bostream bos) throws BiosException
    {
        bos.write(m_hardwareflag);
    }

    public void read(Bistream bis) throws BiosException
    {
        reset();
        m_hardwareflag = bis.readInt();
    }
}
