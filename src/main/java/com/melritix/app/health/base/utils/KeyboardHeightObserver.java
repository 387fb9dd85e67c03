/*
 * Detects the soft keyboard opening and closing by comparing the decor view's visible frame height
 * on each global layout pass. addKeyboardListener builds an observer and attaches the listener;
 * there is no removal method, so the observer lives as long as the decor view's tree observer
 * holds its layout listener.
 */
package com.melritix.app.health.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightObserver { // 键盘高度观察者
    private View rootView;
    /**
     * 0 means no baseline yet: the first layout only records the height.
     */
    int lastVisibleHeight;//上次可见高度
    private KeyboardListener keyboardListener;

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public KeyboardHeightObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();//获取当前界面可视部分
                        rootView.getWindowVisibleDisplayFrame(rect);
                        int visibleHeight = rect.height();
                        System.out.println("" + visibleHeight);
                        //首次显示视图，将当前的可见高度保存
                        if (lastVisibleHeight == 0) {
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                        //相同，视图未改变
                        if (lastVisibleHeight == visibleHeight) {
                            return;
                        }
                        //显示键盘
                        if (lastVisibleHeight - visibleHeight > 200) {
                            if (keyboardListener != null) {
                                keyboardListener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                            }
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                        //隐藏键盘
                        if (visibleHeight - lastVisibleHeight > 200) {
                            if (keyboardListener != null) {
                                keyboardListener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                            }
                            lastVisibleHeight = visibleHeight;
                            return;
                        }
                    }
                }
        );
    }

    /**
     * Each call registers another layout listener, so two calls for one activity send every change
     * to both listeners.
     */
    public static void addKeyboardListener(Activity activity, KeyboardListener listener) {
        KeyboardHeightObserver hideKeyboard = new KeyboardHeightObserver(activity);
        hideKeyboard.setKeyboardListener(listener);

    }

    private void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
