/*
 * Declares a serializable item that reports a name through getName.
 */
package com.sf.commui.view;

import java.io.Serializable;

public interface WheelItem extends Serializable {
     String getName();
}
