// Stand-in for the WeChat SDK's response base class (billing). Every answer here is a pay answer.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/** WeChat's codes: 0 paid, -2 the user cancelled. */
	public int errCode;

	/** 5: the answer to a WeChat pay request. */
	public int getType() {
		return 5;
	}
}
