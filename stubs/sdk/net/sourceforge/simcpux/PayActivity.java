// Stand-in for the WeChat pay screen (billing). The checkout starts it with the order numbers in
// the extra "order_snss"; it pays nothing and ends at once, delivering WeChat's "user cancelled"
// answer to .wxapi.WXPayEntryActivity through the IWXAPI stand-in.
package net.sourceforge.simcpux;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayActivity extends Activity {
	/** The order numbers of the payment under way; WXPayEntryActivity reports its result for them. */
	public static String order_snss;
	/** Only tests set this, to have the payment answer paid; the app never does. */
	public static boolean paid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order_snss = getIntent().getStringExtra("order_snss");
		BaseResp resp = new BaseResp();
		resp.errCode = paid ? 0 : -2;
		WXAPIFactory.createWXAPI(this, null).sendResp(resp);
		finish();
	}
}
