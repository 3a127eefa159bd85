/*
 * Broadcast receiver that hands every received intent to DeviceUtils.updateBatteryInfo, without
 * checking the action or using the context.
 */
package com.dralatec.traceback.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReceiverBridge extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context paramContext, Intent paramIntent)
    {
        DeviceUtils.updateBatteryInfo(paramIntent);
    }
}
