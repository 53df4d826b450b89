/*
 * Placeholder activity whose setup and data hooks do nothing and whose layout id is 0.
 */
package com.sf.offline.view;

import com.sf.basebiz.base.BaseActivity;

public class MainActivity extends BaseActivity {
    @Override
    protected void onPrepareView() {

    }

    @Override
    protected void onRequestData() {

    }

    @Override
    protected int onGetContentView() {
        return 0;
    }
}
