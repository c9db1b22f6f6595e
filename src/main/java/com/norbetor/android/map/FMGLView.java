package com.norbetor.android.map;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface of a map: its render thread drives the map's FMMapRenderer (surface created and
 * changed, one frame each time the map asks for one). Work that touches the engine's handles is
 * queued to that thread.
 */
public class FMGLView extends GLSurfaceView {
    private final FMMapRenderer render;

    public FMGLView(Context context, FMMap map) {
        super(context);
        render = new FMMapRenderer(context, map);
        // The context is OpenGL ES 2, with 8-bit RGBA, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                render.onSurfaceCreate();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                render.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                render.onDrawFrame();
            }
        });
        // Frames are drawn only on requestRender, so each change needs updateMap to show.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public FMMapRenderer getRender() {
        return render;
    }

    /** runs the work on the render thread, before its next frame */
    @Override
    public void queueEvent(Runnable r) {
        super.queueEvent(r);
    }

    /** asks the render thread for a frame */
    @Override
    public void requestRender() {
        super.requestRender();
    }
}
