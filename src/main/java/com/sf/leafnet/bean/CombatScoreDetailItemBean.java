/*
 * Holds one score detail line as public fields that are read and written directly, with no
 * accessors.
 */
package com.sf.leafnet.bean;

import java.io.Serializable;

public class CombatScoreDetailItemBean implements Serializable {
    public boolean positive;
    public String score;
    public String title;
    public String subTitle;
}
