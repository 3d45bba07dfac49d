/*
 * Draws a vertical column of index characters, by default a star, A to Z and '#', centred in the
 * view's height, and maps touches back onto those rows. The row height from getSingleHeight and
 * the top offset from getRowsTop are computed the same way in onDraw and in dispatchTouchEvent, so
 * a touch picks the row drawn under it. letters is shared by both paths, and onFlingIndex
 * remembers the last row reported, so a listener hears of each row change only once.
 */
package cn.com.garrivo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import cn.com.garrivo.util.GlobalTools;

/**
 * 通讯录 a~z的列表
 * 
 */
public class LetterListView extends LinearLayout {

	/**
	 * setData can replace this array; its length sets both how many rows are drawn and which touch
	 * indexes count as valid.
	 */
	private Character[] letters = {
			'★', 'A', 'B', 'C',
			'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
			'Q', 'R', 'S', 'T', 'U', 'V', 'W',
			'X', 'Y', 'Z', '#' };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * The same Paint is reused for every row and reset after each one, so onDraw sets colour,
	 * antialiasing, typeface and size again inside the loop.
	 */
	private Paint paint = new Paint();;
	private boolean onTapFlag = false;
	/**
	 * -1 means no row is held; any other value is the last row passed to the listener.
	 */
	private int onFlingIndex = -1;
	private Handler handler = new Handler();
	/**
	 * Color.parseColor reads this on every draw, so a string it cannot parse throws there rather
	 * than in setTextColor.
	 */
	private String textColor = "#1f1f1f";

	public LetterListView(Context context) {
		super(context);
		setup();
	}

	public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup();
	}

	/**
	 * No invalidate here, so the new colour shows only on the next redraw.
	 */
	public void setTextColor(String color) {
		this.textColor = color;
	}

	private void setup() {
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	public void setData(Character[] letters) {
		this.letters = letters;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = getHeight();
		// Before the first layout getHeight() is 0, so the parent's spec is used; once the view is
		// over 100 px tall, that height is forced as EXACTLY.
		if (height > 100)
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
					height, MeasureSpec.EXACTLY));
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void showOverlayView(String letter) {
	}

	private int getOneTextSize() {
		int oneTextSize;
		// The cast needs the view to be created with an Activity context.
		int[] screenSize = GlobalTools.getScreenSize((Activity) getContext());
		// Text is 12dp only when both screen sizes exceed 320; a 320-wide screen gets 11dp.
		if (screenSize[0] > 320 && screenSize[1] > 320) {
			oneTextSize = GlobalTools.dip2px(getContext(), 12);
		} else {
			oneTextSize = GlobalTools.dip2px(getContext(), 11);
		}
		return oneTextSize;
	}

	private float getSingleHeight(int oneTextSize) {
		// Each row is the text size plus 7dp of spacing; with 24 px text and 14 px spacing a row
		// is 38 px.
		return oneTextSize
				+ GlobalTools.dip2px(getContext(), 7);
	}

	private int getRowsTop(float singleHeight) {
		// Centres the whole block: a 1000 px view with 28 rows of 30 px gives (1000 - 840) / 2 =
		// 80. If the rows outgrow the view, this is negative.
		return (int) (getHeight() - singleHeight * letters.length) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int oneTextSize = getOneTextSize();
		float singleHeight = getSingleHeight(oneTextSize);
		int height = (getHeight()) / 5 * 4;
		int width = getWidth();
		int y = getRowsTop(singleHeight);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor(textColor));
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setTextSize(oneTextSize);
			float xPos = width / 2 - paint.measureText(letters[i] + "") / 2;
			// The baseline sits at the bottom of row i, so row 0's text ends one row height below
			// the top offset.
			float yPos = i * singleHeight + singleHeight;
			canvas.drawText(letters[i] + "", xPos, y + yPos, paint);
			paint.reset();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldOnFlingIndex = this.onFlingIndex;
		OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// Touch y is mapped to the row drawn under it, with onDraw's row height and top offset.
		float singleHeight = getSingleHeight(getOneTextSize());
		// floor rather than an int cast keeps touches just above the first row negative: y = 70
		// with top 80 and rows of 30 gives -1, not 0, and y = 110 gives row 1, 'A' by default.
		int c = (int) Math.floor((y - getRowsTop(singleHeight)) / singleHeight);
		switch (action) {
		case MotionEvent.ACTION_UP:
			onTapFlag = false;
			// Clearing the index lets the next touch report its row even if it is the row just
			// left.
			onFlingIndex = -1;
			invalidate();
			break;
		case MotionEvent.ACTION_DOWN:
			onTapFlag = true;
			if (oldOnFlingIndex != c) {
				// Touches outside the rows are ignored and keep the previous index.
				if (c >= 0 && c < letters.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[c]);
					}
					showOverlayView((letters[c]) + "");
					onFlingIndex = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldOnFlingIndex != c) {
				if (c >= 0 && c < letters.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(letters[c]);
					}
					showOverlayView((letters[c]) + "");
					onFlingIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Every event is consumed here without calling super, so children and onTouchEvent never
		// receive it.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(Character s);
	}
}
