package org.evdevia.optional.io;

/**
 * Marker for classes that may be serialized, such as the links of an OSI chain.
 */
public interface Serializable
    extends java.io.Serializable
{

}
