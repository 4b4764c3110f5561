/*
 * Shows two rows of seven tappable cells, each toggled between ticked and unticked, plus a back
 * button and a confirm button. `initView` binds the views, `setListener` routes every cell and
 * both buttons to `onClick`, and `onClick` flips the matching boolean flag and swaps that cell's
 * background. On confirm the fourteen flags are packed into a digit string and saved as a
 * preference string before the screen closes. The flags exist only in this activity instance, so
 * each new instance starts with every flag false.
 */
package com.dalrevex.xiaotaotao.activities;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.xiaotaotao.R;
import com.dalrevex.xiaotaotao.base.BaseActivity;

public class FreeTimeActivity extends BaseActivity {
	/**
	 * Back and confirm buttons, bound in `initView` to `tv_free_reback` and `tv_sure`.
	 */
	private TextView tv_sure, tv_back;
	private TextView tv_a_1, tv_a_2, tv_a_3, tv_a_4, tv_a_5, tv_a_6, tv_a_7;
	private TextView tv_p_1, tv_p_2, tv_p_3, tv_p_4, tv_p_5, tv_p_6, tv_p_7;

	/**
	 * Tick state per cell: `isTrue_aN` belongs to `tv_a_N` and `isTrue_bN` to `tv_p_N`; all start
	 * false, so confirming without any taps saves fourteen zeros.
	 */
	private boolean isTrue_a1,isTrue_a2,isTrue_a3,isTrue_a4,isTrue_a5,isTrue_a6,isTrue_a7;
	private boolean isTrue_b1,isTrue_b2,isTrue_b3,isTrue_b4,isTrue_b5,isTrue_b6,isTrue_b7;
	@Override
	public void initView() {
		// The layout must be set before the `findViewById` calls, since they search the current
		// content view.
		setContentView(R.layout.activity_freetime);
		tv_a_1 = (TextView) findViewById(R.id.tv_a_1);
		tv_a_2 = (TextView) findViewById(R.id.tv_a_2);
		tv_a_3 = (TextView) findViewById(R.id.tv_a_3);
		tv_a_4 = (TextView) findViewById(R.id.tv_a_4);
		tv_a_5 = (TextView) findViewById(R.id.tv_a_5);
		tv_a_6 = (TextView) findViewById(R.id.tv_a_6);
		tv_a_7 = (TextView) findViewById(R.id.tv_a_7);
		
		tv_p_1 = (TextView) findViewById(R.id.tv_p_1);
		tv_p_2 = (TextView) findViewById(R.id.tv_p_2);
		tv_p_3 = (TextView) findViewById(R.id.tv_p_3);
		tv_p_4 = (TextView) findViewById(R.id.tv_p_4);
		tv_p_5 = (TextView) findViewById(R.id.tv_p_5);
		tv_p_6 = (TextView) findViewById(R.id.tv_p_6);
		tv_p_7 = (TextView) findViewById(R.id.tv_p_7);
		tv_back = (TextView) findViewById(R.id.tv_free_reback);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
	}

