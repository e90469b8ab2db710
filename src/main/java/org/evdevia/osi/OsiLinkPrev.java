/*
 * Link that can have a successor and takes combined interest flags.
 */
package org.evdevia.osi;

public interface OsiLinkPrev
    extends OsiLink
{
    public void setNextLayer( OsiLinkNext nextLayer );

    public void setInterest( int interest );
}
