// Stand-in for JPush's cn.jpush.android.service.JCommonService: the service an app extends so
// JPush can run in its process. There is no JPush core here, so it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
