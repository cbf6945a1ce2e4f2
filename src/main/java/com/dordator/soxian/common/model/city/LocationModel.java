package com.dordator.soxian.common.model.city;

import java.util.List;

/**
 * A province or city in the city picker: its name, and for a province the cities under it.
 */
public class LocationModel {
    private String value;
    private List<LocationModel> children;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<LocationModel> getChildren() {
        return children;
    }

    public void setChildren(List<LocationModel> children) {
        this.children = children;
    }
}
