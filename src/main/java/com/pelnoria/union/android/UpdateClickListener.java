/*
 * Opens the update "url" from the server's update JSON with an ACTION_VIEW intent, started from
 * the kit's context. Any exception, such as a missing URL or no activity to handle it, is caught
 * and only logged.
 */
package com.pelnoria.union.android;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.pelnoria.union.android.util.JJJson;

class UpdateClickListener implements View.OnClickListener {
    final VersionCheckCallback callback;
    final JJJson updateJson;

    UpdateClickListener(VersionCheckCallback callback, JJJson updateJson) {
        this.callback = callback;
        this.updateJson = updateJson;
    }

    @Override
    public void onClick(View v)
    {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(updateJson.JsonString("url")));
            callback.task.kit.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TowerUnionKit", "update fail:" + e.getMessage());
        }
    }
}
