/*
 * Shows one image that Glide loads from a URL, and closes the host activity when the image is
 * tapped; QueryImagePagerActivity creates one per page. The URL travels through the fragment
 * arguments: it is read back in onCreate and loaded only in onActivityCreated, after onCreateView
 * has set imageView.
 */
package com.sf.leafnet.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.sf.leafnet.query.R;

public class QueryImageFragment extends Fragment {
    private String imageUrl;
    private ImageView imageView;

    /**
     * Keeping the URL in the arguments rather than only in a field lets the system rebuild the
     * fragment with the same URL after recreation.
     */
    public static QueryImageFragment newInstance(String imageUrl) {
        QueryImageFragment fragment = new QueryImageFragment();
        Bundle b = new Bundle();
        b.putString("url", imageUrl);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL is null.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_query_image, container, false);

        imageView = rootView.findViewById(R.id.image);
        imageView.setOnClickListener(v -> getActivity().finish());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Glide.with(this).load(imageUrl).into(imageView);
    }
}
