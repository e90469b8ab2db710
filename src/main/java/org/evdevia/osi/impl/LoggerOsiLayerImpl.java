/*
 * Middle layer that puts logging wrappers around both streams it receives and hands the wrappers
 * to the layers above. At each read or write finish it dumps the hex gathered so far before
 * passing the notice back. The prefixes carry the link's index, so the index must be set before
 * the streams.
 */
package org.evdevia.osi.impl;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.evdevia.osi.PresentationLayer;

public class LoggerOsiLayerImpl
    extends AbstractOsiLayerImpl
    implements PresentationLayer
{
    private static final long serialVersionUID = -5524753363421062956L;

    private static final Log log = LogFactory.getLog( LoggerOsiLayerImpl.class );

    public void setInputStream( InputStream inputStream )
    {
        super.setInputStream( new LoggerInputStream(
                inputStream, log, "IN-" + getOsiIndex() ) );
        // Needs a linked next layer, since it is used here without a null check.
        getNextLayer().setInputStream( getInputStream() );
    }

    public void setOutputStream( OutputStream outputStream )
    {
        super.setOutputStream( new LoggerOutputStream(
                outputStream, log, "OUT-" + getOsiIndex() ) );
        getNextLayer().setOutputStream( getOutputStream() );
    }

    public void readFinished()
    {
        if ( null != getInputStream() )
        {
        	((LoggerInputStream) getInputStream()).logBuffer();
        }
        super.readFinished();
    }

    public void writeFinished()
    {
        // Dumped before super.writeFinished() flushes the wrapper, and that flush dumps again
        // through LoggerOutputStream.flush(), finding the buffer already empty.
        if ( null != getOutputStream() )
        {
        	((LoggerOutputStream) getOutputStream()).logBuffer();
        }
        super.writeFinished();
    }
}
