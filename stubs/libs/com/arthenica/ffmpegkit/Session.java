// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.Session: one ffmpeg run of FFmpegKit.executeAsync.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class Session {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    final long sessionId = NEXT_ID.getAndIncrement();
    final String command;
    final StringBuilder output = new StringBuilder();
    volatile SessionState state = SessionState.CREATED;
    volatile ReturnCode returnCode;
    volatile String failStackTrace;

    Session(String command) {
        this.command = command;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getCommand() {
        return command;
    }

    public SessionState getState() {
        return state;
    }

    /** ffmpeg's exit code once it has exited (-1 when it could not be started, state FAILED); null before. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Why the run could not be made (state FAILED), else null. */
    public String getFailStackTrace() {
        return failStackTrace;
    }

    /** Everything ffmpeg printed so far. */
    public String getOutput() {
        return output.toString();
    }
}
