// Stand-in for the Agora RTC SDK's io.agora.rtc.RtcEngine. There is no call service here: no
// network, camera or audio. Engines that join the same channel name inside this process see each
// other (onUserJoined / onUserOffline), so two call screens in one process can connect. Events are
// posted to the main thread. Video views are plain SurfaceViews that stay black; the engine only
// keeps which view belongs to whom.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();
    private static RtcEngine current;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private VideoCanvas local;
    private final Map<Integer, VideoCanvas> remotes = new HashMap<>();

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (handler == null) throw new IllegalArgumentException("handler");
        current = new RtcEngine(handler);
        return current;
    }

    /** Joins channelName; optionalUid 0 picks a uid. Returns 0, or -2 when no channel is given. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        synchronized (RtcEngine.class) {
            leaveChannel();
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            List<RtcEngine> members = channels.get(channel);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channel, members);
            }
            final String ch = channel;
            final int me = uid;
            main.post(() -> handler.onJoinChannelSuccess(ch, me, 0));
            for (final RtcEngine other : members) {
                final int otherUid = other.uid;
                other.main.post(() -> other.handler.onUserJoined(me, 0));
                main.post(() -> handler.onUserJoined(otherUid, 0));
            }
            members.add(this);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) return 0;
            List<RtcEngine> members = channels.get(channel);
            if (members != null) {
                members.remove(this);
                final int me = uid;
                for (final RtcEngine other : members) {
                    other.main.post(() -> other.handler.onUserOffline(me, 0));
                }
                if (members.isEmpty()) channels.remove(channel);
            }
            channel = null;
        }
        return 0;
    }

    /** A view to show a video stream in. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Shows this side's camera in the canvas's view. */
    public int setupLocalVideo(VideoCanvas canvas) {
        local = canvas;
        return 0;
    }

    /** Shows the video of the member canvas.uid in the canvas's view. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        remotes.put(canvas.uid, canvas);
        return 0;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current = null;
        }
    }
}
