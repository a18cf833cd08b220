/*
 * Pairs two AES/CFB/NoPadding ciphers, one for encrypting and one for decrypting, that share a key
 * and the fixed IV _gAesIV, and adds static MD5 helpers. The constructor and reset install the
 * built-in key, and setAesKey rebuilds both ciphers from a slice of a caller array. doFinal
 * returns a cipher to its initialized state, so every encrypt or decrypt call starts again from
 * the same key and IV. Sender and receiver must therefore treat each packet as a separate unit.
 * Failures are printed and reported as false or null instead of being thrown.
 */
package library.socket;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CAldaZa {
	Cipher cipherencrypt;	
	Cipher cipherdecrypt;
	private SecretKeySpec secretKeySpec;
	private IvParameterSpec ivParameterSpec;
	/**
	 * Length in bytes of an MD5 digest, used to size buffers for md5Data and md5check.
	 */
	final public static int MD5_SIZE = 16;
	
	// placeholder, replace with the real 32-byte AES key
	static public final byte [ ] _gszDefalutAesKey = { 
	0x00, 0x00, 0x00, 0x00, 
	0x00, 0x00, 0x00, 0x00, 
	0x00, 0x00, 0x00, 0x00, 
	0x00, 0x00, 0x00, 0x00, 
	0x00, 0x00, 0x00, 0x00, 
	0x00, 0x00, 0x00, 0x00, 
	0x00, 0x00, 0x00, 0x00, 
	0x00, 0x00, 0x00, 0x00 };
	
	static public final byte [ ] _gAesIV = { 
	0x15, (byte)0xFF, 0x01, 0x00, 
	0x34, (byte)0xAB, 0x4C, (byte)0xD3, 
	0x55, (byte)0xFE, (byte)0xA1, 0x22, 
	0x08, 0x4F, 0x13, 0x07 };
	
	public CAldaZa(){
		reset();
	}
	
	public void reset(){
		secretKeySpec = null;
		ivParameterSpec = null;
		cipherencrypt = null;
		cipherdecrypt = null;
		setDefaultAesKey();
	}
	
	public void setDefaultAesKey() {
		secretKeySpec = new SecretKeySpec(_gszDefalutAesKey, "AES");
		ivParameterSpec = new IvParameterSpec(_gAesIV);

		try {
			// If getInstance or init fails here, the ciphers stay null or uninitialized; later
			// encrypt/decrypt calls then fail inside their try blocks and return false or null.
			cipherencrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherdecrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec,
					ivParameterSpec);
			cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec,
					ivParameterSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAesKey(byte[] key, int offset, int len) {
		// AES accepts only 16, 24 or 32 key bytes; any other len makes init throw, which is caught
		// below.
		secretKeySpec = new SecretKeySpec(key, offset, len, "AES");
		ivParameterSpec = new IvParameterSpec(_gAesIV);

		try {
			cipherencrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherdecrypt = Cipher.getInstance("AES/CFB/NoPadding");
			cipherencrypt.init(Cipher.ENCRYPT_MODE, secretKeySpec,
					ivParameterSpec);
			cipherdecrypt.init(Cipher.DECRYPT_MODE, secretKeySpec,
					ivParameterSpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean encrypt(byte[] content, int offset, int len,
			byte[] output, int outBufOffset) {
		boolean result = false;
		// Only a null or zero-length content array skips the cipher; len itself is not checked.
		if (content!=null && content.length>0)
		try {
			// CFB without padding produces exactly len bytes, so output needs len bytes free from
			// outBufOffset. Cipher's doFinal is copy-safe, so content and output may be the same
			// array, as NSmartSocket uses it.
			cipherencrypt.doFinal(content, offset,len, output, outBufOffset);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public byte[] encrypt(byte[] content, int offset, int len) {
		byte[] result = null;
		if (content!=null && content.length>0)
		try {			
			result = cipherencrypt.doFinal(content, offset, len);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean decrypt(byte[] content, int offset, int len,
			byte[] output, int outBufOffset) {
		boolean result = false;
		if (content!=null && content.length>0)
		try {
			cipherdecrypt.doFinal(content, offset, len, output, outBufOffset);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public byte[] decrypt(byte[] content, int offset, int len) {
		byte[] result = null;
		if (content!=null && content.length>0)
		try {			
			result = cipherdecrypt.doFinal(content, offset,len);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * Digests nLength bytes from the start of szData.
	 */
	static public boolean md5check( byte [ ] szInputMD5,byte [ ] szData, int nLength) {
		return md5check(szInputMD5, szData, 0, nLength);
	}
	
	static public boolean md5check(byte [ ] szInputMD5,byte [ ] szData, int offset, int nLength) {

		byte [ ] szMD5 = new byte [ MD5_SIZE ];

		md5Data( szData, offset, nLength, szMD5 );

		// Arrays.equals also compares lengths, so szInputMD5 must be exactly 16 bytes to ever
		// match.
		if ( Arrays.equals( szInputMD5, szMD5 ) ) {
			return true;
		}

		return false;
	}
	
	static public void md5Data( byte [ ] lpBytes, int offset, int nLength, byte [ ] lpszOut ) {
		MessageDigest messageDigest = null;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(lpBytes, offset, nLength );			 
			byte [ ] szMD5 = messageDigest.digest();
			// Copies the whole 16-byte digest, so lpszOut must have at least 16 bytes. If MD5 is
			// unavailable, lpszOut is left unchanged.
			System.arraycopy(szMD5, 0, lpszOut, 0, szMD5.length);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	final static private char[] md5Array = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a','b', 'c', 'd', 'e', 'f' };
	/**
	 * Writes two lowercase hex digits per byte, high nibble first. For example, byte 0xA5 gives
	 * nValue 165, so 165 >> 4 = 10 gives 'a' and 165 & 0xf = 5 gives '5', producing "a5". A null
	 * input returns null.
	 */
	static public String getMD5Text( byte [ ] szMD5 ) {
		if ( szMD5 != null ) {
			StringBuffer strMD5 = new StringBuffer();
			for ( int i = 0; i < szMD5.length; i++ ) {
				int nValue = szMD5[ i ] & 0xff;
				strMD5.append( md5Array[ ( nValue >> 4 ) & 0xf] );
				strMD5.append( md5Array[ nValue & 0xf ] );
			}

			return strMD5.toString();
		}

		return null;
	} 
}
