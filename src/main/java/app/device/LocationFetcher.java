/*
 * Runs on its own thread to put a device location into slot 0 of an array it shares with its
 * creator. It takes the first non-null last known fix from GPS, then network, then passive
 * providers. If all three are null, it registers one listener on each enabled provider, and that
 * listener keeps overwriting slot 0 as updates arrive.
 */
package app.device;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public final class LocationFetcher extends Thread
{
    /**
     * Only index 0 is ever written, so the array needs a length of at least 1; an empty array
     * throws inside run, and the catch there only prints the error.
     */
    public final Location[] locations;
    public final LocationManager manager;

    public LocationFetcher(final Location[] locations,
                           final LocationManager manager)
    {
        super();
        this.locations = locations;
        this.manager = manager;
    }

    @Override
    public void run()
    {
        try
        {
            // Try the last known location of each provider in turn
            this.locations[0] = this.manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Each fallback runs only while slot 0 is still null: with no GPS fix but a cached
            // network fix, the passive provider is never asked.
            if (this.locations[0] == null)
            {
                this.locations[0] = this.manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (this.locations[0] == null)
            {
                this.locations[0] = this.manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            // Nothing known yet, so listen for updates from every enabled provider
            if (this.locations[0] == null)
            {
                final LocationListener listener = new LocationListener()
                {
                    @Override
                    public void onLocationChanged(final Location location)
                    {
                        // One listener serves every provider, so slot 0 holds whichever update
                        // came last, from any source.
                        LocationFetcher.this.locations[0] = location;
                    }
                };
                if (this.manager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER))
                {
                    this.manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                                                        1000,
                                                        0,
                                                        listener);
                }
                if (this.manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                {
                    this.manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                                        1000,
                                                        0,
                                                        listener);
                }
                if (this.manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                {
                    this.manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                                        1000,
                                                        0,
                                                        listener);
                }
            }
        }
        catch (final Exception e)
        {
            // Any failure, such as a SecurityException when location permission is missing, is
            // printed and ends run, leaving slot 0 as last written.
            e.printStackTrace();
        }
    }  // end of run(...)


}  // end of class LocationFetcher
