// Stand-in for FFmpegKit's com.arthenica.ffmpegkit.ReturnCode: the ffmpeg exit code.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;

    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Instance method in this stub, whereas FFmpegKit's isSuccess is static and takes a
     * ReturnCode.
     */
    public boolean isSuccess() {
        return value == SUCCESS;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
