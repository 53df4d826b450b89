package com.sf.leafnet.utils;

/** The list spacing of com.sf.basebiz.view, under the name the task list uses. */
public class SpacesItemDecoration extends com.sf.basebiz.view.SpacesItemDecoration {

    public SpacesItemDecoration(int space) {
        super(space);
    }
}
