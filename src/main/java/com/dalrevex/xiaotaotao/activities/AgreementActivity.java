/*
 * Shows the agreement text from a bundled HTML asset in a WebView. The decline button closes the
 * screen, and the accept button opens RunSingleMemberAcyicity.
 */
package com.dalrevex.xiaotaotao.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

/**
 * 协议页面
 * 
 */
public class AgreementActivity extends BaseActivity {
	private RadioGroup radiogroup;
	private TextView reback;
	private TextView tv_category;
	private ImageView search;
	private TextView title;
	private TextView bujieshou;
	private TextView jieshou;
	private WebView webView;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bujieshou:
			finish();
			break;
		case R.id.tv_jieshou:
			// Accepting is the only way forward from here; declining just closes the screen.
			gotoActivity(RunSingleMemberAcyicity.class, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_agreement);
		bujieshou=(TextView) findViewById(R.id.tv_bujieshou);
		jieshou=(TextView) findViewById(R.id.tv_jieshou);
		webView=(WebView) findViewById(R.id.agreement_webView);
		// UTF-8 is used when the page does not declare its own encoding, so the asset's text
		// decodes correctly.
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// Zoom and its on-screen controls are turned off, so the page stays at its layout scale.
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.loadUrl("file:///android_asset/xieyi.html");
	}

	@Override
	public void setListener() {
		bujieshou.setOnClickListener(this);
		jieshou.setOnClickListener(this);
	}

}
