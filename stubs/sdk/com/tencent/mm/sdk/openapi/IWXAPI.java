// Stand-in for the WeChat SDK's API object (billing). See WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPI {
	/** Hands the answer an Intent carries to the handler; false when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

	/** Delivers a pay answer to the app's .wxapi.WXPayEntryActivity, as WeChat does. */
	void sendResp(BaseResp resp);
}
