/*
 * Runs a three-link chain once over standard input and output: a transport that only prints its
 * notices to standard error, a logging layer given the process streams, and an application that
 * reads all input to its end and writes it back upper-cased. main builds the chain with addLink,
 * whose order fixes which link sits below which. It then starts the transport and hands the
 * streams to the logging layer before calling its read, which reaches the application.
 * readFinished, writeFinished and interest changes travel back down to the transport.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.SelectionKey;

import org.evdevia.osi.ApplicationLayer;
import org.evdevia.osi.OsiChain;
import org.evdevia.osi.OsiLinkNext;
import org.evdevia.osi.TransportLayer;
import org.evdevia.osi.impl.AbstractOsiLayerImpl;
import org.evdevia.osi.impl.LoggerOsiLayerImpl;
import org.evdevia.osi.impl.OsiChainImpl;

/**
 * Reads standard input through a chain of transport, logging layer and application, and writes
 * it back in upper case. The transport and application layers are the caller's part.
 */
public class UpperCaseExample
{
    /**
     * Transport over the process's standard input and output.
     */
    static class StdioTransport
        implements TransportLayer
    {
        /**
         * Set by the chain when a link is added above this one; initialize dereferences it, so it
         * must be set before initialize is called or a NullPointerException follows.
         */
        private OsiLinkNext nextLayer;

        private Object guid;

        private OsiChain chain;

        public void setUniqueIdentifier( Object guid )
        {
            this.guid = guid;
        }

        public Object getUniqueIdentifier()
        {
            return guid;
        }

        public Object getAttachment()
        {
            return null;
        }

        public void initialize()
        {
            // Passes initialization straight up; this transport has no setup of its own.
            nextLayer.initialize();
        }

        public void setNextLayer( OsiLinkNext nextLayer )
        {
            this.nextLayer = nextLayer;
        }

        public void setInterest( int interest )
        {
            // Only reports the requested selector interest on standard error; no channel is
            // registered with it.
            System.err.println( "transport: interest=" + interest );
        }

        public void readFinished()
        {
            System.err.println( "transport: reading finished" );
        }

        public void writeFinished()
        {
            System.err.println( "transport: writing finished" );
        }

        /**
         * Empty: this transport keeps no timer and has no use for its chain index.
         */
        public void executeTimeout()
        {
        }

        public void setOsiIndex( int index )
        {
        }

        public OsiChain getChain()
        {
            return chain;
        }

        public void setChain( OsiChain chain )
        {
            this.chain = chain;
        }
    }

    /**
     * Application that answers all its input in upper case.
     */
    static class UpperCaseApplication
        extends AbstractOsiLayerImpl
        implements ApplicationLayer
    {
        public void read() throws IOException
        {
            // Reads to end of stream, so nothing is written back until standard input is closed;
            // bytes are gathered raw and decoded once, so a multi-byte UTF-8 character split
            // across two reads stays whole.
            InputStream in = getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ( ( n = in.read( buf ) ) >= 0 )
            {
                text.write( buf, 0, n );
            }
            // Reports that reading is done before switching to write interest; the transport
            // prints both notices.
            readFinished();

            setInterest( SelectionKey.OP_WRITE );
            // toUpperCase uses the default locale and may change the length, e.g. "ß" becomes
            // "SS", so the output can have more bytes than the input.
            getOutputStream().write( text.toString( "UTF-8" ).toUpperCase().getBytes( "UTF-8" ) );
            writeFinished();
        }
    }

    public static void main( String[] args ) throws IOException
    {
        StdioTransport transport = new StdioTransport();
        transport.setUniqueIdentifier( "stdin" );
        LoggerOsiLayerImpl logger = new LoggerOsiLayerImpl();

        OsiChainImpl chain = new OsiChainImpl();
        chain.addLink( transport );
        chain.addLink( logger );
        chain.addLink( new UpperCaseApplication() );

        // Must follow the addLink calls, because the transport's next layer is only set once a
        // link is added above it.
        transport.initialize();
        // The streams go to the logging layer rather than the application, so traffic passes
        // through its dump on the way to and from the application.
        logger.setInputStream( System.in );
        logger.setOutputStream( System.out );
        logger.read();
    }
}
