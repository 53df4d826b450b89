/*
 * Binding variable ids for data binding layouts and setVariable calls. Each name maps to a fixed
 * int: _all is 0 and the rest are numbered alphabetically from 1.
 */
package com.sf.leafnet;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int cxt = 2;

  public static final int dept = 3;

  public static final int detailBean = 4;

  public static final int empBean = 5;

  public static final int itemBean = 6;

  public static final int items = 7;

  public static final int manageEmpCodePageBean = 8;

  public static final int materialScanPageBean = 9;

  public static final int materialSelectPageBean = 10;

  public static final int pageBean = 11;

  public static final int taskLocus = 12;

  public static final int uploadBean = 13;

  /**
   * viewModel and viewmodel differ only in case and are separate ids.
   */
  public static final int viewModel = 14;

  public static final int viewmodel = 15;
}
