package org.evdevia.osi;

public interface OsiChain
{
    /**
     * Adds a link to the OSI chain. After adding all links
     * the chain have to be initialized. This realizes the references to the 
     * previous and the next layer of the an OsiLink
     * @param link
     */
    public void addLink( OsiLink link );
    
    /**
     * Each getter returns the last added link of that type, or null if none was added.
     */
    public TransportLayer getTransportLayer();
    public SessionLayer getSessionLayer();
    public ApplicationLayer getApplicationLayer();
}
