/*
 * Checks how a bare AbstractOsiLayerImpl in the middle of a chain forwards calls. Events meant for
 * the application go up to the link above, notices go down to the transport, and streams set on it
 * reach the application. Recording links on both sides append event names to one shared Vector, so
 * the assertions check both that each call arrived and the order of arrival. Other cases cover a
 * layer with no neighbours and a flush that throws during writeFinished.
 */
package org.evdevia.osi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.SelectionKey;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class AbstractOsiLayerImplTest
{
    @Test
    public void middleLayerRoutesEventsUpAndDown() throws IOException
    {
        Vector events = new Vector();
        RecordingTransport transport = new RecordingTransport( events );
        transport.setUniqueIdentifier( "guid" );
        // An empty anonymous subclass, so only the base class's forwarding is under test.
        AbstractOsiLayerImpl middle = new AbstractOsiLayerImpl() { };
        RecordingApplication application = new RecordingApplication( events );
        OsiChainImpl chain = new OsiChainImpl();
        chain.addLink( transport );
        chain.addLink( middle );
        chain.addLink( application );

        // read, write, initialize and closed are expected to reach the application, and
        // executeTimeout, readFinished and writeFinished the transport, all in call order.
        middle.read();
        middle.write();
        middle.initialize();
        middle.closed();
        // The middle layer returns the application's answer, which is always true.
        assertTrue( middle.updateReadTimeout() );
        assertTrue( middle.updateWriteTimeout() );
        middle.executeTimeout();
        middle.readFinished();
        middle.writeFinished();
        assertEquals( Arrays.asList( new String[] { "read", "write", "initialize", "closed",
            "executeTimeout", "readFinished", "writeFinished" } ), events );

        InputStream in = new ByteArrayInputStream( new byte[0] );
        OutputStream out = new ByteArrayOutputStream();
        middle.setInputStream( in );
        middle.setOutputStream( out );
        assertSame( in, application.getInputStream() );
        assertSame( out, application.getOutputStream() );

        middle.setInterest( SelectionKey.OP_WRITE );
        // Asking for write alone yields write plus read at the transport: OP_WRITE is 4 and
        // OP_READ is 1, so the expected value is 5.
        assertEquals( SelectionKey.OP_WRITE | SelectionKey.OP_READ, transport.interest );
        assertEquals( "guid", middle.getUniqueIdentifier() );
        // Identifier and attachment come from the transport at the bottom of the chain.
        assertEquals( "attachment", middle.getAttachment() );
    }

    @Test
    public void endsOfTheChainAnswerWithoutANeighbour()
    {
        // With no chain around it, lookups give null, setInterest is expected not to throw, and
        // timeout updates answer false.
        AbstractOsiLayerImpl alone = new AbstractOsiLayerImpl() { };
        assertNull( alone.getUniqueIdentifier() );
        assertNull( alone.getAttachment() );
        alone.setInterest( SelectionKey.OP_WRITE );
        assertFalse( alone.updateReadTimeout() );
        assertFalse( alone.updateWriteTimeout() );
    }

    @Test
    public void failedFlushInWriteFinishedStillReachesTheLayerBelow()
    {
        final Vector events = new Vector();
        OsiChainImpl chain = new OsiChainImpl();
        chain.addLink( new RecordingTransport( events ) );
        AbstractOsiLayerImpl middle = new AbstractOsiLayerImpl() { };
        chain.addLink( middle );
        middle.setOutputStream( new OutputStream()
        {
            public void write( int b )
            {
            }

            public void flush() throws IOException
            {
                events.addElement( "flush" );
                throw new IOException( "broken" );
            }
        } );

        // The flush is expected to run first and its IOException to be swallowed, since
        // writeFinished declares none, so the notice still reaches the transport.
        middle.writeFinished();
        assertEquals( Arrays.asList( new String[] { "flush", "writeFinished" } ), events );
    }
}
