/*
 * Checks that a LoggerOsiLayerImpl between a transport and an application passes bytes both ways
 * unchanged. With debug on for its class's log name, it should dump each direction's bytes as hex
 * before passing on the matching finished notice. Event names and dump lines share one Vector, so
 * their order is checked too.
 */
package org.evdevia.osi.impl;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class LoggerOsiLayerImplTest
{
    @Test
    public void dumpsTrafficBeforeTheLayerBelowHearsOfIt() throws IOException
    {
        Vector events = new Vector();
        DebugCapture debug = new DebugCapture( LoggerOsiLayerImpl.class.getName(), events );
        try
        {
            LoggerOsiLayerImpl logger = new LoggerOsiLayerImpl();
            RecordingApplication application = new RecordingApplication( events );
            OsiChainImpl chain = new OsiChainImpl();
            chain.addLink( new RecordingTransport( events ) );
            chain.addLink( logger );
            chain.addLink( application );
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            logger.setInputStream( new ByteArrayInputStream( "hi".getBytes() ) );
            logger.setOutputStream( out );

            byte[] b = new byte[4];
            assertEquals( 2, application.getInputStream().read( b ) );
            assertEquals( "hi", new String( b, 0, 2 ) );
            application.readFinished();
            application.getOutputStream().write( "ok".getBytes() );
            assertEquals( "ok", out.toString() );
            application.writeFinished();

            // Each dump line is labelled as shown and every byte is followed by a space; "hi" is
            // 0x68 0x69.
            assertEquals( Arrays.asList( new String[] { "IN-1: 68 69 ", "readFinished",
                "OUT-1: 6f 6b ", "writeFinished" } ), events );
        }
        finally
        {
            // Removes the handler and resets the level so later tests see no debug output.
            debug.close();
        }
    }
}
