package com.syrinor.blacksys.app.etc;

import android.app.ActionBar;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrinor.blacksys.R;
import com.syrinor.blacksys.lib.AppActivity;

/**
 * Shows the homepage (R.string.str_syrinor_homepage) in a WebView, opened from AppEtcActivity.
 * Links open inside the same WebView, and back steps through its history before closing the
 * screen. AppEtcActivity expects nothing back. YoutubeWebViewActivity shows its page the same way.
 */
public class LukasWebViewActivity extends AppActivity {
	private static final String LOG_TAG = LukasWebViewActivity.class.getSimpleName();

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		this.setContentView	( getLayoutId() );

		ActionBar actionBar = getActionBar();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle( getPageTitle() );

		mWebView = (WebView) findViewById( R.id.webview );
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A client that keeps the default shouldOverrideUrlLoading loads every link here instead
		// of handing it to a browser app.
		mWebView.setWebViewClient(new WebViewClient());

		String url = getPageUrl();
		Log.e( LOG_TAG, "loadUrl = " + url );
		mWebView.loadUrl(url);
	}

	/**
	 * The layout, title and address of the page; YoutubeWebViewActivity gives its own.
	 */
	protected int getLayoutId() {
		return R.layout.activity_app_etc_webview;
	}

	protected String getPageTitle() {
		return getResources().getString(R.string.label_homepage);
	}

	protected String getPageUrl() {
		return getResources().getString(R.string.str_syrinor_homepage);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.e( LOG_TAG, "onOptionsItemSelected" );
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops loading and any playing media of the page along with the screen.
		mWebView.destroy();
		super.onDestroy();
	}
}
