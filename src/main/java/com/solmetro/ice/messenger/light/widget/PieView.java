/*
 * Ring chart view: setParts turns values into arc angles, onSizeChanged sizes the ring and creates
 * the paints, and onDraw strokes each arc clockwise from twelve o'clock. A one-degree white gap
 * follows each arc. All arcs share one base color whose opacity falls from part to part.
 */
package com.solmetro.ice.messenger.light.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class PieView extends View {
    private float[] angles;
    private Paint fillPaint;
    private Paint strokePaint;
    private int viewWidth;
    private int viewHeight;
    private int diameter;
    private RectF bounds;
    private long[] parts;
    private int strokeWidth;
    private float gapAngle = 1.f;
    /**
     * Only its color bits are used, because withAlpha replaces the alpha byte.
     */
    private int partColor = 0x07566BEE;
    /**
     * Each drawn arc or gap advances this angle, and onDraw resets it to -90 on every pass.
     */
    private float startAngle = -90.f;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int withAlpha(int color, float alpha) {
        // For example, alpha 0.75 gives 191 in the top byte.
        int a = (int) (0xFF * alpha);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    private void initialize() {
        initPaints();
    }

    private void drawGap(Canvas canvas) {
        // Uses the bounds set by the preceding drawPart, so a part must be drawn first.
        canvas.drawArc(bounds, startAngle, gapAngle, false, fillPaint);
        startAngle += gapAngle;
    }

    private void drawPart(Canvas canvas, float angle, int color) {
        strokePaint.setColor(color);
        // Insets the bounds by the stroke width so the thick stroke stays inside the view.
        bounds.set(
            strokeWidth,
            strokeWidth,
            viewWidth - strokeWidth,
            viewHeight - strokeWidth);
        canvas.drawArc(bounds, startAngle, angle, false, strokePaint);
        startAngle += angle;
    }

    private void initPaints() {
        bounds = new RectF();
        // The stroke is one eighth of the shorter side, computed here because the size is known
        // only after layout.
        strokeWidth = (int) (1.f / 8 * diameter);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
    }

    private void computeAngles() {
        angles = new float[parts.length];

        // An all-zero array makes total 0; its parts then share the ring equally.
        long total = 0;
        for (long value: parts)
            total += value;

        // These are the degrees left after one gap per part; parts {1, 3} leave 358 degrees, split
        // into 89.5 and 268.5.
        float angleDelta = 360.f - (gapAngle * parts.length);

        for (int i = 0; i < angles.length; i++)
            angles[i] = total == 0 ? angleDelta / parts.length : (1.f * parts[i] / total) * angleDelta;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (parts == null)
            return;

        startAngle = -90.f;

        float currentAlpha = 1.f;
        // Opacity steps down by 1/(n+1), so four parts get 1, 0.8, 0.6 and 0.4, and the last part
        // is never fully transparent.
        float alphaDelta = 1.f / (angles.length + 1);

        for (float angle : angles) {
            drawPart(canvas, angle, withAlpha(partColor, currentAlpha));
            drawGap(canvas);
            currentAlpha -= alphaDelta;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        diameter = Math.min(viewWidth, viewHeight);
        initialize();
    }

    public void setParts(long[] parts) {
        // An empty array becomes four equal parts, so the ring is never blank.
        if (parts.length == 0) parts = new long[] { 1, 1, 1, 1 };
        this.parts = parts;

        computeAngles();
        invalidate();
    }
}
