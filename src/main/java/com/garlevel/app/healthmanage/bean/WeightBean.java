package com.garlevel.app.healthmanage.bean;

/**
 * One recorded weight (kg, as text); two beans are the same record when their ids match.
 */
public class WeightBean {
    private int id;
    private String weight;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WeightBean && ((WeightBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
