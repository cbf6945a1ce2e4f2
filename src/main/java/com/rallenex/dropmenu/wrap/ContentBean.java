package com.rallenex.dropmenu.wrap;

/**
 * One entry of a ClassBean group: the shown name and the id reported when it is chosen.
 */
public class ContentBean {
    private String name;
    private String itemId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
