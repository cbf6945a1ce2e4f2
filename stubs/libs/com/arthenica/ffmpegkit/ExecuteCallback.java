// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.ExecuteCallback.
package com.arthenica.ffmpegkit;

public interface ExecuteCallback {
    void apply(Session session);
}
