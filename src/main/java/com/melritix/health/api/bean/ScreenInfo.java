package com.melritix.health.api.bean;

/**
 * A grade filter of the registration hospital list: its name, and the code sent as "level"
 * (empty: any grade). Shaped like a sort choice, so the two panels share their code.
 */
public class ScreenInfo extends SortInfo {
}
