/*
 * Empty event class holding no data; only its type sets it apart.
 */
package com.melritix.app.health.base.event;

public class QiYuEvent {
}
