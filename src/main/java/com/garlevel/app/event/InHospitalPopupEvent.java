/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.garlevel.app.event;

public class InHospitalPopupEvent {
    //住院用户弹出提示
}
