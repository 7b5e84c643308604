/*
 * Draws two sine waves across the view, each filled from its wave line down to the bottom edge.
 * The first is half-transparent and the second is opaque and a quarter period later, so the two
 * overlap. When shape is WaveShape.Oval, onDraw first clips the canvas to an oval covering the
 * whole view. setWaveHeight turns dp into pixels and redraws. The fields path and paint are reset
 * and reused by each drawWave call.
 */
package com.alvatec.platform.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.feeder.core.view.wave.WaveShape;

/**
 * Header filled with two overlapping waves along its top edge, optionally cut to a shape.
 */
public class MultiWaveHeader extends View {
    public WaveShape shape;
    /** Wave height in pixels. */
    public int waveHeight;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public Path clip = new Path();

    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWaveHeight(20);
    }

    public void setShape(WaveShape shape) {
        this.shape = shape;
        invalidate();
    }

    /** @param waveHeight height of the waves in dp */
    public void setWaveHeight(int waveHeight) {
        // Scales dp by display density and drops the fraction; for example, 20 dp at density 3
        // gives 60 px.
        this.waveHeight = (int) (waveHeight * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (shape == WaveShape.Oval) {
            clip.reset();
            clip.addOval(new RectF(0, 0, w, h), Path.Direction.CW);
            canvas.clipPath(clip);
        }
        drawWave(canvas, w, h, 0f, 0x80FF8A00);
        drawWave(canvas, w, h, (float) Math.PI / 2, 0xFFFF8A00);
    }

    public void drawWave(Canvas canvas, int w, int h, float phase, int color) {
        path.reset();
        // The path starts at the bottom-left corner, so once closed it fills everything under the
        // wave.
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // The line is centred waveHeight below the top and swings waveHeight / 2 either way,
            // over one full period across the width. With waveHeight 60 it runs between y 30 and
            // 90. Points are 4 px apart, and lineTo(w, h) closes any gap left at the right edge.
            path.lineTo(x, waveHeight + (float) Math.sin(2 * Math.PI * x / w + phase) * waveHeight / 2);
        }
        path.lineTo(w, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }
}
