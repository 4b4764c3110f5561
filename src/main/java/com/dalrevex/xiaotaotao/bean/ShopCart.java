/*
 * Groups two price TextViews and one SlideView as public fields for direct access.
 */
package com.dalrevex.xiaotaotao.bean;

import android.widget.TextView;

import com.dalrevex.xiaotaotao.view.SlideView;

public class ShopCart
{
	public TextView nowPrice,oldketPrice;
	public SlideView slideView;
	
}
