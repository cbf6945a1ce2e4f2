package com.dordator.soxian.net;

/**
 * One request's outcome as HttpUtil hands it to a Handler in Message.obj: the response text on
 * success, the throwable (and its message as text) on error.
 */
public class RespData {
    private String resultJson;
    private Throwable throwable;

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
