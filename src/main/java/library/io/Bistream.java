package library.io;

import java.io.UnsupportedEncodingException;

/**
 * The Bistream class is designed to read binary values from a device in char controlled sequence
 *
 * This tool is meant to help constructing and interpreting sequences of binary data<br>
 * This tools does not provides bigendian/littleendian reversal.
 *
 */

public class Bistream extends Bios{

    /**
     * Default Constructor - creates a null streaming device. specifying the data later will be needed
     */
    public Bistream() {
        super();
        m_mode = Bios.mode_in;
    }

    /**
     * creates an istream on a byte array
     * @param data the back store of the bistream/bostream
     * @param nLength the length of the data associated to the Bistream
     */
    public Bistream(byte [] data,int nLength ) {
        super(data,nLength,Bios.mode_in);
    }


    /**
     * Moves the input position in the device
     * @param _offset the position in the device
     * @param seekmode indicates the tool used to move efficiently : Bostream.seek_beg, Bostream.seek_cur, Bostream.seek_end
     * @throws BiosException
     */
    public final void seekg(int _offset, int seekmode) throws BiosException{

        switch(seekmode) {
        // seek_beg counts from array index 0, not from pbase, so it is relative to pbase only when
        // pbase is 0.
        case Bios.seek_beg: pcurr = 0    +_offset; break;
        case Bios.seek_cur: pcurr+=_offset;        break;
        case Bios.seek_end: pcurr = pend+_offset; break;

        }

        // Rejects a position past pend (avail negative) or below index 0 (avail above pend); pcurr
        // has already moved when this throws.
        if(this.avail() < 0 || this.avail() > pend)
            throw new BiosException(this.avail()+" : bostream overflow");


    }


    /**
     * Moves the input position in the device relative to the current position
     * @param _offset the relative position in the device
     *
     * @throws BiosException
     */
    public final void seekg(int _offset) throws BiosException{
        seekg(_offset,Bios.seek_cur);
    }


    /**
     * Reads a input string according to C convention : a char(byte)literal 0'\0' indicates the end of the string
     *
     * only usefull when interraced with C program/libraries
     * @param p the byte array where the result is stored
     * @param maxsize the maximum number of characters scanned (1+<string length by the way... We also read the endmark)
     * @throws BiosException
     * @note if maxsize is achieved with no Zero character encounterd then an exeption is thrown
     */
    public final void readcstring(byte [] p,int maxsize) throws BiosException {
        readcstring(p,0,maxsize);
    }

    /**
     * Reads a input string according to C convention : a char(byte) literal 0'\0' indicates the end of the string
     *
     * only usefull when interaced with C program/libraries
     * @param p the byte array where the result is stored
     * @param offset indicates where to put the data
     * @param maxsize the maximum number of characters scanned  1+<string length by the way... We also read the endmark)
     * @throws BiosException
     * @note if maxsize is achieved with no Zero character encountered then an exeption is thrown
     *
     */
    public final void readcstring(byte [] p, int offset,int maxsize) throws BiosException {
        // Scans at most maxsize bytes and never past pend, so a missing terminator cannot read
        // outside the stream.
        int currsize = Math.min(pend-pcurr, maxsize);
        int len = -1;
        int i;

        for(i = 0; i < currsize; ++i){
            if(data[pcurr+i] == 0){
                len = i;
                break;
            }
        }
        // No zero was found: if maxsize bounded the scan the string is too long, otherwise the
        // stream ran out first.
        if(len < 0) {
            if(this.avail() >= maxsize)
                throw new BiosException("bistream string too long");
            else
                throw new BiosException("bistream reach end");
        }

        // copy the string together with its terminating zero
        System.arraycopy(data, pcurr, p, offset,len+1);
        // Skips the terminator as well, so the next read starts just after the zero byte.
        pcurr+=len+1;
    }



    /**
     * Reads one byte (char literal) without incrementing the current storage position
     * @return the read char literal
     * @throws BiosException
     */
    public final int peek() throws BiosException{
        int ret;
        if(this.avail() < 1)
            throw new BiosException(this.avail()+" : bostream overflow");
        // The byte is sign-extended: a stored 0xFF peeks as -1, not 255.
        ret = data[pcurr];
        return ret;
    }

