package org.evdevia.optional.util;

import java.util.Vector;

/**
 * Splits a text at a plain delimiter string, not a pattern.
 */
public class StringSplitter
{
    /**
     * Splits the text at each occurrence of the delimiter.
     * @param text the text to split
     * @param delimiter the plain string between the pieces
     * @return the pieces in order; the text alone if it holds no delimiter
     */
    public static String[] split( String text, String delimiter )
    {
        Vector pieces = new Vector();
        int start = 0;
        int end = text.indexOf( delimiter );
        while ( end >= 0 )
        {
            pieces.addElement( text.substring( start, end ) );
            start = end + delimiter.length();
            end = text.indexOf( delimiter, start );
        }
        pieces.addElement( text.substring( start ) );

        String[] result = new String[pieces.size()];
        pieces.copyInto( result );
        return result;
    }
}
