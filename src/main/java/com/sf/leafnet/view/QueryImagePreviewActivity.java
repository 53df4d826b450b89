/*
 * Shows a single image that Glide loads from the intent_key_image_url extra, with the bar title
 * taken from intent_key_activity_title; tapping the image closes the screen.
 */
package com.sf.leafnet.view;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sf.basebiz.base.BaseActivity;
import com.sf.leafnet.query.R;

public class QueryImagePreviewActivity extends BaseActivity {
    private ImageView imageView;

    private String mUrl;
    private String mTitle;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_query_image_preview;
    }

    @Override
    protected void onPrepareView() {
        imageView = findViewById(R.id.imageView);

        // initData must run before setBarTitle and initViews, because they read mTitle and mUrl.
        initData();
        setBackKeyEnable(true);
        setBarTitle(mTitle);

        initViews();
    }

    @Override
    protected void onRequestData() {

    }

    private void initData(){
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("intent_key_image_url");
        mTitle = intent.getStringExtra("intent_key_activity_title");
    }

    private void initViews(){
        Glide.with(this).load(mUrl).into(imageView);
        imageView.setOnClickListener(v -> finish());
    }
}
