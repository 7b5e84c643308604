/*
 * Extends RecyclerView so that each fling first has both velocity components clamped to plus or
 * minus MAX_FLING_VELOCITY before the normal fling runs. The clamp is controlled by a static flag,
 * so switching it changes behaviour for every instance at once.
 */
package com.dordano.library.banner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CBLoopViewPager extends RecyclerView {

	/** 最大的Fling速度 */
	public static final int MAX_FLING_VELOCITY = 3000;

	public static final float HALF_RATIO = 0.5f;

	/** 是否限制Fling速度 */
	public static boolean limitFlingVelocity = true;
	
	public CBLoopViewPager(Context context) {
		super(context);
	}

	public CBLoopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CBLoopViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean fling(int velocityX, int velocityY) {
		//限制惯性滑动速度
		if (limitFlingVelocity) {
			// Clamping only changes speed, never direction; for example 4500 becomes 3000 and
			// -4500 becomes -3000.
			velocityX = clampFlingVelocity(velocityX);
			velocityY = clampFlingVelocity(velocityY);
		}
		return super.fling(velocityX, velocityY);
	}

	private int clampFlingVelocity(int velocity) {
		if (velocity > 0) {
			return Math.min(velocity, MAX_FLING_VELOCITY);
		} else {
			return Math.max(velocity, -MAX_FLING_VELOCITY);
		}
	}
}
