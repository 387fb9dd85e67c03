package com.melritix.health.api.bean;

/**
 * A label whose name comes from the server as type_name (an information type, a health-war
 * category); shown and selected as a {@link LabelInfo}.
 */
public class HealthLabelInfo extends LabelInfo {

    public void setType_name(String type_name) {
        setName(type_name);
    }
}
