/*
 * Declares a broadcast receiver that takes no action on any intent it receives.
 */
package com.velmerex.app.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    public BootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
