/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.garlevel.app.healthmanage.event;

public class IMClickEvent {

}
