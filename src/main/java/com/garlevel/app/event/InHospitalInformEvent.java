/*
 * Marker event with no fields; subscribers react to its type alone.
 */
package com.garlevel.app.event;

public class InHospitalInformEvent {
    //是否提示入院用户
}
