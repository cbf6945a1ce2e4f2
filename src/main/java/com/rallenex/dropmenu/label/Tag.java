package com.rallenex.dropmenu.label;

/**
 * Data of one tag in a MenuTagListView. The object itself is set as the tag view's tag.
 */
public class Tag {
    private int id;
    private String title;
    /**
     * Item id reported when the tag is clicked.
     */
    private String tempId;
    private boolean chooceItem;

    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public boolean isChooceItem() {
        return chooceItem;
    }

    public void setChooceItem(boolean chooceItem) {
        this.chooceItem = chooceItem;
    }
}
