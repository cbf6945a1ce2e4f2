package com.dordator.soxian.common.model.job;

/**
 * A random reward amount from randomPay.do.
 */
public class RandomRewardModel {
    private String value;

    public String getValue() {
        return value;
    }
}
