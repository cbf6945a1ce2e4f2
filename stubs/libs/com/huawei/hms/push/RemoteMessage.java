// Stand-in for HMS Push's com.huawei.hms.push.RemoteMessage: a data message; getData() is its
// payload string (the app's is a JSON object).
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data == null ? "" : data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + data + "}";
    }
}
