// Stand-in for Transferee's com.hitomi.tilibrary.style.IIndexIndicator: where the viewer tells
// which image of how many is shown.
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IIndexIndicator {
    void attach(FrameLayout parent);

    /** position from 0. */
    void onShow(int position, int count);
}
