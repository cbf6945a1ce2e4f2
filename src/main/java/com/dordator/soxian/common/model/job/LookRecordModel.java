package com.dordator.soxian.common.model.job;

/**
 * An entry of LookRecordResp.contents. The app reads no field of it.
 */
public class LookRecordModel {
}
