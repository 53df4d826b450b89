/*
 * Shown after a successful submission and offers two ways out, each of which finishes this screen.
 * Continue opens a fresh KerryThirdForwardActivity, with an empty list. Back starts the main
 * screen through an intent action string.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.view.View;

import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.oldnet.R;

public class KerryThirdForwardSuccessActivity extends BaseActivity implements View.OnClickListener {

  @Override
  protected void onPrepareView() {
    findViewById(R.id.btnContinue).setOnClickListener(this);
    findViewById(R.id.btnBack).setOnClickListener(this);
    // The back arrow and title are hidden, so the screen can only be left through the two buttons.
    setLeftVisibility(View.GONE);
    setTitleVisible(false);
  }

  @Override
  protected void onRequestData() {

  }

  @Override
  protected int onGetContentView() {
    return R.layout.activity_kerry_third_forward_success;
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.btnContinue) {
      startActivity(KerryThirdForwardActivity.class);
      this.finish();
    } else if (v.getId() ==  R.id.btnBack) {
      startActivity(new Intent("com.sf.leafnet.view.act.MainActivity"));
      this.finish();
    }
  }
}
