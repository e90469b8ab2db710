/*
 * Middle link type with both a predecessor and a successor.
 */
package org.evdevia.osi;

public interface PresentationLayer
    extends OsiLayer
{

}
