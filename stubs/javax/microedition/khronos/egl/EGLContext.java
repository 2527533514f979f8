/*
 * Stand-in for the device's EGL driver, on the test class path only: this machine has no GPU, and
 * the real class builds a native EGL implementation when it loads. getEGL answers an EGL10 that
 * reports one matching config, so libGDX's Android backend takes the GL ES 2.0 path.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    public static EGL getEGL() {
        // Each call builds a new proxy, where Android's class returns one shared EGL10
        // implementation.
        return (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class[] {EGL10.class},
                (proxy, method, args) -> {
                    // Reports one config through num_config but leaves the configs array
                    // untouched, where a driver fills it.
                    if (method.getName().equals("eglChooseConfig")) {
                        ((int[]) args[4])[0] = 1;
                    }
                    Class type = method.getReturnType();
                    // Every call succeeds: true, 0 or null for displays, surfaces and contexts,
                    // where a driver returns real handles.
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
                });
    }

    public abstract GL getGL();
}
