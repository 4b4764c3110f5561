// Stand-in for the WeChat SDK's request base class (billing). Nothing in this stand-in sends one.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
