/* Stand-in for the JPush SDK's JCommonService (cn.jpush.android.service), not served by Maven Central: an idle service. */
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
