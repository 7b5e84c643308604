/*
 * Draws the numbers 1 to maxCount around a large circle whose centre sits above the view, so only
 * a lower arc of labels shows. A horizontal drag turns the labels, tracked as an angle in degrees.
 * Label i sits at (i-1) times the tick spacing, and on release the angle snaps to the nearest
 * label, which becomes the value. All geometry comes from onSizeChanged, so drawing and touch
 * handling rely on it having run with a real size, and the listener hears each move and each snap.
 */
package com.dordano.library.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import com.library.chawloo.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ArcRulerView extends View {

	public float radius = 100;
	public float centerX, centerY;
	public Paint textPaint;
	public int normalTextSize, selectedTextSize;
	public int normalTextColor, selectedTextColor;
	/**
	 * Current rotation in degrees; it equals (value - 1) * tickSpacing when resting on a label.
	 */
	public float scrollOffset = 0;
	public float arcAngle;
	public float angleDelta;
	/**
	 * Angle in degrees between neighbouring labels, not a pixel distance.
	 */
	public float tickSpacing;
	public float lastTouchX;
	/**
	 * Rotation captured on ACTION_DOWN, used by snapToTick to undo small drags.
	 */
	public float downScrollOffset = 0;
	public float minScrollOffset;
	public float maxScrollOffset;
	public VelocityTracker velocityTracker;
	public Scroller scroller;
	public float touchDeltaX;
	public int minFlingVelocity;
	public int viewWidth,viewHeight;
	public int maxCount = 10;
	public int value = 8;
	public Typeface normalTypeface;
	public Typeface selectedTypeface;
	public Paint shadowPaint;

	public ArcRulerView(Context context) {
		this(context,null);
	}

	public ArcRulerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public ArcRulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initFromAttributes(context, attrs);
	}

	private void updateScrollBounds() {
		minScrollOffset = 0;
		maxScrollOffset = (maxCount - 1) * tickSpacing;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCenterCircle(canvas);
		drawTicks(canvas);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size would make the radius zero and the asin divisions meaningless, and
		// setMaxCount also lands here with zeros before layout.
		if (w <= 0 || h <= 0) return;
		viewWidth = w;
		viewHeight = h;
		radius = 1.5f * w;
		// Chosen so the bottom of the circle, centerY + radius, lies at three quarters of the view
		// height.
		centerY = 3*h / 4.0f - radius;
		centerX = w / 2.0f ;
		// Angle of the chord as wide as the view; with w = 400 the radius is 600 and arcAngle = 2
		// * asin(200 / 600), about 38.94 degrees.
		arcAngle = (float) (Math.asin(w / 2.0f / radius) * (180 / Math.PI) * 2.0f);
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float textHeight = fontMetrics.descent - fontMetrics.ascent;
		// Angle of a chord half the text height long; a 120 px text height gives 2 * asin(30 /
		// 600), about 5.73 degrees.
		float tickAngle = (float) (Math.asin(textHeight / 2.0f / 2.0f / radius) * (180 / Math.PI) * 2.0f);
		tickSpacing = arcAngle / maxCount + tickAngle;
		// Rounds up to two decimals, so 3.894 + 5.732 = 9.626 becomes 9.63.
		tickSpacing = new BigDecimal(tickSpacing).setScale(2, RoundingMode.UP).floatValue();
		scrollOffset = (value - 1) * tickSpacing;
		updateScrollBounds();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();

		ensureVelocityTracker();
		velocityTracker.addMovement(event);

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Touching again stops a running fling so the new drag starts from a still state.
				if (!scroller.isFinished()) {
					scroller.forceFinished(true);
				}
				lastTouchX = x;
				touchDeltaX = 0.0f;
				downScrollOffset = scrollOffset;
				break;
			case MotionEvent.ACTION_MOVE:
				// Uses the distance since the previous event, because lastTouchX is refreshed
				// after each event; dragging left gives a positive delta and a larger angle.
				touchDeltaX = lastTouchX - x;
				if (touchDeltaX != 0.0f) {
					// Scroll to follow the motion event
					applyScrollMove();
				}
				break;
			case MotionEvent.ACTION_UP:
				// Snapping runs before the tracker is recycled, because startFling still reads it.
				velocityTracker.computeCurrentVelocity(1000, minFlingVelocity);
				snapToTick();
				startFling();
				recycleVelocityTracker();
				break;
			case MotionEvent.ACTION_CANCEL:
				recycleVelocityTracker();
				// A cancelled gesture releases the tracker without snapping, leaving the angle
				// where the drag left it.
				return false;
		}
		lastTouchX = x;
		return true;
	}

	private  void applyScrollMove() {
		// Treats the finger travel as a chord of the circle; 30 px at radius 600 gives about 5.73
		// degrees, rounded up to 5.74.
		angleDelta = (float) (Math.asin((touchDeltaX)/radius) * (180 / Math.PI) * 2.0f);
		angleDelta = new BigDecimal(angleDelta).setScale(2, RoundingMode.UP).floatValue();
		if (scrollOffset + angleDelta >= maxScrollOffset) {
			scrollOffset = maxScrollOffset ;
		} else if (scrollOffset + angleDelta <=  minScrollOffset) {
			scrollOffset = minScrollOffset ;
		} else {
			scrollOffset = scrollOffset + angleDelta;
		}
		touchDeltaX = 0;
		// The value itself only changes in snapToTick or setValue, so during a drag the listener
		// receives the last settled value.
		notifyValueChanged();
		postInvalidate();
	}

	private void snapToTick() {
		// Drags smaller than 0.4 of a spacing, 3.852 degrees at spacing 9.63, fall back to the
		// starting label.
		if (Math.abs(scrollOffset - downScrollOffset) <=  ((tickSpacing/5)*2)) {
			scrollOffset = downScrollOffset;
		}
		// The int cast truncates toward zero, so for a negative angle the fraction is negative and
		// the -0.5 branch rounds away from zero instead.
		int positionCount = (int)(scrollOffset/tickSpacing );
		double offset =   (scrollOffset/tickSpacing - positionCount);
		if (offset > 0.5) {
			positionCount = positionCount + 1;
		} else if (offset < -0.5) {
			positionCount = positionCount - 1;
		}
		// For example 25 degrees at spacing 9.63 is 2.596 steps, which rounds to 3 and gives value
		// 4.
		value = positionCount + 1;
		if (value >= maxCount) {
			value = maxCount;
			scrollOffset = arcAngle;
		}
		if (value <= 1) {
			value = 1;
			scrollOffset = -arcAngle;
		}
		// The angle is always rebuilt from the clamped value here, so it lands exactly on a label.
		scrollOffset = (value - 1) * tickSpacing;
		angleDelta = 0;
		lastTouchX = 0;
		touchDeltaX = 0;
		notifyValueChanged();
		postInvalidate();
	}

	private void startFling() {
		scroller.forceFinished(true); // 停止fling
		velocityTracker.computeCurrentVelocity(1000);
		float velocityX = velocityTracker.getXVelocity();
		// Only a horizontal speed above the platform minimum, in pixels per second, starts the
		// scroller fling.
		if (Math.abs(velocityX) > minFlingVelocity) {
			scroller.fling(
				0, 0, // startX, startY
				(int) velocityX, 0, // velocityX, velocityY
				Integer.MIN_VALUE, Integer.MAX_VALUE, // minX, maxX
				0, 0 // minY, maxY
			);
		}
	}


	private void ensureVelocityTracker() {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	private void recycleVelocityTracker() {
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private void drawCenterCircle(Canvas canvas) {
		shadowPaint.setShadowLayer(12, 0, 10, Color.parseColor("#33000000"));
		canvas.drawCircle(centerX, centerY, radius, shadowPaint);
	}

	/**
	 * 绘制刻度
	 */
	private void drawTicks(Canvas canvas) {
		// Labels are numbered from 1, so label i sits at angle (i-1) * tickSpacing.
		for (int i = 1; i <= maxCount; i++) {
			int diff = Math.abs((int)(scrollOffset / tickSpacing) - i + 1);
			// Each step away from the current label costs 65 alpha, so steps 0 to 3 give 255, 190,
			// 125 and 60, and four or more steps are hidden.
			int alpha = 255 - (diff * 65);
			if (alpha <= 0) alpha = 0;
			// A label counts as selected while the angle is within 2 degrees of it, which gives it
			// the selected size, colour and face.
			if ((scrollOffset - ((i-1) * tickSpacing)) > -2.0f && (scrollOffset - ((i-1) * tickSpacing)) < 2.0f) {
				textPaint.setColor(selectedTextColor);
				textPaint.setTextSize(selectedTextSize);
				textPaint.setTypeface(selectedTypeface);
			} else {
				textPaint.setColor(normalTextColor);
				textPaint.setTextSize(normalTextSize);
				textPaint.setTypeface(normalTypeface);
			}
			textPaint.setAlpha(alpha);
			canvas.save();
			// Turning the canvas about the circle centre puts the label whose angle equals
			// scrollOffset straight below the centre, with the others turned away in proportion to
			// their distance.
			canvas.rotate(scrollOffset - (i-1) * tickSpacing, centerX, centerY);
			canvas.drawText(String.valueOf(i), centerX, centerY + radius - 20, textPaint);
			canvas.restore();
		}
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		scroller = new Scroller(context);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ArcRulerView);
		normalTextSize = typedArray.getDimensionPixelSize(R.styleable.ArcRulerView_normalTextSize, 100);
		normalTextColor = typedArray.getColor(R.styleable.ArcRulerView_normalTextColor, Color.parseColor("#FF333333"));
		selectedTextSize = typedArray.getDimensionPixelSize(R.styleable.ArcRulerView_selectedTextSize, 150);
		selectedTextColor = typedArray.getColor(R.styleable.ArcRulerView_selectedTextColor, Color.parseColor("#FF333333"));
		// A maxCount set in XML also drives the scroll bounds and the spacing once onSizeChanged
		// runs.
		maxCount = typedArray.getInteger(R.styleable.ArcRulerView_maxCount, 10);
		typedArray.recycle();

		Paint mIndicatorPaint = new Paint();
		mIndicatorPaint.setStyle(Paint.Style.STROKE);
		mIndicatorPaint.setColor(normalTextColor);
		shadowPaint = new Paint();
		shadowPaint.setColor(Color.parseColor("#fff8f8f8"));
		shadowPaint.setStyle(Paint.Style.STROKE);
		shadowPaint.setAntiAlias(true);
		shadowPaint.setStrokeWidth(1);

		textPaint = new Paint();
		textPaint.setColor(normalTextColor);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStyle(Paint.Style.FILL);

		Typeface typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		textPaint.setTypeface(typeface);
		textPaint.setTextSize(normalTextSize);
	}

	private void drawIndicator(Canvas canvas) {
		Paint mIndicatorPaint = new Paint();
		mIndicatorPaint.setColor(Color.BLACK);
		mIndicatorPaint.setAntiAlias(true);
		mIndicatorPaint.setStrokeWidth(1f);
		// 绘制水平线
		canvas.drawLine(0, viewHeight / 4.0f * 3.0f, viewWidth, viewHeight / 4.0f * 3.0f, mIndicatorPaint);
		canvas.drawLine(centerX, centerY, centerX, viewHeight, mIndicatorPaint);
	}

	public void setValue(int value) {
		this.value = value;
		// Positions the arc directly from the value without calling the listener.
		scrollOffset = (value - 1) * tickSpacing;
		invalidate();
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		// Reruns the size step with the stored size, so the spacing, current angle and scroll
		// bounds follow the new count.
		onSizeChanged(viewWidth, viewHeight, viewWidth, viewHeight);
		invalidate();
	}

	public interface ValueChangeListener {
		void onValueChanged(int value);
	}

	public ValueChangeListener valueChangeListener;

	public void setValueChangeListener(ValueChangeListener listener) {
		this.valueChangeListener = listener;
	}

	private void notifyValueChanged() {
		if (valueChangeListener != null) {
			valueChangeListener.onValueChanged(value);
		}
	}

	public void setTypeface(Typeface tf) {
		// Whichever weight is passed in, the other one is derived from it; a bold face becomes the
		// selected face and a normal copy is used for the rest.
		if (tf.isBold()) {
			normalTypeface = Typeface.create(tf, Typeface.NORMAL);
			selectedTypeface = tf;
		} else {
			normalTypeface = tf;
			selectedTypeface = Typeface.create(tf, Typeface.BOLD);
		}
	}
}
