/*
 * Marker event with no fields; its type alone is the signal.
 */
package com.garlevel.app.event;

public class HomeAnimationEvent {
    //执行首页动画
}
