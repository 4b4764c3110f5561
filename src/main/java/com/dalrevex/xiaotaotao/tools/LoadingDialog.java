/*
 * Wraps a Dialog using the CustomProgressDialog style and item_dialog layout, centered and kept
 * open on outside touches. show starts the frame animation set as the image's background before
 * showing, and hide dismisses only while the owning activity is not finishing.
 */
package com.dalrevex.xiaotaotao.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;

public class LoadingDialog {
	public Dialog loadingDialog;
	private TextView mTv;
	private Activity activity;
	public LoadingDialog(Context context) {
		// Requires an Activity context; any other Context makes this cast throw
		// ClassCastException.
		activity = (Activity)context;
		loadingDialog = new Dialog(context, R.style.CustomProgressDialog);
		loadingDialog.setContentView(R.layout.item_dialog);
		mTv = (TextView) loadingDialog.findViewById(R.id.loadingTextView);
		loadingDialog.setCanceledOnTouchOutside(false);
		
		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
	}
	public boolean isShow() {
		return loadingDialog.isShowing();		
	}
	public void hide() {
		if(null != activity && !activity.isFinishing()&& loadingDialog != null){
			loadingDialog.hide();
			loadingDialog.dismiss();
		}
		
	}
	public void show() {
		if (loadingDialog != null) {
			ImageView imageView = (ImageView) loadingDialog.findViewById(R.id.loadingImageView);
			// The loadingImageView background must be an AnimationDrawable, or this cast throws.
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
			animationDrawable.start();
			loadingDialog.show();		
		}	
	}
	public void setContent(String content){
		if(loadingDialog != null ){
			mTv.setText(content);
		}
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		if (loadingDialog == null)
			return;
	}
}
