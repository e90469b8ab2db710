/*
 * Checks LoggerInputStream and LoggerOutputStream directly: bytes pass through unchanged while a
 * copy is held, written to the log as hex when logBuffer, flush or close is called, then cleared.
 * Each test gets a fresh DebugCapture on the "dump" log name, closed after the test, and a
 * Jdk14Logger on the same name so dumps land in the captured list.
 */
package org.evdevia.osi.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.Jdk14Logger;
import org.junit.After;
import org.junit.Test;

public class LoggerStreamsTest
{
    private final Vector dumped = new Vector();

    private final DebugCapture debug = new DebugCapture( "dump", dumped );

    private final Log log = new Jdk14Logger( "dump" );

    @After
    public void stopCapture()
    {
        debug.close();
    }

    @Test
    public void streamsPassDataThroughAndDumpIt() throws IOException
    {
        LoggerInputStream in = new LoggerInputStream(
            new ByteArrayInputStream( new byte[] { 1, (byte) 0xab } ), log, "IN" );
        assertEquals( 1, in.read() );
        assertEquals( 0xab, in.read() );
        assertEquals( -1, in.read() );
        // A second logBuffer adds nothing, so the buffer clears after each dump; the end-of-stream
        // -1 is not dumped.
        in.logBuffer();
        in.logBuffer();

        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        LoggerOutputStream out = new LoggerOutputStream( sink, log, "OUT" );
        out.write( 0x0c );
        out.flush();
        // The second flush has nothing buffered and logs nothing; close is expected to dump the
        // last two bytes.
        out.flush();
        out.write( new byte[] { 1, 2 } );
        out.close();

        assertArrayEquals( new byte[] { 0x0c, 1, 2 }, sink.toByteArray() );
        assertEquals( Arrays.asList( new String[] { "IN: 01 ab ", "OUT: 0c ", "OUT: 01 02 " } ),
            dumped );
    }

    @Test
    public void dumpHoldsOnlyThePassedBytesSixteenALine() throws IOException
    {
        LoggerInputStream in = new LoggerInputStream(
            new ByteArrayInputStream( new byte[] { 1, 2 } ), log, "IN" );
        byte[] b = { 9, 9, 9, 9 };
        // Only the two bytes actually read are dumped, not the three requested nor the 9s already
        // in b.
        assertEquals( 2, in.read( b, 1, 3 ) );
        in.logBuffer();

        byte[] bytes = new byte[18];
        for ( int i = 0; i < bytes.length; i++ )
        {
            bytes[i] = (byte) i;
        }
        LoggerOutputStream out = new LoggerOutputStream( new ByteArrayOutputStream(), log, "OUT" );
        // Seventeen bytes, 1 to 17, are split as sixteen on one log line and 0x11 alone on the
        // next.
        out.write( bytes, 1, 17 );
        out.flush();

        assertEquals( Arrays.asList( new String[] { "IN: 01 02 ",
            "OUT: 01 02 03 04 05 06 07 08 09 0a 0b 0c 0d 0e 0f 10 ", "OUT: 11 " } ), dumped );
    }

    @Test
    public void withDebugOffNothingIsDumpedAndTheBufferStillClears() throws IOException
    {
        LoggerOutputStream out = new LoggerOutputStream( new ByteArrayOutputStream(), log, "OUT" );
        out.write( 1 );
        // Flushing with debug off still empties the buffer, so the flush after debug is back on
        // has nothing to dump.
        debug.setDebug( false );
        out.flush();
        debug.setDebug( true );
        out.flush();
        assertTrue( dumped.isEmpty() );
    }
}
