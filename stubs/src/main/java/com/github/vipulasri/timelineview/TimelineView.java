// Stand-in for com.github.vipulasri.timelineview (not the library's code), written from the app's calls.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * One horizontal timeline step: a marker in the middle, a start line to its left and an end line to
 * its right. Line type 1 (first step) hides the start line, 2 (last step) hides the end line, 0 draws
 * both.
 */
public class TimelineView extends View {

    private static final int LINE_TYPE_BEGIN = 1;
    private static final int LINE_TYPE_END = 2;

    private Drawable marker;
    private int lineType;
    private final int markerSize;
    private final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        // Drawing is always horizontal and no attributes are read, unlike the library, which takes
        // orientation and line settings from the layout.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markerSize = Math.round(24 * density);
        startPaint.setColor(Color.GRAY);
        endPaint.setColor(Color.GRAY);
        startPaint.setStrokeWidth(2 * density);
        endPaint.setStrokeWidth(2 * density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setStartLineColor(int color, int lineType) {
        startPaint.setColor(color);
        this.lineType = lineType;
        invalidate();
    }

    public void setEndLineColor(int color, int lineType) {
        endPaint.setColor(color);
        this.lineType = lineType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(markerSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(markerSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = Math.min(markerSize, Math.min(contentWidth, contentHeight));
        int centerX = getPaddingLeft() + contentWidth / 2;
        int centerY = getPaddingTop() + contentHeight / 2;
        int left = centerX - size / 2;
        int right = left + size;
        // Line type 3, the library's single-item type that hides both lines, gets no special case
        // here, so both lines are drawn for it.
        if (lineType != LINE_TYPE_BEGIN) {
            canvas.drawLine(0, centerY, left, centerY, startPaint);
        }
        if (lineType != LINE_TYPE_END) {
            canvas.drawLine(right, centerY, getWidth(), centerY, endPaint);
        }
        if (marker != null) {
            marker.setBounds(left, centerY - size / 2, right, centerY - size / 2 + size);
            marker.draw(canvas);
        }
    }
}
