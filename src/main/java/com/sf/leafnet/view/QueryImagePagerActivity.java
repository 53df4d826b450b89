/*
 * Shows a swipeable list of image URLs, one QueryImageFragment per page, with an indicator text
 * formatted from the 1-based page number and the page count. Callers start it through
 * jumpToPicturePreview with a title, a URL list and a start index. The overload that takes a
 * single URL opens QueryImagePreviewActivity instead. The current page is saved with the instance
 * state and read back in onCreate.
 */
package com.sf.leafnet.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sf.basebiz.base.BaseActivity;
import com.sf.commui.view.ViewPagerFix;
import com.sf.leafnet.query.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来查看运单相关的网络图片
 */
public class QueryImagePagerActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    private static final String STATE_POSITION = "state_position";
    private static final String EXTRA_TITLE_NAME = "title_name";
    private int pagerPosition;

    /**
     * 跳转图片预览界面
     *
     * @param activity
     * @param index
     * @param fileUrls
     * @param title
     */
    public static void jumpToPicturePreview(Context activity, int index,
                                            ArrayList<String> fileUrls, String title) {
        Intent intent = new Intent(activity, QueryImagePagerActivity.class);
        intent.putExtra(EXTRA_TITLE_NAME, title);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, fileUrls);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        activity.startActivity(intent);
    }

    /**
     * 直接显示图片，不支持放大，缩小等功能
     *
     * @param activity
     * @param fileUrl
     */
    public static void jumpToPicturePreview(Activity activity,
                                            String fileUrl) {
        // The single URL is sent both as a one-element list and under intent_key_image_url, the
        // key that QueryImagePreviewActivity reads.
        ArrayList<String> listUrl = new ArrayList<String>();
        listUrl.add(fileUrl);
        Intent intent = new Intent(activity, QueryImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, listUrl);
        intent.putExtra(EXTRA_IMAGE_INDEX, 0);
        // 预览界面按此键读取图片地址
        intent.putExtra("intent_key_image_url", fileUrl);
        activity.startActivity(intent);
    }

    private ViewPagerFix pager;
    private TextView indicator;

    @Override
    protected int onGetContentView() {
        return R.layout.activity_query_image_pager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the saved page; pagerPosition is also assigned from the intent index in
            // onPrepareView.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page currently visible rather than the index the activity was started with.
        outState.putInt(STATE_POSITION, pager.getCurrentItem());
    }

    @Override
    protected void onPrepareView() {
        setBackKeyEnable(true);
        setBarTitle(getIntent().getStringExtra(EXTRA_TITLE_NAME));
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        pager = (ViewPagerFix) findViewById(R.id.pager);
        // FragmentStatePagerAdapter builds each page fresh from getItem and can drop the state of
        // pages out of view, so only the URL list is kept here.
        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        pager.setAdapter(mAdapter);
        indicator = (TextView) findViewById(R.id.indicator);
        // Starts as page 1 of the count; with a null URL list the count is 0.
        CharSequence text = getString(R.string.waybill_viewpager_indicator_format, 1, pager.getAdapter().getCount());
        indicator.setText(text);
        // 只有一张图片时隐藏下标
        indicator.setVisibility(pager.getAdapter().getCount() == 1 ? View.GONE : View.VISIBLE);
        // The listener is added before setCurrentItem so that jumping to the start index also
        // updates the indicator. For example, start index 2 with 5 URLs shows position 3 with a
        // total of 5.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int position) {
                CharSequence text = getString(R.string.waybill_viewpager_indicator_format, position + 1, pager
                        .getAdapter().getCount());
                indicator.setText(text);
            }
        });
        pager.setCurrentItem(pagerPosition);
    }

    @Override
    protected void onRequestData() {

    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private List<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return QueryImageFragment.newInstance(fileList.get(position));
        }
    }
}
