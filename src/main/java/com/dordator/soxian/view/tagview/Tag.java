package com.dordator.soxian.view.tagview;

/**
 * A tag of a TagListView (e.g. a position's welfare item): the drop menu's tag data.
 */
public class Tag extends com.rallenex.dropmenu.label.Tag {
}