	@Override
	public void setListener() {
		// Depends on `initView` having run, because every view field is null until then; passing
		// `this` means the activity itself receives all clicks.
		tv_a_1.setOnClickListener(this);
		tv_a_2.setOnClickListener(this);
		tv_a_3.setOnClickListener(this);
		tv_a_4.setOnClickListener(this);
		tv_a_5.setOnClickListener(this);
		tv_a_6.setOnClickListener(this);
		tv_a_7.setOnClickListener(this);
		tv_p_1.setOnClickListener(this);
		tv_p_2.setOnClickListener(this);
		tv_p_3.setOnClickListener(this);
		tv_p_4.setOnClickListener(this);
		tv_p_5.setOnClickListener(this);
		tv_a_1.setOnClickListener(this);
		tv_p_6.setOnClickListener(this);
		tv_p_7.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Any click whose id matches no case falls through the switch and changes nothing.
		switch (view.getId()) {
		// Both buttons close this screen, back to the form underneath; 确定 first keeps the flags
		// (a row then p row, "1" ticked) as free_time in the preferences, where the form reads them.
		case R.id.tv_free_reback:
			finish();
			break;
		case R.id.tv_sure:
			// Builds a fourteen-character string by concatenating one digit per flag; ticking only
			// `tv_a_1` and `tv_p_7` gives "10000000000001".
			savePreferenceString("free_time", "" + (isTrue_a1 ? 1 : 0) + (isTrue_a2 ? 1 : 0) + (isTrue_a3 ? 1 : 0) + (isTrue_a4 ? 1 : 0) + (isTrue_a5 ? 1 : 0) + (isTrue_a6 ? 1 : 0) + (isTrue_a7 ? 1 : 0)
					+ (isTrue_b1 ? 1 : 0) + (isTrue_b2 ? 1 : 0) + (isTrue_b3 ? 1 : 0) + (isTrue_b4 ? 1 : 0) + (isTrue_b5 ? 1 : 0) + (isTrue_b6 ? 1 : 0) + (isTrue_b7 ? 1 : 0));
			finish();
			break;
		// Each row cell follows the same toggle: if ticked, paint it plain white and clear the
		// flag, otherwise show the `duihao` drawable and set the flag, so two taps return the flag
		// to false.
		case R.id.tv_a_1:
			if(isTrue_a1){
				tv_a_1.setBackgroundColor(Color.WHITE);
				isTrue_a1=false;
			}else{
				tv_a_1.setBackgroundResource(R.drawable.duihao);
				isTrue_a1=true;
			}
			break;
		case R.id.tv_a_2:
			if(isTrue_a2){
				tv_a_2.setBackgroundColor(Color.WHITE);
				isTrue_a2=false;
			}else{
				tv_a_2.setBackgroundResource(R.drawable.duihao);
				isTrue_a2=true;
			}
			break;
		case R.id.tv_a_3:
			if(isTrue_a3){
				tv_a_3.setBackgroundColor(Color.WHITE);
				isTrue_a3=false;
			}else{
				tv_a_3.setBackgroundResource(R.drawable.duihao);
				isTrue_a3=true;
			}
			break;
		case R.id.tv_a_4:
			if(isTrue_a4){
				tv_a_4.setBackgroundColor(Color.WHITE);
				isTrue_a4=false;
			}else{
				tv_a_4.setBackgroundResource(R.drawable.duihao);
				isTrue_a4=true;
			}
			break;
		case R.id.tv_a_5:
			if(isTrue_a5){
				tv_a_5.setBackgroundColor(Color.WHITE);
				isTrue_a5=false;
			}else{
				tv_a_5.setBackgroundResource(R.drawable.duihao);
				isTrue_a5=true;
			}
			break;
		case R.id.tv_a_6:
			if(isTrue_a6){
				tv_a_6.setBackgroundColor(Color.WHITE);
				isTrue_a6=false;
			}else{
				tv_a_6.setBackgroundResource(R.drawable.duihao);
				isTrue_a6=true;
			}
			break;
		case R.id.tv_a_7:
			if(isTrue_a7){
				tv_a_7.setBackgroundColor(Color.WHITE);
				isTrue_a7=false;
			}else{
				tv_a_7.setBackgroundResource(R.drawable.duihao);
				isTrue_a7=true;
			}
			break;
		// Cells in the `tv_p_` row store their state in the `isTrue_b` flags, which fill the last
		// seven digits of the saved string.
		case R.id.tv_p_1:
			if(isTrue_b1){
				tv_p_1.setBackgroundColor(Color.WHITE);
				isTrue_b1=false;
			}else{
				tv_p_1.setBackgroundResource(R.drawable.duihao);
				isTrue_b1=true;
			}
			break;
		case R.id.tv_p_2:
			if(isTrue_b2){
				tv_p_2.setBackgroundColor(Color.WHITE);
				isTrue_b2=false;
			}else{
				tv_p_2.setBackgroundResource(R.drawable.duihao);
				isTrue_b2=true;
			}
			break;
		case R.id.tv_p_3:
			if(isTrue_b3){
				tv_p_3.setBackgroundColor(Color.WHITE);
				isTrue_b3=false;
			}else{
				tv_p_3.setBackgroundResource(R.drawable.duihao);
				isTrue_b3=true;
			}
			break;
		case R.id.tv_p_4:
			if(isTrue_b4){
				tv_p_4.setBackgroundColor(Color.WHITE);
				isTrue_b4=false;
			}else{
				tv_p_4.setBackgroundResource(R.drawable.duihao);
				isTrue_b4=true;
			}
			break;
		case R.id.tv_p_5:
			if(isTrue_b5){
				tv_p_5.setBackgroundColor(Color.WHITE);
				isTrue_b5=false;
			}else{
				tv_p_5.setBackgroundResource(R.drawable.duihao);
				isTrue_b5=true;
			}
			break;
		case R.id.tv_p_6:
			if(isTrue_b6){
				tv_p_6.setBackgroundColor(Color.WHITE);
				isTrue_b6=false;
			}else{
				tv_p_6.setBackgroundResource(R.drawable.duihao);
				isTrue_b6=true;
			}
			break;
		// Seventh cell of the second row, whose flag supplies the final digit of the saved string.
		case R.id.tv_p_7:
			if(isTrue_b7){
				tv_p_7.setBackgroundColor(Color.WHITE);
				isTrue_b7=false;
			}else{
				tv_p_7.setBackgroundResource(R.drawable.duihao);
				isTrue_b7=true;
			}
			break;
		}
	}
}
