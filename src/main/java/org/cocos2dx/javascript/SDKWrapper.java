/*
 * Keeps one shared instance, made on first use, that holds the last context and game view it is
 * given. Every lifecycle hook has an empty body, so the order in which AppActivity calls them has
 * no effect.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * Hands AppActivity's lifecycle on to the service SDKs of the game. The project registers none,
 * so it keeps the context and the game's view that it is handed, and each event ends here.
 */
public class SDKWrapper {

    private static SDKWrapper mInstance = null;

    private Context mContext = null;
    private GLSurfaceView mGLSurfaceView = null;

    /**
     * Made on the first call; every later call returns that same object.
     */
    public static SDKWrapper getInstance() {
        if (mInstance == null) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Also overwrites the context set by init, so whichever of the two runs last decides it.
     */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        mGLSurfaceView = view;
        mContext = context;
    }

    /**
     * Like every hook below, this does nothing, so forwarding an event here has no effect.
     */
    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}
}