    /**
     * reads one 8bit value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final byte readByte() throws BiosException {
        int b;
        if(this.avail() < 1)
            throw new BiosException(this.avail()+" < 1 : bostream overflow");
        b=data[pcurr];
        pcurr++;
        return (byte)b;
    }

    /**
     * reads one 16bit value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final short readShort() throws BiosException {
        if(this.avail() < 2)
            throw new BiosException(this.avail()+" < 2 : bostream overflow");
        // Little-endian: bytes 0x34 then 0x12 give 0x1234. The mask on the high byte drops the
        // sign extension before the cast back to short.
        short n = (short)((data[pcurr]&0x00ff) | ((data[pcurr+1]<<8)&0x0000ff00));
        pcurr+=2;
        return n;
    }

    /**
     * reads one 8bit value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final short readUnsignedByte() throws BiosException {
        if(this.avail() < 1)
            throw new BiosException(this.avail()+" < 1 : bostream overflow");
        short b = (short)(data[pcurr]&0x000000ff);
        pcurr++;
        return b;
    }


    /**
     * reads one 16bit unsigned value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final int readUnsignedShort() throws BiosException {
        if(this.avail() < 2)
            throw new BiosException(this.avail()+" < 2 : bostream overflow");

        // Masking each byte keeps the result in 0..65535; bytes 0xFF 0xFF give 65535, not -1.
        int n = ((((int)data[pcurr])&0x000000ff) | ((((int)data[pcurr+1])<<8)&0x0000ff00));
        pcurr+=2;
        return 0x0000ffff&n;
    }

    /**
     * reads one 32bit value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final long readUnsignedInt() throws BiosException {
        if(this.avail() < 4)
            throw new BiosException(this.avail()+" < 4 : bostream overflow");

        int n = (data[pcurr]&0x000000ff) | ((data[pcurr+1]<<8)&0x0000ff00) | ((data[pcurr+2]<<16)&0x00ff0000) | ((data[pcurr+3]<<24)&0xff000000);
        pcurr+=4;
        // Widening to long and masking keeps the full unsigned range: bytes FF FF FF FF give
        // 4294967295, not -1.
        long tn = (0x00000000ffffffffL&(long)n);
        return tn;
    }


    /**
     * reads one 32bit signed value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final int readInt() throws BiosException {
        if(this.avail() <4)
            throw new BiosException(this.avail()+" < 4 : bostream overflow");
        int n = (data[pcurr]&0x000000ff) | ((data[pcurr+1]<<8)&0x0000ff00) | ((data[pcurr+2]<<16)&0x00ff0000) | ((data[pcurr+3]<<24)&0xff000000);
        pcurr+=4;
        return n;
    }

    /**
     * reads one 64bit signed value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final long readLong() throws BiosException {
        if(this.avail() <8)
            throw new BiosException(this.avail()+" < 8 : bostream overflow");
        // Each byte is widened to long before shifting and then masked, so sign extension from a
        // lower byte cannot spread into the higher bits.
        long n =    ((long)data[pcurr]&0x00000000000000ffL) |
        ((((long)data[pcurr+1])<<8 )&0x000000000000ff00L) |
        ((((long)data[pcurr+2])<<16)&0x0000000000ff0000L) |
        ((((long)data[pcurr+3])<<24)&0x00000000ff000000L) |
        ((((long)data[pcurr+4])<<32)&0x000000ff00000000L) |
        ((((long)data[pcurr+5])<<40)&0x0000ff0000000000L) |
        ((((long)data[pcurr+6])<<48)&0x00ff000000000000L) |
        ((((long)data[pcurr+7])<<56)&0xff00000000000000L);

        pcurr+=8;
        return n;
    }

    /**
     * reads one 32bit float value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final float readFloat() throws BiosException {
        if(this.avail() <4)
            throw new BiosException(this.avail()+" < 4 : bostream overflow");
        float f = Float.intBitsToFloat((data[pcurr]&0x000000ff) | ((data[pcurr+1]<<8)&0x0000ff00) | ((data[pcurr+2]<<16)&0x00ff0000) | ((data[pcurr+3]<<24)&0xff000000));
        pcurr+=4;
        return f;
    }

    /**
     * reads one 64bit float value and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final double readDouble() throws BiosException {
        if(this.avail() <8)
            throw new BiosException(this.avail()+" < 8 : bostream overflow");
        double d = Double.longBitsToDouble(
                ((long)data[pcurr]&0x00000000000000ffL) |
                ((((long)data[pcurr+1])<<8 )&0x000000000000ff00L) |
                ((((long)data[pcurr+2])<<16)&0x0000000000ff0000L) |
                ((((long)data[pcurr+3])<<24)&0x00000000ff000000L) |
                ((((long)data[pcurr+4])<<32)&0x000000ff00000000L) |
                ((((long)data[pcurr+5])<<40)&0x0000ff0000000000L) |
                ((((long)data[pcurr+6])<<48)&0x00ff000000000000L) |
                ((((long)data[pcurr+7])<<56)&0xff00000000000000L));

        pcurr+=8;
        return d;
    }


    /**
     * reads one 8bit boolean and increments the current storage position
     * @return the value
     * @throws BiosException
     */
    public final boolean readBoolean() throws BiosException {
        boolean b = true;
        if(this.avail() < 1)
            throw new BiosException(this.avail() + " < 1 : bostream overflow");
        // Any nonzero byte reads as true, not only 1.
        if(data[pcurr] == 0) b=false;
        pcurr+=1;
        return b;
    }



