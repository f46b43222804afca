package com.syrinor.blacksys.app.etc;

import com.syrinor.blacksys.R;

/**
 * Shows the YouTube page (R.string.str_youtube_page) in a WebView, opened from AppEtcActivity,
 * the same way LukasWebViewActivity shows the homepage.
 */
public class YoutubeWebViewActivity extends LukasWebViewActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_etc_webview;
	}

	@Override
	protected String getPageTitle() {
		return "YouTube";
	}

	@Override
	protected String getPageUrl() {
		return getResources().getString(R.string.str_youtube_page);
	}
}
