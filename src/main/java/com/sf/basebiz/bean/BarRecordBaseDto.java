package com.sf.basebiz.bean;

import java.io.Serializable;

/**
 * Base of an offline bar (scan) record.
 */
public class BarRecordBaseDto implements Serializable {

}
