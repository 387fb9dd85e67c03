/*
 * Lets a LinearLayout be dragged inside its parent by watching touch events before its children
 * see them. A press records the start position, the finger's offset and the allowed bounds; each
 * move past a small threshold places the view under the finger, clamped to those bounds; a release
 * reports whether a drag happened. The fields are shared between these cases, so a move relies on
 * the values from the press before it.
 */
package com.garlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 可拖动的view 跟随触摸事件，改变当前view坐标点
 */
public class DragView extends LinearLayout {

    private float startX; //按下时的x坐标
    private float startY; //按下时的y坐标
    private float offsetX; //距离边框的距离X
    private float offsetY; //距离边框的距离Y
    private float minX; //拖动范围的左边界
    private float maxX; //拖动范围的右边界
    private float minY; //拖动范围的上边界
    private float maxY; //拖动范围的下边界
    private boolean dragging = false; //标记是否进行了拖动

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取初始坐标
                startX = getX();
                startY = getY();
                //点击时坐标相对于控件本身的距离
                offsetX = Math.abs(getX() - ev.getRawX());
                offsetY = Math.abs(getY() - ev.getRawY());
                //最大边界
                minX = ((View) getParent()).getX();
                maxX = minX + ((View) getParent()).getWidth() - getWidth();
                minY = ((View) getParent()).getY();
                maxY = minY + ((View) getParent()).getHeight() - getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getRawX() - offsetX;
                float endY = ev.getRawY() - offsetY;
                // Moves within 10 pixels of the start on both axes are ignored, so a tap with a
                // little jitter is not taken as a drag.
                if (Math.abs(endX - startX) > 10 || Math.abs(endY - startY) > 10) {
                    dragging = true;
                    //判断临界值吧
                    if (endX < minX) {
                        endX = minX;
                    }
                    if (endX > maxX) {
                        endX = maxX;
                    }
                    if (endY < minY) {
                        endY = minY;
                    }
                    if (endY > maxY) {
                        endY = maxY;
                    }
                    setX(endX);
                    setY(endY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Returning true on the release after a drag takes that event from the
                    // children, so the drag does not also count as a click on them.
                    return true;
                }
                break;
        }
        // Press and move return false, so children keep receiving them while the view is moved.
        return false;
    }


}
