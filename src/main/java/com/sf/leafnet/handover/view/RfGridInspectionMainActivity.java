package com.sf.leafnet.handover.view;

/**
 * The grid inspection plan list as the bag builds started from a grid (grid_sort_startadd_to_package
 * false) return to it when they finish: opened by its action, Constants.START_GRID_SORT_MAIN_ACTION.
 */
public class RfGridInspectionMainActivity extends GridInspectionMainActivity {
}
