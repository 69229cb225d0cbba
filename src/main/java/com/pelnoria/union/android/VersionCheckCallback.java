/*
 * Handles the version-check response. A reply with code 100 carries an "update" string that is
 * parsed as nested JSON. Its "version" is compared with the installed version name. When
 * CompareVersion returns true, a non-cancelable dialog with one update button is shown, and the
 * button is wired to UpdateClickListener. Every other outcome, including exceptions, only logs.
 */
package com.pelnoria.union.android;

import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnoria.union.android.network.StringCallback;
import com.pelnoria.union.android.util.JJJson;
import com.pelnoria.union.android.util.SDKTools;

class VersionCheckCallback extends StringCallback {
    final VersionCheckRunnable task;

    VersionCheckCallback(VersionCheckRunnable task) {
        this.task = task;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("TowerUnionKit", "VersionCheck fail:" + e.getMessage());
    }

    @Override
    public void onSuccess(String strReturn) {
        Log.d("TowerUnionKit", "VersionCheck success:" + strReturn);
        try {
            JJJson resultJson = new JJJson(strReturn);
            // Any code other than 100 is ignored silently.
            if (resultJson.JsonInt("code") == 100) {
                String data = resultJson.JsonString("update");
                // An empty update field ends processing here, so no dialog is shown.
                if (data.isEmpty()) {
                    Log.d("TowerUnionKit", "VersionCheck fail:response error");
                    return;
                }
                JJJson updateJson = new JJJson(data);
                if (SDKTools.CompareVersion(SDKTools.GetVersionName(task.kit.context), updateJson.JsonString("version"))) {
                    LinearLayout ll = new LinearLayout(task.kit.context);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll.setPadding(40, 40, 40, 40);
                    TextView tv = new TextView(task.kit.context);
                    tv.setText("发现新版本,建议在Wifi环境下更新");
                    tv.setTextSize(17);
                    Button btn = new Button(task.kit.context);
                    btn.setText("更新");
                    ll.addView(tv);
                    ll.addView(btn);
                    AlertDialog.Builder builder = new AlertDialog.Builder(task.kit.context);
                    builder.setView(ll);
                    // Not cancelable, so back presses and outside taps cannot close it, which
                    // leaves the button as the only action.
                    builder.setCancelable(false);
                    builder.show();
                    // Attached after show, which still works because the dialog displays this same
                    // button instance.
                    btn.setOnClickListener(new UpdateClickListener(this, updateJson));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("TowerUnionKit", "VersionCheck fail:" + e.getMessage());
        }
    }
}
