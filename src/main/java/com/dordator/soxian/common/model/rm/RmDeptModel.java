/*
 * Describes one department node: its name and id, a list of RmPositionModel positions, and a list
 * of child RmDeptModel nodes, so nested lists form a department tree.
 */
package com.dordator.soxian.common.model.rm;

import java.util.List;

public class RmDeptModel {

    protected String departName;
    protected String deptId;
    protected String hasNext;
    protected List<RmPositionModel> positionDatas;
    /**
     * This list has the same type as the class, so walking the tree means recursing into each
     * child's twoDep. A null or empty list ends that branch.
     */
    protected List<RmDeptModel> twoDep;

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    public List<RmPositionModel> getPositionDatas() {
        return positionDatas;
    }

    public void setPositionDatas(List<RmPositionModel> positionDatas) {
        this.positionDatas = positionDatas;
    }

    public List<RmDeptModel> getTwoDep() {
        return twoDep;
    }

    public void setTwoDep(List<RmDeptModel> twoDep) {
        this.twoDep = twoDep;
    }

}
