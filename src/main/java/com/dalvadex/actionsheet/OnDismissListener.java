package com.dalvadex.actionsheet;

/**
 * Result of an ActionSheetView: the chosen row, or a dismissal without a choice.
 */
public interface OnDismissListener {
    /**
     * @param position index of the chosen item in the menu list
     */
    void onSelectItem(int position);

    /**
     * The sheet closed without a choice (cancel row, back key or a touch outside).
     *
     * @param item the ActionSheetView that closed
     */
    void onDismiss(Object item);
}
