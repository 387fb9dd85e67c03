/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package com.garlevel.app.welfare.lottery.event;

public class WithDrawEvent {
}
