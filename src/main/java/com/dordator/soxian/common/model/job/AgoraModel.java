package com.dordator.soxian.common.model.job;

/**
 * Video-call channel and its token, from addOrQueryAgoraVideoId.do.
 */
public class AgoraModel {
    private String channelId;
    private String token;

    public String getChannelId() {
        return channelId;
    }

    public String getToken() {
        return token;
    }
}
