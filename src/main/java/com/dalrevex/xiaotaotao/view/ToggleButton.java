/*
 * setToggleOn and setToggleOff change the state without notifying the listener; only a click does
 * that.
 */
package com.dalrevex.xiaotaotao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a green track with the knob right when on, grey with the knob left when off. A tap
 * flips it and reports the new state to OnToggleChanged.
 */
public class ToggleButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private boolean on;
	private OnToggleChanged listener;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				on = !on;
				invalidate();
				if (listener != null) {
					listener.onToggle(on);
				}
			}
		});
	}

	public void setToggleOn() {
		on = true;
		invalidate();
	}

	public void setToggleOff() {
		on = false;
		invalidate();
	}

	public void setOnToggleChanged(OnToggleChanged listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is 50×30 dp unless the parent's measure spec demands something else.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		// The track is a pill whose corner radius is half the height.
		paint.setColor(on ? 0xff4caf50 : Color.LTGRAY);
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob's centre sits one radius in from the right edge when on and the left edge when
		// off. It is shrunk by 2 dp so a ring of track shows around it. For a 100×60 px view at
		// density 2, the knob has radius 26 at x 70 (on) or 30 (off).
		canvas.drawCircle(on ? getWidth() - r : r, r, r - 2 * density, paint);
	}

	public interface OnToggleChanged {
		void onToggle(boolean on);
	}
}
