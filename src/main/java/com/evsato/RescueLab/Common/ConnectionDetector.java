/*
 * Reports whether the device has a connected active network, asking the system connectivity
 * service through the context given at construction.
 */
package com.evsato.RescueLab.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector
{
    private Context mctx;

    public ConnectionDetector(Context mctx)
    {
        this.mctx = mctx;
    }

    public boolean isConnectingToInternet()
    {
        ConnectivityManager manager = (ConnectivityManager) mctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
