/*
 * Transport for the tests that records the notices sent down the chain in a shared Vector. It
 * keeps what the chain gives it (next layer, chain, index and interest) in package fields that
 * tests read directly.
 */
package org.evdevia.osi.impl;

import java.util.Vector;

import org.evdevia.osi.OsiChain;
import org.evdevia.osi.OsiLinkNext;
import org.evdevia.osi.TransportLayer;

/**
 * Test transport at the bottom of a chain: records the notices that reach it.
 */
class RecordingTransport
    implements TransportLayer
{
    final Vector events;

    OsiLinkNext nextLayer;

    OsiChain chain;

    /**
     * Both start at -1, so a test can tell a value that was never set from 0.
     */
    int index = -1;

    int interest = -1;

    private Object guid;

    RecordingTransport( Vector events )
    {
        this.events = events;
    }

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
        // A fixed value lets a test check that a layer above returns the transport's attachment.
        return "attachment";
    }

    public void initialize()
    {
    }

    public void setNextLayer( OsiLinkNext nextLayer )
    {
        this.nextLayer = nextLayer;
    }

    public void setInterest( int interest )
    {
        this.interest = interest;
    }

    public void executeTimeout()
    {
        events.addElement( "executeTimeout" );
    }

    public void readFinished()
    {
        events.addElement( "readFinished" );
    }

    public void writeFinished()
    {
        events.addElement( "writeFinished" );
    }

    public void setOsiIndex( int index )
    {
        this.index = index;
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
