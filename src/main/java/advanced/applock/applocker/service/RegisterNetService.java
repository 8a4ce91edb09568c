/*
 * A started, non-bindable service that keeps a connectivity receiver registered for as long as it
 * runs: each start command registers it, and onDestroy unregisters it.
 */
package advanced.applock.applocker.service;

import advanced.applock.applocker.util.ConnectivityReceiverRegistrar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class RegisterNetService extends Service {

    public static void start(Context context) {
        context.startService(new Intent(context, RegisterNetService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ConnectivityReceiverRegistrar.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // This runs on every start command, so repeated starts call register again.
        ConnectivityReceiverRegistrar.register(this);

        return super.onStartCommand(intent, flags, startId);
    }
}
