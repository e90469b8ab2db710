/*
 * Base for middle links that pass calls in two directions along a chain. Reads, writes, stream
 * setup, initialization, close notices and timeout updates go forward to the next layer.
 * Attachment and identifier lookups, interest changes, timeouts and finish notices go back to the
 * previous layer. Neighbours must be linked through setPrevLayer and setNextLayer before use. A
 * missing neighbour ends the call, and only the lookups and interest changes also log an error.
 */
package org.evdevia.osi.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SelectionKey;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.evdevia.osi.OsiChain;
import org.evdevia.osi.OsiLayer;
import org.evdevia.osi.OsiLinkNext;
import org.evdevia.osi.OsiLinkPrev;

/**
 * Class is used for OSI layer between the lowest and the top application layer.
 */
public abstract class AbstractOsiLayerImpl
    implements OsiLayer
{
    private static final long serialVersionUID = -9175513000931964332L;

    private static final Log log = LogFactory.getLog( AbstractOsiLayerImpl.class );

    private OsiLinkNext nextLayer;

    private OsiLinkPrev prevLayer;

    /**
     * Transient, so a deserialized layer has no streams until setInputStream and setOutputStream
     * are called again.
     */
    private transient InputStream inputStream;

    private transient OutputStream outputStream;

    /**
     * Flags this layer adds to every interest request it passes back; zero until initialize() sets
     * OP_READ.
     */
    private int ownInterest;
    
    private int osiIndex;
    
    protected OsiChain chain;

    public void read( ) throws IOException
    {   
        if ( null != nextLayer )
        {
            nextLayer.read();
        }
    }

    public void write( ) throws IOException
    {
        if ( null != nextLayer )
        {
            nextLayer.write();
        }
    }

    public Object getAttachment()
    {
        if ( null != prevLayer )
        {
            return prevLayer.getAttachment();
        }
        else
        {
            log.error( "can't get Attachment, prevLayer is null." );
            return null;
        }
    }

    public Object getUniqueIdentifier()
    {
        if ( null != prevLayer )
        {
            return prevLayer.getUniqueIdentifier();
        }
        else
        {
            log.error( "can't get GUID, prevLayer is null." );
            return null;
        }
    }

    public void setInterest( int interest )
    {
        if ( null != prevLayer )
        {
            // Example: after initialize(), a request for SelectionKey.OP_WRITE (4) from above is
            // sent on as 4 | 1 = 5, so reading stays requested while writing is added; each
            // chained layer ORs in its own flags on the way back.
            prevLayer.setInterest( interest | ownInterest );
        }
        else
        {
            log.error( "can't set interest, prevLayer is null." );
        }
    }

    public void setPrevLayer( OsiLinkPrev prevLayer )
    {
        this.prevLayer = prevLayer;
    }

    public void setNextLayer( OsiLinkNext nextLayer )
    {
        this.nextLayer = nextLayer;
    }

    public void initialize()
    {
        // Set before reaching the next layer, so a soft reset drops any interest stored earlier
        // through setOwnInterest.
        ownInterest = SelectionKey.OP_READ;

        if ( null != nextLayer )
        {
            nextLayer.initialize();
        }
    }

    public void executeTimeout()
    {
        if ( null != prevLayer )
        {
            prevLayer.executeTimeout();
        }
    }
    
    public int getOsiIndex()
    {
        return osiIndex;
    }

    public void setOsiIndex( int index )
    {
        this.osiIndex = index;
    }
    
    protected OsiLinkPrev getPrevLayer()
    {
        return prevLayer;
    }

    protected OsiLinkNext getNextLayer()
    {
        return nextLayer;
    }

    protected InputStream getInputStream()
    {
        return inputStream;
    }

    public void setInputStream( InputStream is )
    {
        // The same stream object is stored here and handed on, so layers above read from it
        // directly unless a subclass wraps it first, as LoggerOsiLayerImpl does.
        inputStream = is;
        if ( null != nextLayer )
        {
            nextLayer.setInputStream( is );
        }
    }

    public void setOutputStream( OutputStream outputStream )
    {
        this.outputStream = outputStream;
        if ( null != nextLayer )
        {
            nextLayer.setOutputStream( outputStream );
        }
    }

    protected OutputStream getOutputStream()
    {
        return outputStream;
    }

    protected int getOwnInterest()
    {
        return ownInterest;
    }

    protected void setOwnInterest( int ownInterest )
    {
        this.ownInterest = ownInterest;
    }

    public void readFinished()
    {
        if ( null != prevLayer )
        {
            prevLayer.readFinished();
        }
    }

    public void writeFinished()
    {
        // Flushing before notifying the previous layer pushes this layer's buffered output on
        // before lower layers treat the write as done; a flush failure is only logged and the
        // notice still goes on.
        if ( null != outputStream )
        {
            try
            {
                outputStream.flush();
            }
            catch ( IOException e )
            {
                log.error( "Error in writeFinished(): " + e.getMessage(), e );
            }
        }
        
        if ( null != prevLayer )
        {
            prevLayer.writeFinished();
        }
    }

    public OsiChain getChain()
    {
        return chain;
    }

    public void setChain( OsiChain chain )
    {
        this.chain = chain;
    }

    public void closed()
    {
        if ( null != nextLayer )
        {
            nextLayer.closed();
        }
    }

    public boolean updateReadTimeout()
    {
        if ( null != nextLayer )
        {
            // The result comes from the end of the chain; false when no next layer is linked.
            return nextLayer.updateReadTimeout();
        }
        return false;
    }
    
    public boolean updateWriteTimeout()
    {
        if ( null != nextLayer )
        {
            return nextLayer.updateWriteTimeout();
        }
        return false;
    }
}
