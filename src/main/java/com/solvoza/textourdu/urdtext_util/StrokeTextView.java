package com.solvoza.textourdu.urdtext_util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws an outline of strokeWidth and strokeColor around its text. A width of 0
 * draws none.
 */
public class StrokeTextView extends TextView {

    private float strokeWidth = 0;
    private int strokeColor;
    private boolean drawingStroke = false;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    /**
     * The text is drawn twice: first in stroke style and strokeColor, then filled in its own
     * colour over it. The colour changes in between do not ask for another draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            int textColor = getCurrentTextColor();
            TextPaint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!drawingStroke) super.invalidate();
    }
}
