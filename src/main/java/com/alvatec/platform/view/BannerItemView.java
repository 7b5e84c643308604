/*
 * One indicator item, drawn as a round-ended bar in a fixed color. The bar is a dot as wide as the
 * view height plus rectWidth of extra length, anchored at the left, at the right or in the center
 * depending on location. BannerIndicator animates rectWidth through setRectWidth, which redraws
 * the view.
 */
package com.alvatec.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BannerItemView extends View {
    public static final String TAG = BannerItemView.class.getSimpleName();
    // 居中
    public static final int LOCATION_CENTER = 0;
    /**
     * RIGHT keeps the bar's right end at the view edge, so it grows leftward; LEFT grows rightward
     * from the left edge.
     */
    public static final int LOCATION_RIGHT = 1;
    public static final int LOCATION_LEFT = 2;

    public Paint paint;
    /**
     * Extra length beyond the height-sized dot; 0 draws just the dot. In center mode it is added
     * on both sides.
     */
    public float rectWidth;
    public RectF rect;
    /**
     * Only the (Context, int) constructor and setLocation change this value.
     */
    public int location = LOCATION_CENTER;

    public BannerItemView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#515D8E"));
        rect = new RectF();
    }

    public BannerItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#515D8E"));
        rect = new RectF();
    }

    public BannerItemView(Context context, int location) {
        this(context);
        this.location = location;
    }

    public int getLocation() {
        return location;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
        // Redraws on each change, so every animation frame shows up.
        invalidate();
    }

    public void setLocation(int location) {
        // Does not redraw; the new anchor shows at the next draw.
        this.location = location;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (location) {
            case LOCATION_LEFT:
                rect.left = 0;
                // With height 4 and rectWidth 8, the bar spans 0 to 12.
                rect.right = getHeight() + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
            break;
            case LOCATION_RIGHT:
                rect.left = getWidth() - getHeight() - rectWidth;
                rect.right = getWidth();
                rect.top = 0;
                rect.bottom = getHeight();
            break;
            case LOCATION_CENTER:
                // The halves use integer division. With width 12, height 4 and rectWidth 4, the
                // bar spans 0 to 12.
                rect.left = (getWidth() / 2) - (getHeight() / 2) - rectWidth;
                rect.right = (getHeight() / 2) + (getWidth() / 2) + rectWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                break;
        }
        // A corner radius of half the height gives round ends. For a location outside the three
        // constants, rect keeps its previous bounds, which are empty at first.
        canvas.drawRoundRect(rect, getHeight() / 2, getHeight() / 2, paint);
    }
}