    /**
     * reads a string at current position using the guy Writing the string used the given encoding
     * @param encoding the encoding used for storing the string
     * @return the read string
     * @throws BiosException
     * @throws UnsupportedEncodingException
     */
    public final String readString(String encoding) throws BiosException, UnsupportedEncodingException {
        byte [] array = null;
        // Length prefix, matching Bostream.write(byte[],int): one byte below 0xFF; otherwise a
        // 0xFF marker then a 16-bit length below 0xFFFE; otherwise 0xFF, 0xFFFF, then a 32-bit
        // length.
        int len = (int)this.readUnsignedByte() ;
        if(len < 0xff)
        {
            array = new byte[len];
            this.raw_read(array,0,len);

        }
        else {
            len = this.readUnsignedShort();
            if(len < 0xfffe)
            {
                array = new byte[len];

                this.raw_read(array,0,len);
            }
            else {
                len = this.readInt();
                // Only the 32-bit length is checked against avail() before allocating; a shorter
                // length that exceeds avail() fails later, in raw_read.
                if(len < 0 || len > this.avail())
                    throw new BiosException(len+">"+this.avail()+" : bostream overflow");
                array = new byte[len];
                this.raw_read(array,0,len);
            }
        }
        return new String(array,0,len,encoding);
    }

    /**
     * reads a string in byte array where to store it
     * @param array the byte array where the string is stored
     * @return the number of bites read
     * @throws BiosException
     *
     */
    public final int read(byte [] array) throws BiosException   {
        return this.read(array,0);
    }

    /**
     * reads a string in byte array where to store it
     * @param array the byte array where the string is stored
     * @param offset the offset of the place to which we store the data
     * @return  the number of bites read
     * @throws BiosException
     *
     */
    public final int read(byte [] array, int offset) throws BiosException   {
        // Same prefix format as readString, but the payload goes into the caller's array. The
        // returned length is the stored one even when the array is too small to hold it all.
        int len = (int)this.readUnsignedByte() ;
        if(len < 0xff)
        {
            this.raw_read(array,offset,len);


        }
        else {
            int wlen = this.readUnsignedShort();
            if(wlen < 0xfffe)
            {
                this.raw_read(array,offset,wlen);
                len = wlen;

            }
            else {
                int dwlen = this.readInt();
                this.raw_read(array,offset,dwlen);
                len = dwlen;
            }
        }
        return len;
    }

    /**
     * reads the input the requested number of bytes
     * @param p
     * @param len
     * @throws BiosException
     */
    public final void raw_read(byte [] p, int  len) throws BiosException {
        this.raw_read(p,0,len);
    }

    /**
     * reads the input the requested number of bytes
     * <p>IMPORTANT WARNING : it should only be used if the associated STORAGE OPERATION has stored raw binary data
     * with NO REORDERING WHATSOEVER of the data bytes
     *
     * @param p the array where we store the data
     * @param offset the place in the storage area where the data will be stored
     * @param len the length of the data to copy
     * @throws BiosException
     */
    public final void raw_read(byte [] p, int  offset, int len) throws BiosException {
        if(len > 0)
        {

            // Throws before copying anything, so pcurr is unchanged on failure.
            if(this.avail() < len)
                throw new BiosException(len+">"+this.avail()+" : bostream overflow");
            // When the target array is too small, only what fits is copied, but pcurr still
            // advances by the full len, so the surplus bytes are skipped.
            if(p.length - offset < len){
                System.arraycopy(data, pcurr, p, offset,p.length -  offset);
            }else{
                System.arraycopy(data, pcurr, p, offset,len);
            }
            pcurr += len;
        }
    }

}
