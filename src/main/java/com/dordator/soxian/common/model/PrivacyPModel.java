/*
 * Row of the xUtils table PrivacyPModel with a single isConfirm column. The value is kept as a
 * String, not a boolean, and the class does no conversion.
 */
package com.dordator.soxian.common.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@SuppressWarnings("serial")
@Table(name = "PrivacyPModel")
public class PrivacyPModel extends EntityData {
    @Column(name = "isConfirm")
    protected String isConfirm;

    public String getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(String isConfirm) {
        this.isConfirm = isConfirm;
    }
}
