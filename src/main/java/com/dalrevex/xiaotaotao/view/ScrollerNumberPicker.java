/*
 * The view's default height is five rows. setData resets the selection to row 0, while setDefault
 * takes the index as given, and getSelectedText then returns "" for an index outside the data.
 * offset holds the part of a drag not yet turned into whole rows.
 */
package com.dalrevex.xiaotaotao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalrevex.xiaotaotao.bean.City;

import java.util.ArrayList;

/**
 * A wheel of region names: the selected one sits in the middle row between two lines. Dragging up
 * or down moves the selection a row at a time (selecting is called), and letting go ends it
 * (endSelect is called with the index and name).
 */
public class ScrollerNumberPicker extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float row;
	private ArrayList<City> data = new ArrayList<City>();
	private int selected;
	private float offset, lastY;
	private OnSelectListener listener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// Rows are 36 dp tall and text is 16 dp, so at density 2 these are 72 px and 32 px.
		row = 36 * density;
		paint.setTextSize(16 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(ArrayList<City> data) {
		this.data = data;
		selected = 0;
		invalidate();
	}

	public void setDefault(int index) {
		selected = index;
		invalidate();
	}

	/** The selected name, or "" when nothing is at the selected index. */
	public String getSelectedText() {
		return selected >= 0 && selected < data.size() ? data.get(selected).getRegion_name() : "";
	}

	public int getListSize() {
		return data.size();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (row * 5), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float mid = getHeight() / 2f;
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, mid - row / 2, getWidth(), mid - row / 2, paint);
		canvas.drawLine(0, mid + row / 2, getWidth(), mid + row / 2, paint);
		for (int i = 0; i < data.size(); i++) {
			// Each row sits relative to the selected one plus the drag offset. Rows lying more
			// than one row outside the view are not drawn.
			float y = mid + (i - selected) * row + offset;
			if (y > -row && y < getHeight() + row) {
				paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
				// Subtracting the mean of ascent and descent centres the text vertically on y
				// instead of using y as its baseline.
				canvas.drawText(data.get(i).getRegion_name(), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Dragging down raises offset. Past half a row, the previous item is selected and one
			// row is taken back off. With 72 px rows, a 100 px drag down selects one item up and
			// leaves offset 28. The loops stop at the first and last items, so at either end
			// offset can exceed half a row.
			offset += ev.getY() - lastY;
			while (offset > row / 2 && selected > 0) {
				selected--;
				offset -= row;
			}
			while (offset < -row / 2 && selected < data.size() - 1) {
				selected++;
				offset += row;
			}
			if (listener != null) {
				listener.selecting(selected, getSelectedText());
			}
		} else if (ev.getAction() != MotionEvent.ACTION_DOWN) {
			offset = 0;
			if (listener != null) {
				listener.endSelect(selected, getSelectedText());
			}
		}
		// lastY is updated on every event, including down, so each move is measured from the
		// previous point.
		lastY = ev.getY();
		invalidate();
		return true;
	}

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}
}
