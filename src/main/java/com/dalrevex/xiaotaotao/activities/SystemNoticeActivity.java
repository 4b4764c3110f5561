/*
 * Shows a system notice whose HTML comes from the launching intent's "content" extra. It renders
 * that HTML in a WebView under a header with the category and search controls hidden, and the back
 * control closes the screen.
 */
package com.dalrevex.xiaotaotao.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class SystemNoticeActivity extends BaseActivity {
	private TextView reback;
	private TextView title;
	private TextView tv_category;
	private ImageView search;
	private WebView webview;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_take_reback:
			finish();
			break;
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_notice);
		// The extras bundle is used without a null check, so the launching intent must carry
		// extras holding a "content" string.
		Bundle bundle = this.getIntent().getExtras();
		String content = bundle.getString("content");
		reback = (TextView) findViewById(R.id.tv_take_reback);
		title = (TextView) findViewById(R.id.title);
		tv_category = (TextView) findViewById(R.id.tv_category);
		search = (ImageView) findViewById(R.id.search_take_away);
		tv_category.setVisibility(View.GONE);
		search.setVisibility(View.GONE);
		title.setText(R.string.string_system_notice);
		webview = (WebView) findViewById(R.id.agreement_webView);
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.getSettings().setSupportZoom(false);
		webview.getSettings().setBuiltInZoomControls(false);
		// The base and history URLs are null, and the string is rendered as HTML in UTF-8,
		// matching the default encoding set above.
		webview.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
	}

	@Override
	public void setListener() {
		// Only the back control gets a listener, and onClick reacts to that id alone.
		reback.setOnClickListener(this);
	}
}
