package org.evdevia.osi.impl;

import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Turns debug on for one log name and collects its debug messages. commons-logging writes through
 * java.util.logging when no other logging package is on the class path, as in the tests.
 */
class DebugCapture
    extends Handler
{
    private final Logger logger;

    private final Vector messages;

    DebugCapture( String name, Vector messages )
    {
        this.logger = Logger.getLogger( name );
        this.messages = messages;
        logger.addHandler( this );
        setDebug( true );
    }

    void setDebug( boolean on )
    {
        logger.setLevel( on ? Level.FINE : Level.INFO );
    }

    public void publish( LogRecord record )
    {
        if ( Level.FINE.equals( record.getLevel() ) )
        {
            messages.addElement( record.getMessage() );
        }
    }

    public void flush()
    {
    }

    public void close()
    {
        logger.removeHandler( this );
        logger.setLevel( null );
    }
}
