/*
 * Contract for turning the reply read through an ILight into a LightConstants result code.
 */
package com.sf.sort.util.TricolorCabinet;

import android.net.ParseException;

public interface IParse {

    int checkResponseData(ILight light) throws ParseException;
}
