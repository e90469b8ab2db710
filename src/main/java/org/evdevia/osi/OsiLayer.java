package org.evdevia.osi;

/**
 * Represents an OSI layer between the lowest and the highest layer.
 * OSI layer above the transport but below the application layer
 */
public interface OsiLayer
    extends OsiLinkPrev, OsiLinkNext
{
}
