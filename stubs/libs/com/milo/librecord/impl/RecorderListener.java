// Stand-in for com.milo.librecord.impl.RecorderListener: the recorder's state changes.
package com.milo.librecord.impl;

public interface RecorderListener {
    void onStart();

    void onResume();

    void onStop();

    void onPause();

    void onReset();
}
