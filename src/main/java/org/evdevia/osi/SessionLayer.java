/*
 * Middle link type that also holds an OsiSession object.
 */
package org.evdevia.osi;

/**
 * OSI Session-Layer. 
 */
public interface SessionLayer
    extends OsiLayer
{
    public OsiSession getOsiSession();
    public void setOsiSession( OsiSession osiSession );
}
