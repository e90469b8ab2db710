/*
 * Application layer for the tests that appends the name of each call it receives to a Vector
 * shared with the test and the other recording links, so a test can check which calls reached the
 * top of the chain and in what order.
 */
package org.evdevia.osi.impl;

import java.util.Vector;

import org.evdevia.osi.ApplicationLayer;

/**
 * Test application on top of a chain: records the events that reach it.
 */
class RecordingApplication
    extends AbstractOsiLayerImpl
    implements ApplicationLayer
{
    private final Vector events;

    RecordingApplication( Vector events )
    {
        this.events = events;
    }

    public void read()
    {
        events.addElement( "read" );
    }

    public void write()
    {
        events.addElement( "write" );
    }

    public void initialize()
    {
        events.addElement( "initialize" );
    }

    public void closed()
    {
        events.addElement( "closed" );
    }

    /**
     * Both timeout updates always answer true, which lets a test tell a forwarded answer from the
     * false given by a layer with no next link.
     */
    public boolean updateReadTimeout()
    {
        return true;
    }

    public boolean updateWriteTimeout()
    {
        return true;
    }
}
