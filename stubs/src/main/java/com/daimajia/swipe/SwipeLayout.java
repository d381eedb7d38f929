// Stand-in for com.daimajia.swipe (not the library's code), written from the app's calls.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose last child (the surface) can be dragged sideways to uncover the child below
 * it (the first child). Dragging towards the start edge opens it by the width of that bottom child.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    /**
     * Attributes reach only FrameLayout, so the drag edge and show mode are never read from the
     * layout, unlike the library, which takes both from it.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void open(boolean smooth) {
        moveTo(-direction() * range(), smooth);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (surface() == null || range() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (surface() == null || range() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    float offset = startOffset + ev.getX() - downX;
                    float limit = range();
                    surface().setTranslationX(direction() > 0 ? Math.max(-limit, Math.min(0, offset)) : Math.min(limit, Math.max(0, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (Math.abs(surface().getTranslationX()) > range() / 2f) {
                        open(true);
                    } else {
                        close(true);
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        startOffset = surface().getTranslationX();
        dragging = false;
    }

    private boolean checkDragStart(MotionEvent ev) {
        if (!dragging) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                downX = ev.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private void moveTo(float x, boolean smooth) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        surface.animate().cancel();
        if (smooth) {
            surface.animate().translationX(x).setDuration(200).start();
        } else {
            surface.setTranslationX(x);
        }
    }

    private View surface() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private int range() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /** 1 when the surface moves left to open (left-to-right layouts), -1 in right-to-left layouts. */
    private int direction() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -1 : 1;
    }
}
