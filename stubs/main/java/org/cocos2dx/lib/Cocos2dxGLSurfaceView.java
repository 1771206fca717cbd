// Stand-in for the Cocos2d-x engine's view (the engine is not rebuilt): queued events run in
// order on one game thread of its own, as the engine's GL thread runs them. Nothing is rendered.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    private final ExecutorService mGameThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void queueEvent(Runnable r) {
        // This runs with no renderer set, while GLSurfaceView's own queue needs setRenderer first.
        mGameThread.execute(r);
    }
}
