package com.rallenex.dropmenu.wrap;

import java.util.List;

/**
 * One group of the drop menu: its name, its entries and the id of the group (pId).
 */
public class ClassBean {
    public String name;
    private List<ContentBean> contents;
    private String pId;

    public String getName() {
        return name;
    }

    public List<ContentBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentBean> contents) {
        this.contents = contents;
    }

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
