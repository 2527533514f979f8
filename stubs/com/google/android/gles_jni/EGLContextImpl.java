/*
 * Stand-in for the device's EGL context, on the test class path only: EGL10 builds EGL_NO_CONTEXT
 * with it when it loads, and the real one needs the native GL implementation.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    /**
     * The handle is ignored, unlike Android's class, which keeps it.
     */
    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // Always null here, where Android's class returns its GL implementation.
        return null;
    }
}
