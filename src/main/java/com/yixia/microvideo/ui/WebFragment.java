package com.yixia.microvideo.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * Shows the page that the arguments' "_uri" names in a WebView.
 */
public class WebFragment extends SherlockFragment {

	public static WebFragment newInstance(Bundle arguments) {
		WebFragment fragment = new WebFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		// Links open inside this view rather than in another app.
		webView.setWebViewClient(new WebViewClient());
		Uri uri = getArguments().getParcelable("_uri");
		if (uri != null)
			webView.loadUrl(uri.toString());
		return webView;
	}
}
