/*
 * Plain holder for two string settings, not_disturb and disabled, each private and reached through
 * its own getter and setter.
 */
package com.dordator.soxian.common.model.job;

public class DisturbModel {

    private String not_disturb;
    private String disabled;

    public String getNot_disturb() {
        return not_disturb;
    }

    public void setNot_disturb(String not_disturb) {
        this.not_disturb = not_disturb;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }
}
