/*
 * Holds the h5version string that VersionResp carries as its contents object.
 */
package com.dordator.soxian.common.model;

public class VersionModel {
    private String h5version;

    public String getH5version() {
        return h5version;
    }

    public void setH5version(String h5version) {
        this.h5version = h5version;
    }
}
