package org.evdevia.osi;

/**
 * OSI Session-Layer. Is wrapped by 
 * a <code>SessionLayer</code>
 */
public interface OsiSession
{
}
