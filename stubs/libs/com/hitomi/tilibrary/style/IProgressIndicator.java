// Stand-in for Transferee's com.hitomi.tilibrary.style.IProgressIndicator: what shows while the
// large image loads.
package com.hitomi.tilibrary.style;

import android.widget.FrameLayout;

public interface IProgressIndicator {
    /** Adds the indicator to the viewer's page, shown. */
    void attach(FrameLayout parent);

    void hide();
}
