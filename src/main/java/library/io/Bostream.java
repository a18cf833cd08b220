package library.io;

import java.io.UnsupportedEncodingException;

/**
 * The Bostream class is designed to store binary values in a device in char controlled sequence
 *
 * this tools does not provides bigendian/littleendian reversal.
 *
 *
 */
public class Bostream extends Bios{
    /**
     * Default Constructor - creates a null streaming device. specifying the data later will be needed
     */
    public Bostream() {
        super();
        m_mode = Bios.mode_out;
    }

    /**
     * creates an ostream on a byte array
     * @param data the output byte array where the structured data is stored
     * @param nLength the length of the data associated to the Bostream
     */
    public Bostream(byte [] data, int nLength  ) {
        super(data,nLength,Bios.mode_out);
    }

    /**
     * Moves the output position in the device
     * @param _offset the position in the device
     * @param seekmode indicates the tool used to move efficiently : Bostream.seek_beg, Bostream.seek_cur, Bostream.seek_end
     * @throws BiosException
     */
    public final void seekp(int _offset, int seekmode) throws BiosException{

        switch(seekmode) {
        // Same rules as Bistream.seekg: seek_beg counts from index 0, and an out-of-range position
        // throws after pcurr has already moved.
        case Bios.seek_beg: pcurr = 0    +_offset; break;
        case Bios.seek_cur: pcurr+=_offset;        break;
        case Bios.seek_end: pcurr = pend+_offset; break;

        }

        if(this.avail() < 0 || this.avail() > pend)
            throw new BiosException(this.avail()+" : bostream overflow");


    }

    /**
     * Moves the output position in the device relative to the current position
     * @param _offset the relative position in the device
     * @throws BiosException
     */
    public final void seekp(int _offset) throws BiosException{
        seekp(_offset,Bios.seek_cur);
    }

    /**
     * returns the writting cursor to the beginning of the device (using Bios.pbase)
     *
     * */
    public final void reset(){
        // Returns to pbase, not to index 0, so a stream attached at an offset rewinds to that
        // offset.
        pcurr = pbase;
    }

    /**
     * writes a string according to C convention : a char(byte) literal 0'\0' indicates the end of the string
     *
     * only usefull when interraed with C program/libraries
     * @param p the string to write
     * @throws BiosException
     */
    public final void writecstring(byte [] p) throws BiosException {
        writecstring(p,0);
    }

    /**
     * writes a string according to C convention : a char(byte) literal 0'\0' indicates the end of the string
     *
     * only usefull when interraed with C program/libraries
     * @param p the string to write
     * @param offset the position in the input string commence reading
     * @throws BiosException
     * @note the read string is scanned upto finding a 0 char literal. if no 0 is found then all the string is read
     *
     */
    public final void writecstring(byte [] p, int offset) throws BiosException {
        // The string stops at the first zero byte, or at the end of the array if there is none. An
        // empty string still writes its terminator.
        int len = p.length-offset;
        for(int i=offset;i < p.length;++i)
        {
            if(p[i] == 0){
                len = i-offset;
                break;
            }
        }
        // The +1 reserves room for the terminating zero, so the check passes only if the whole
        // string fits.
        if(avail() < len+1) throw new BiosException(len+">"+avail()+" : bostream overflow");
        if(len > 0) System.arraycopy(p, offset, data, pcurr, len);
        pcurr+=len;
        data[pcurr] = 0;
        pcurr+=1;
    }

    /**
     * writes one 8bit value and increments the current storage position
     * @param b the value to write
     * @throws BiosException
     */
    public final void write(byte b ) throws BiosException {

        if(this.avail() < 1) throw new BiosException("1>"+this.avail()+" : bostream overflow");
        data[pcurr] = b;
        pcurr+=1;
    }

    /**
     * writes one 16bit value and increments the current storage position
     * @param s the value to write
     * @throws BiosException
     */
    public final void write(short s) throws BiosException {

        if(this.avail() < 2) throw new BiosException("2>"+this.avail()+" : bostream overflow");
        // Little-endian, the same order the Bistream read methods expect: low byte first.
        data[pcurr]   =  (byte)( s&0x000000ff);
        data[pcurr+1] =  (byte)((s>>8)&0x000000ff);
        pcurr+=2;
    }

    /**
     * writes one 32bit value and increments the current storage position
     * @param n the value to write
     * @throws BiosException
     */
    public final void write(int n) throws BiosException {

        if(this.avail() < 4) throw new BiosException("4>"+this.avail()+" : bostream overflow");
        data[pcurr]   =  (byte)( n&0x000000ff);
        data[pcurr+1] =  (byte)((n>>8)&0x000000ff);
        data[pcurr+2] =  (byte)((n>>16)&0x000000ff);
        data[pcurr+3] =  (byte)((n>>24)&0x000000ff);
        pcurr+=4;
    }

