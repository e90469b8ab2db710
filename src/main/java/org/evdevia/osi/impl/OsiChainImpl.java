/*
 * Builds a chain by appending links in order and joining each new link with the one added just
 * before it. It also remembers the transport, session and application links for lookup. The first
 * link gets index 0 and sits at the start. A TransportLayer cannot take a predecessor and an
 * ApplicationLayer cannot take a successor, so the transport link belongs first and the
 * application link last.
 */
package org.evdevia.osi.impl;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.evdevia.osi.ApplicationLayer;
import org.evdevia.osi.OsiChain;
import org.evdevia.osi.OsiLink;
import org.evdevia.osi.OsiLinkNext;
import org.evdevia.osi.OsiLinkPrev;
import org.evdevia.osi.SessionLayer;
import org.evdevia.osi.TransportLayer;

public class OsiChainImpl
    implements OsiChain
{
    private static final Log log = LogFactory.getLog( OsiChainImpl.class );

    /**
     * Raw Vector of OsiLink in insertion order; only its last element is read, when the next link
     * arrives.
     */
    private Vector chain;

    private TransportLayer transportLayer;

    private ApplicationLayer applicationLayer;

    private SessionLayer sessionLayer;

    public OsiChainImpl()
    {
        chain = new Vector();
    }

    public void addLink( OsiLink link )
    {
        if ( null == link )
        {
            log.error( "link is null." );
            return;
        }

        OsiLink prevLayer = null;

        int size = chain.size();

        if ( size > 0 )
        {
            prevLayer = (OsiLink) chain.elementAt( size - 1 );
        }

        if ( null != prevLayer )
        {
            // Both calls test the same pair of types, so the two links are joined both ways or not
            // at all; a pair that fails the test is still appended but left unconnected.
            if ( link instanceof OsiLinkNext && prevLayer instanceof OsiLinkPrev )
            {
                ( (OsiLinkNext) link ).setPrevLayer( (OsiLinkPrev) prevLayer );
            }
            if ( prevLayer instanceof OsiLinkPrev && link instanceof OsiLinkNext )
            {
                ( (OsiLinkPrev) prevLayer ).setNextLayer( (OsiLinkNext) link );
            }
        }
        chain.addElement( link );
        
        link.setChain( this );
        // The index is the size before appending, e.g. the third link gets 2; a rejected null link
        // takes no index.
        link.setOsiIndex( size );
        
        // A link matching more than one role is stored only under the first that matches; a later
        // link of the same role replaces the earlier reference.
        if ( link instanceof TransportLayer )
        {
            transportLayer = (TransportLayer) link;
        }
        else if ( link instanceof ApplicationLayer )
        {
            applicationLayer = (ApplicationLayer) link;
        }
        else if ( link instanceof SessionLayer )
        {
            sessionLayer = (SessionLayer) link;
        }
        if ( log.isDebugEnabled() )
        {
            log.debug( "link [" + link.getClass().getName() + "], index=[" + size + "] added." );
        }
    }

    public ApplicationLayer getApplicationLayer()
    {
        return applicationLayer;
    }

    public SessionLayer getSessionLayer()
    {
        return sessionLayer;
    }
    
    public TransportLayer getTransportLayer()
    {
        return transportLayer;
    }
}
