// Stand-in for the Agora RTC SDK's io.agora.rtc.IRtcEngineEventHandler (video-call events).
// Only the events that ui.agora.VideoChatViewActivity listens to; see RtcEngine for how they fire.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /** This engine has joined channel with the given local uid. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** Another engine (the other party) has joined the same channel. */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** The other party has left the channel (reason 0: it hung up). */
    public void onUserOffline(int uid, int reason) {
    }
}
