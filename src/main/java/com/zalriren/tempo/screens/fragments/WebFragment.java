package com.zalriren.tempo.screens.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalriren.tempo.R;
import com.zalriren.tempo.screens.activities.GenericActivity;

/**
 * Shows a page of the app's site; the "url" argument is its path, e.g. "terms-and-conditions" or
 * "/terms". Hosted by either activity, so the host is only cast to GenericActivity.
 */
public class WebFragment extends Fragment {

    public static final String TAG = WebFragment.class.getSimpleName();

    private static final String SITE_URL = "http://app-site.example/";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_web, container, false);
        Context context = getActivity();

        ((GenericActivity) context).isToolbarVisible(true);
        ((GenericActivity) context).isCancelCrossVisible(false);

        String path = getArguments().getString("url");
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        ((WebView) v.findViewById(R.id.web_view)).loadUrl(SITE_URL + path);
        return v;
    }
}
