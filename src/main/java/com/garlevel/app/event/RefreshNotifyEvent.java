/*
 * An empty class with no fields or methods; only its type carries meaning.
 */
package com.garlevel.app.event;

public class RefreshNotifyEvent {
}
