/*
 * Holds a building's ID, name and floor names.
 */
package com.evlabex.indoor.sdk.model;

import java.util.Arrays;
import java.util.List;

public class Building {
    private long id;
    private String name;
    private List<String> floors;

    public Building(long id, String name, String[] floors) {
        this.id = id;
        this.name = name;
        if (floors != null) {
            // Arrays.asList wraps the array without copying, so later changes to the array show in
            // the list, and the list cannot grow or shrink. A null array leaves floors null.
            this.floors = Arrays.asList(floors);
        }
    }

    public List<String> getFloors() {
        return floors;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
