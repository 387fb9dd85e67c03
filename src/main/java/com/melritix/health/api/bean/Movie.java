package com.melritix.health.api.bean;

/**
 * A film of the films lists (tag filter, VIP and local lists): a video row as the server lists it.
 */
public class Movie extends Video {
    private static final long serialVersionUID = 1L;
}
