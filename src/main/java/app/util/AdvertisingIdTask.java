/*
 * Fetches the Google Play advertising id and hands it to the Zalvitra singleton through
 * setAdvertisingId2. Each of the four exception types caught here is printed and logged under
 * ContextHolder.logTag, so these failures do not escape run.
 */
package app.util;

import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.zalvitra.message.Zalvitra;

import java.io.IOException;

/**
 * get advertising id asynchronous task
 */
public class AdvertisingIdTask implements Runnable{

    public final ContextHolder holder;

    public AdvertisingIdTask(ContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // getAdvertisingIdInfo blocks and throws IllegalStateException when called on the main
            // thread, so this task must run on a worker thread.
            AdvertisingIdClient.Info info   = AdvertisingIdClient.getAdvertisingIdInfo(this.holder.context.getApplicationContext());
            String adid = info.getId();
            // hand the advertising id to the SDK
            Zalvitra.getInstance().setAdvertisingId2(adid);
        } catch (IllegalStateException e) {
            // Only the four exception types below are caught; any other runtime exception
            // propagates out of run.
            e.printStackTrace();
            Log.e(ContextHolder.logTag, "IllegalStateException");
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            Log.e(ContextHolder.logTag, "GooglePlayServicesRepairableException");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(ContextHolder.logTag, "IOException");
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            Log.e(ContextHolder.logTag, "GooglePlayServicesNotAvailableException");
        }
    }
}
