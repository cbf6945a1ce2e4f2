/*
 * Single-field holder for the hasNotRead value, stored as a string rather than a boolean.
 */
package com.dordator.soxian.common.model.job;

public class HasNotReadModel {
    private String hasNotRead;

    public String getHasNotRead() {
        return hasNotRead;
    }

    public void setHasNotRead(String hasNotRead) {
        this.hasNotRead = hasNotRead;
    }
}
