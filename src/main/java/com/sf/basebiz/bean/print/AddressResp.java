package com.sf.basebiz.bean.print;

import java.io.Serializable;

/**
 * Address part of a waybill print response.
 */
public class AddressResp implements Serializable {

}
