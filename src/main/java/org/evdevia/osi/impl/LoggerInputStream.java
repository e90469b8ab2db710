/*
 * Wraps an input stream and, when debug logging is on, records every byte read through the read
 * methods as hex text in a buffer. Bytes pass through unchanged. The buffer keeps growing until
 * logBuffer() writes it out as prefixed debug lines and empties it. skip, mark and reset go
 * straight to the wrapped stream, so skipped bytes are never recorded and bytes read again after
 * reset are recorded twice.
 */
package org.evdevia.osi.impl;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.logging.Log;
import org.evdevia.optional.util.StringSplitter;
import org.evdevia.util.lang.Util;

public class LoggerInputStream
    extends InputStream
{
    private final InputStream is;

    private final Log log;
    
    private final String prefix;

    /**
     * Grows with every logged read and is emptied only by logBuffer().
     */
    private StringBuffer logBuffer;

    /**
     * @param is
     */
    public LoggerInputStream( InputStream is, Log log, String prefix )
    {
        this.is = is;
        this.log = log;
        this.prefix = prefix;
        this.logBuffer = new StringBuffer();
    }

    /**
     * @see InputStream#read()
     */
    public int read( ) throws IOException
    {
        int val = is.read();

        if ( log.isDebugEnabled( ) && val >= 0 )
        {
            // Each byte becomes two hex digits and a space, e.g. 10 gives "0a ". End of stream
            // (-1) is not a byte and is not recorded.
            String v = Integer.toHexString( val & 0xff );

            if ( v.length( ) < 2 )
            {
                logBuffer.append( "0" );
            }

            logBuffer.append( v );
            logBuffer.append( " " );
        }

        return val;
    }


    /**
     * @see InputStream#read(byte[])
     */
    public int read( byte[] b ) throws IOException
    {
        int n = is.read( b );
        
        // Only the n bytes actually read are copied and logged; n of 0 or -1 records nothing, and
        // reads made while debug is off leave no trace even if debug is switched on later.
        if ( log.isDebugEnabled( ) && n > 0 )
        {
            byte[] buf = new byte[n];
            System.arraycopy( b, 0, buf, 0, n ); 
            logBuffer.append( Util.asHex( buf, " " ) );
            logBuffer.append( " " );
        }
        
        return n;
    }

    /**
     * @see InputStream#read(byte[], int, int)
     */
    public int read( byte[] b, int off, int len ) throws IOException
    {
        int n = is.read( b, off, len );
        
        if ( log.isDebugEnabled( ) && n > 0 )
        {
            byte[] buf = new byte[n];
            // Copies from off, not 0, so the logged bytes are exactly those this call filled in
            // the caller's array.
            System.arraycopy( b, off, buf, 0, n ); 
            logBuffer.append( Util.asHex( buf, " " ) );
            logBuffer.append( " " );
        }
        
        return n;
    }

    /**
     * @see java.io.InputStream#available()
     */
    public int available() throws IOException
    {
        return is.available();
    }

    /**
     * @see java.io.InputStream#close()
     */
    public void close() throws IOException
    {
        is.close();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object obj )
    {
        // Equality and hash are the wrapped stream's, so the wrapper compares by the inner
        // stream's rules rather than its own identity.
        return is.equals( obj );
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        return is.hashCode();
    }

    /**
     * @see java.io.InputStream#mark(int)
     */
    public void mark( int readlimit )
    {
        is.mark( readlimit );
    }

    /**
     * @see java.io.InputStream#markSupported()
     */
    public boolean markSupported()
    {
        return is.markSupported();
    }

    /**
     * @see java.io.InputStream#reset()
     */
    public void reset() throws IOException
    {
        is.reset();
    }

    /**
     * @see java.io.InputStream#skip(long)
     */
    public long skip( long n ) throws IOException
    {
        return is.skip( n );
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return is.toString();
    }

    /**
     * Writes the collected hex dump to the debug log, 16 bytes per line,
     * and clears the buffer.
     */
    public void logBuffer()
    {
    	if ( log.isDebugEnabled() && logBuffer.length() > 0 )
    	{
    		// 48 characters are 16 entries of two hex digits and a space. Each inserted newline
    		// shifts the rest right by one, so the next split point is 49 further on. Example: 20
    		// single-byte reads give 60 characters; a newline goes in at 48, and the next
    		// candidate, 97, is past the new length of 61, leaving lines of 16 and 4 bytes.
    		int delta = 48;
    		int i;
    		for ( i = delta; i < logBuffer.length(); i += delta + 1 )
    		{
    			logBuffer.insert( i, '\n' );
    		}

            String[] lines = StringSplitter.split( logBuffer.toString(), "\n" );
            for ( i = 0 ; i < lines.length; i++ )
            {
                // With a null prefix the lines are bare; otherwise each starts with the prefix and
                // a colon, e.g. "IN-2: 0a ff".
                log.debug( ( prefix != null ? prefix + ": " : "" ) + lines[i] );
            }
    	}
    	// Cleared even when debug is off, so text gathered earlier is dropped rather than kept for
    	// a later dump.
    	logBuffer.setLength( 0 );
    }
}