    /**
     * writes one 64bit value and increments the current storage position
     * @param n the value to write
     * @throws BiosException
     */
    public final void write(long n) throws BiosException {

        if(this.avail() < 8) throw new BiosException("8>"+this.avail()+" : bostream overflow");
        data[pcurr]   =  (byte)( n&0x000000ff);
        data[pcurr+1] =  (byte)((n>>8)&0x000000ffL);
        data[pcurr+2] =  (byte)((n>>16)&0x000000ffL);
        data[pcurr+3] =  (byte)((n>>24)&0x000000ffL);
        data[pcurr+4] =  (byte)((n>>32)&0x000000ffL);
        data[pcurr+5] =  (byte)((n>>40)&0x000000ffL);
        data[pcurr+6] =  (byte)((n>>48)&0x000000ffL);
        data[pcurr+7] =  (byte)((n>>56)&0x000000ffL);
        pcurr+=8;
    }

    /**
     * writes one 32bit value and increments the current storage position
     * @param f the value to write
     * @throws BiosException
     */
    public final void write(float f) throws BiosException {
        // The raw bit pattern is written, so NaN payloads survive a round trip through readFloat.
        int n = Float.floatToIntBits(f);
        write(n);
    }

    /**
     * writes one 64bit value and increments the current storage position
     * @param d the value to write
     * @throws BiosException
     */
    public final void write(double d) throws BiosException {
        long n = Double.doubleToLongBits(d);
        write(n);
    }

    /**
     * writes one 8bit value and increments the current storage position
     * @param b the value to write
     * @throws BiosException
     */
    public final void write(boolean b) throws BiosException {

        if(this.avail() < 1) throw new BiosException("1>"+this.avail()+" : bostream overflow");
        // true is stored as 1 and false as 0.
        data[pcurr] = (byte)(!b?0:1);
        pcurr+=1;
    }
    /**
     * store the file using the given  encoding method
     * @param text the string to write
     * @param encoding the encoding used put in the file
     * @throws UnsupportedEncodingException
     * @throws BiosException
     */
    public final void writeString(String text, String encoding) throws UnsupportedEncodingException, BiosException {
        // The encoded bytes stop at the first zero byte, so an encoding that produces zero bytes
        // (UTF-16, for example) truncates the string.
        byte [] array = text.getBytes(encoding);
        this.write(array, 0);
    }


    /**
     * writes a byte array
     * @param array the byte array to store
     * @throws BiosException if the avail() remaining space is not enuf
     */
    public final void write(byte [] array) throws BiosException {
        this.write(array,0);
    }

    /**
     * writes the contet of the byte array  in the internal buffer
     * @param array the array to put in the internal buffer
     * @param offset the position in this external byte array where compiling will be made
     * @throws BiosException
     */
    public final void write(byte [] array, int offset) throws BiosException {
        // Only the bytes before the first zero are stored, and no terminator is written; the
        // length prefix marks the end instead.
        int len = array.length-offset;
        for(int i=offset;i < array.length;++i)
        {
            if(array[i] == 0){
                len = i-offset;
                break;
            }
        }
        // The 0xFF and 0xFFFF values are reserved as escape markers, which is why the thresholds
        // are 255 and 65534 rather than the full byte and short ranges.
        if(len  <255) write((byte)len);
        else {
            if(len  < 65534)
            {
                write((byte)0xff);
                // Lengths 255..65533 are cast to short; the reader masks the value back to
                // unsigned, so 40000 survives the round trip.
                write((short)(len));
            }
            else{
                // The prefix writes can succeed and the payload then fail for lack of space,
                // leaving a length with no data behind it.
                write((byte)0xff);
                write((short)0xffff);
                write(len);
            }

        }
        this.raw_write(array,offset,len);

    }


    /**
     * writes a byte array to the streaming device
     * @param p the array where the data
     * @param len the number of bytes to copy
     * @throws BiosException
     */
    public final void raw_write(byte [] p, int len) throws BiosException{
        this.raw_write(p,0,len);
    }

    /**
     * writes a byte array to the streaming device
     * <p>IMPORTANT WARNING : it should only be used if the associated STORAGE OPERATION has stored raw binary data
     * with NO REORDERING WHATSOEVER of the data bytes
     * @param p the array where the data
     * @param offset the place in the storage area where the data will be stored
     * @param len the length of the data to copy
     * @throws BiosException
     */
    public final void raw_write(byte [] p, int offset,int len) throws BiosException{

        if(len > 0)
        {
            // Throws before copying anything, so a failed write leaves both pcurr and data
            // unchanged.
            if(this.avail() < len) throw new BiosException(len+">"+this.avail()+" : bostream overflow");
            System.arraycopy(p, offset, data, pcurr, len);
            pcurr+=len;
        }
    }
}
