package library.io;

/**
 * This class defines a very peculiar character controlled sequential access bidirectional storage/streaming facility
 * The stream is controlled by the following pointers :
 * <ul>
 *  <li> pbase, indicating where the string starts in the device
 *  <li> pcurr, indicating where we are in the device
 *  <li> pend , indicating the end of the string in the device
 * </ul>
 */
public class Bios {
    /**
     * Seek origin constants; the seek methods ignore any other value and leave pcurr unchanged.
     */
    public static final int seek_beg = 0; /**< indicates the seek is performed with starting point the begining of the string */
    public static final int seek_cur = 1; /**< indicates the seek is performed with starting point is the current position */
    public static final int seek_end = 2; /**< indicates the seek is performed with starting point is the end of the string */
    public static final int mode_in  = 1; /**< used for Bistream - do not use directly */
    public static final int mode_out = 2; /**< used for Bostream - do not use directly */

    protected int     pbase;   /**< indicates where the string starts in the device */
    protected int     pcurr;   /**< indicates where we are in the device            */
    protected int     pend;    /**< indicates the end of the string in the device   */
    protected int     m_mode;  /**< used by descendent to enable only read or write some movement commands  */
    protected byte [] data;    /**< the byte stream used as storage                 */

    /**
     * Default Constructor - creates a null streaming device. specifying the data later will be needed
     */
    public Bios() {
        pbase = 0;
        pcurr = 0;
        pend = 0;
        m_mode = 0;
        this.data = null;
    }

    /**
     * creates an istream or an ostream on a byte array
     * @param rdata the back store of the bistream/bostream
     * @param nLength the length of the data associated to the Bistream
     * @param mode can be Bios.mode_in or Bios.mode_out
     */
    public Bios(byte [] rdata, int nLength, int mode) {
        // The array is held by reference, not copied, so writes through a Bostream show up in the
        // caller's array.
        data = rdata;
        pend = nLength;
        pbase = 0;
        pcurr = 0;
        m_mode = mode;
    }

    /**
     * Attaches the Bios to a byte array indicating where we read/write and the length of this byte array
     * @param rdata the back store of the bistream/bostream
     * @param nLength the length of the data associated to the Bistream
     */
    public void attach(byte [] rdata, int nLength) {
        pbase = 0;
        pcurr = 0;
        data = rdata;
        pend = nLength;
    }

    /**
     * Attaches the Bios to a byte array indicating where we start reading/writing
     * @param rdata the back store of the bistream/bostream
     * @param offset the position in the byte array where reading/writing starts
     * @param nLength the length of the data associated to the Bistream
     */
    public void attach(byte [] rdata, int offset, int nLength) {
        pbase = offset;
        pcurr = offset;
        data = rdata;
        // pend is absolute in the array: offset 4 with nLength 10 gives pbase 4, pcurr 4, pend 14,
        // so avail() is 10.
        pend = nLength+offset;
    }

    /**
     * Detaches the Bios the from byte array bie resetting the ponters to 0 and setting the byte array reference to null
     */
    public void detach() {
        pbase = 0;
        pcurr = 0;
        pend = 0;
        data = null;
    }

    /**
     * @return the number of bytes available
     */
    public int avail() {
        // Goes negative once pcurr passes pend; the read and write guards compare this value, so a
        // negative result makes every fixed-size read or write throw.
        return pend - pcurr;
    }

    /**
     * @return the current length of the string in the character controlled device
     */
    public int length() {
        // Counts bytes consumed or produced since pbase, so after reset() on a Bostream this
        // returns 0.
        return pcurr - pbase;
    }
}
