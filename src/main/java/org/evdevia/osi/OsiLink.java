package org.evdevia.osi;

import org.evdevia.optional.io.Serializable;

/**
 * Represents an OSI link. 
 */
public interface OsiLink
    extends Serializable
{

    /**
     * Is executed on a timeout
     */
    public void executeTimeout();

    /**
     * Gets a unique identifier that is used in the OSI chain, e.g. to 
     * keep track of the chains when deploying several OSI chains.    
     * @return The unique identifier.
     */
    public Object getAttachment();
    /**
     * Middle layers take this from the layer below, so the value comes from the bottom of the
     * chain.
     */
    public Object getUniqueIdentifier();

    /**
     * The (link) index within the link chain..
     * @param index the index of the link
     */
    public void setOsiIndex( int index );

    /**
     * The OSI chain the link belongs to.
     * @return the OSI chain
     */
    public OsiChain getChain();
    /**
     * OsiChainImpl.addLink sets the chain and the index together; the index is the link's
     * position, starting at 0.
     */
    public void setChain( OsiChain chain );

    /**
     * Is executed after the reading is finished, e.g. because all input is read. 
     */
    public void readFinished();
    
    /**
     * Is executed after the writing is finished. 
     */
    public void writeFinished();
}
