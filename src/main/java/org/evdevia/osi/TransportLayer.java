package org.evdevia.osi;

/**
 * OSI-Transport-Layer. Must have a defined GUID.
 * This allows several Transport-Layer on several servers
 * without conflicts.
 */
public interface TransportLayer
    extends OsiLinkPrev
{
    /**
     * Sets the unique identifier of the transport layer, like
     * an IP:PORT number. Object because e.g. a LocalTransportLayer needs only a SessionId.
     * @param guid the unique identifier
     */
    public void setUniqueIdentifier( Object guid );

    /**
     * Bottom of the chain: it has no previous layer, so middle layers get the identifier and
     * attachment from it.
     */
    public void initialize();

}
