/*
 * Contract for a link that follows another in the chain: it is told its predecessor and given the
 * shared streams, and it receives read, write, soft reset, close and timeout-update calls.
 */
package org.evdevia.osi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface OsiLinkNext
    extends OsiLink
{

    public void setPrevLayer( OsiLinkPrev prevLayer );

    public void setInputStream( InputStream inputStream );

    public void setOutputStream( OutputStream outputStream );

    public void read( ) throws IOException;
    
    public void write( ) throws IOException;

	/**
     * Executes a soft reset of the layer. 
     */
    public void initialize();

    public void closed();

    public boolean updateReadTimeout();
    
    public boolean updateWriteTimeout();
}
