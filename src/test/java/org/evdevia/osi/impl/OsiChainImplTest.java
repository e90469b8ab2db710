/*
 * Checks how OsiChainImpl wires links as they are added. Each new link becomes the next layer of
 * the one before and gets it as its previous layer, plus a reference to the chain and its
 * position. It also checks that the chain remembers the transport, the last session layer and the
 * application, that null is skipped, and what happens to a transport added after a session.
 */
package org.evdevia.osi.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import org.evdevia.osi.OsiSession;
import org.evdevia.osi.SessionLayer;
import org.junit.Test;

public class OsiChainImplTest
{
    /**
     * Minimal session layer; these tests never use the session object.
     */
    static class Session
        extends AbstractOsiLayerImpl
        implements SessionLayer
    {
        public OsiSession getOsiSession()
        {
            return null;
        }

        public void setOsiSession( OsiSession osiSession )
        {
        }
    }

    @Test
    public void addLinkWiresEachLinkToTheOneBefore()
    {
        OsiChainImpl chain = new OsiChainImpl();
        RecordingTransport transport = new RecordingTransport( new Vector() );
        LoggerOsiLayerImpl logger = new LoggerOsiLayerImpl();
        Session first = new Session();
        Session second = new Session();
        RecordingApplication application = new RecordingApplication( new Vector() );
        chain.addLink( transport );
        chain.addLink( logger );
        chain.addLink( first );
        chain.addLink( second );
        chain.addLink( application );

        // The transport has no previous layer, so only its next link is checked.
        assertSame( logger, transport.nextLayer );
        assertSame( transport, logger.getPrevLayer() );
        assertSame( first, logger.getNextLayer() );
        assertSame( logger, first.getPrevLayer() );
        assertSame( second, first.getNextLayer() );
        assertSame( application, second.getNextLayer() );
        assertSame( second, application.getPrevLayer() );

        assertSame( chain, transport.chain );
        assertSame( chain, application.getChain() );
        // Indices count from zero in add order: transport 0, logger 1, the two sessions 2 and 3,
        // application 4.
        assertEquals( 0, transport.index );
        assertEquals( 1, logger.getOsiIndex() );
        assertEquals( 4, application.getOsiIndex() );

        assertSame( transport, chain.getTransportLayer() );
        // With two session layers, the one added later is kept.
        assertSame( second, chain.getSessionLayer() );
        assertSame( application, chain.getApplicationLayer() );
    }

    @Test
    public void nullIsIgnoredAndATransportAddedLateStaysUnconnected()
    {
        OsiChainImpl chain = new OsiChainImpl();
        RecordingTransport transport = new RecordingTransport( new Vector() );
        Session session = new Session();
        chain.addLink( transport );
        // Null takes no index: the session added next gets 1 and links straight to the transport.
        chain.addLink( null );
        chain.addLink( session );
        assertSame( session, transport.nextLayer );
        assertSame( transport, session.getPrevLayer() );
        assertEquals( 1, session.getOsiIndex() );

        // A transport is no OsiLinkNext, so the session below it gets no next layer.
        RecordingTransport late = new RecordingTransport( new Vector() );
        chain.addLink( late );
        assertNull( session.getNextLayer() );
        // The late transport still gets index 2 and replaces the chain's transport.
        assertEquals( 2, late.index );
        assertSame( late, chain.getTransportLayer() );
    }
}
