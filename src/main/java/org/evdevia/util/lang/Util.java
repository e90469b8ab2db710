package org.evdevia.util.lang;

/**
 * Small helpers for common values.
 */
public class Util
{
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Writes each byte as two lowercase hex digits, e.g. { 0x0a, (byte) 0xff } with " " gives
     * "0a ff".
     * @param bytes the bytes to write
     * @param separator the text between two bytes, not after the last
     * @return the hex text
     */
    public static String asHex( byte[] bytes, String separator )
    {
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < bytes.length; i++ )
        {
            if ( i > 0 )
            {
                sb.append( separator );
            }
            sb.append( HEX_DIGITS[( bytes[i] >> 4 ) & 0x0f] );
            sb.append( HEX_DIGITS[bytes[i] & 0x0f] );
        }
        return sb.toString();
    }
}
