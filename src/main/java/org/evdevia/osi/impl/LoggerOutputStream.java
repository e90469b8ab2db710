/*
 * Wraps an output stream so each write goes to the inner stream first and, when debug logging is
 * on, is then recorded as hex text. flush() and close() pass the call on and then dump the
 * recorded text as prefixed debug lines through logBuffer(), which also empties it.
 * LoggerOsiLayerImpl calls logBuffer() as well at each write finish.
 */
package org.evdevia.osi.impl;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.evdevia.optional.util.StringSplitter;
import org.evdevia.util.lang.Util;

public class LoggerOutputStream
    extends OutputStream
{
    private final OutputStream os;

    private final Log log;

    private StringBuffer logBuffer;

    private final String prefix;

    /**
     * @param os
     */
    public LoggerOutputStream( OutputStream os, Log log, String prefix )
    {
        this.os = os;
        this.log = log;
        this.logBuffer = new StringBuffer();
        this.prefix = prefix;
    }

    /**
     * @see OutputStream#write(int)
     */
    public void write( int b ) throws IOException
    {
        os.write( b );

        if ( log.isDebugEnabled() )
        {
            // Masking keeps the low eight bits, matching what OutputStream.write(int) writes:
            // 0x10a logs as "0a". Logging follows the write, so a write that throws records
            // nothing.
            String v = Integer.toHexString( b & 0xff );

            if ( v.length( ) < 2 )
            {
                logBuffer.append( "0" );
            }

            logBuffer.append( v );
            logBuffer.append( " " );
        }
    }

    /**
     * @see OutputStream#write(byte[], int, int)
     */
    public void write( byte[] b, int off, int len ) throws IOException
    {
        os.write( b, off, len );

        if ( log.isDebugEnabled() )
        {
            // Logs exactly len bytes from off, the same range given to the inner stream.
            byte[] buf = new byte[len];
            System.arraycopy( b, off, buf, 0, len );
            logBuffer.append( Util.asHex( buf, " " ) );
            logBuffer.append( " " );
        }
    }

    /**
     * @see OutputStream#write(byte[])
     */
    public void write( byte[] b) throws IOException
    {
        os.write( b );

        if ( log.isDebugEnabled() )
        {
            logBuffer.append( Util.asHex( b, " " ) );
            logBuffer.append( " " );
        }
    }


    /**
     * @see java.io.OutputStream#close()
     */
    public void close() throws IOException
    {
        // The dump follows closing; if close() throws, the text stays in the buffer.
        os.close();
        logBuffer();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object obj )
    {
        return os.equals( obj );
    }

    /**
     * @see java.io.OutputStream#flush()
     */
    public void flush() throws IOException
    {
        os.flush();
        // Each flush dumps and empties the buffer, so the log is grouped per flush.
        logBuffer();
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        return os.hashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        return os.toString();
    }

    /**
     * Writes the collected hex dump to the debug log, 16 bytes per line,
     * and clears the buffer.
     */
    protected void logBuffer()
    {
    	if ( log.isDebugEnabled() && logBuffer.length() > 0 )
    	{
    		// Same layout as LoggerInputStream: 16 entries of three characters per line, stepping
    		// by 49 because of the inserted newlines.
    		int delta = 48;
    		int i;
    		for ( i = delta; i < logBuffer.length(); i += delta + 1 )
    		{
    			logBuffer.insert( i, '\n' );
    		}

            String[] lines = StringSplitter.split( logBuffer.toString(), "\n" );
            for ( i = 0 ; i < lines.length; i++ )
            {
                log.debug( ( prefix != null ? prefix + ": " : "" ) + lines[i] );
            }
    	}
    	logBuffer.setLength( 0 );
    }
}
