/*
 * Empty body for every lifecycle hook TowerUnionSDK forwards, so a channel subclass overrides just
 * the hooks it needs and the rest do nothing.
 */
package com.pelnoria.union.android.callback;

import android.content.Intent;

/**
 * 游戏Activity生命周期回调，渠道按需覆盖
 */
public class ActivityCallbackAdapter {
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }
}
