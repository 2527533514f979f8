/*
 * Stand-in for the GPU driver's answers, on the test class path only: Robolectric's GLES20 has no
 * IntBuffer queries and answers glGetString with null. Shaders compile and link, and the driver
 * reports OpenGL ES 2.0.
 */
package gpu;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGLES20Driver extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        // Only GL_VERSION gets a string; vendor, renderer and extension queries get an empty
        // string, where a driver names them.
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Every shader reports compiled, and any other parameter reads 0, where a driver reports
        // real values such as the info log length.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        // Every program reports linked; other parameters read 0, unlike a driver.
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
