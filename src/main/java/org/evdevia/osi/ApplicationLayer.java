/*
 * Top link type: has a predecessor but cannot be given a successor.
 */
package org.evdevia.osi;

public interface ApplicationLayer
    extends OsiLinkNext
{

}
