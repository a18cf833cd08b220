/*
 * Reads the app's own manifest meta-data and starts TCAgent from it. The TD_APP_ID, TD_CHANNEL_ID
 * and TD_GROUP_ID values are read through TCAgent.a into TCAgent.z, TCAgent.b and the group id.
 * TCAgent.init then runs with the context held in TCAgent.x.
 */
package com.renvanex.tenddata;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

final class MetaDataLoader implements Runnable {

    @Override
    public void run() {
        try {
            Bundle bundle = TCAgent.x.getPackageManager().getApplicationInfo(
                    TCAgent.x.getPackageName(), PackageManager.GET_META_DATA).metaData;
            TCAgent.z = TCAgent.a(bundle, "TD_APP_ID");
            TCAgent.b = TCAgent.a(bundle, "TD_CHANNEL_ID");
            TCAgent.setGroupId(TCAgent.a(bundle, "TD_GROUP_ID"));
            if (TextUtils.isEmpty(TCAgent.z)) {
                Log.e("TCAgent", "TD_APP_ID not found in AndroidManifest.xml!");
            } else {
                Log.i("TCAgent",
                        "TD_APP_ID in AndroidManifest.xml is:" + TCAgent.z + ".");
                Log.i("TCAgent",
                        "TD_CHANNEL_ID in AndroidManifest.xml is:" + TCAgent.b + ".");
            }
        } catch (Throwable e) {
            Log.e("TCAgent", "Failed to load meta-data", e);
        }
        // This runs even after a failed lookup, so init always gets a non-null channel. A missing
        // app id is only logged, and init is still called.
        if (TCAgent.b == null) {
            TCAgent.b = "TalkingData";
        }
        TCAgent.init(TCAgent.x, TCAgent.z,
                TCAgent.b);
    }

}
