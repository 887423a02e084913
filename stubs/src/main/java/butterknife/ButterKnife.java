// Stand-in for ButterKnife: binds a target through its <Target>_ViewBinding class.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {

    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /**
     * The binding constructor is looked up again on every call, where ButterKnife caches it per
     * class.
     */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                for (Constructor<?> constructor : binding.getConstructors()) {
                    Class<?>[] params = constructor.getParameterTypes();
                    if (params.length == 2 && params[0].isInstance(target)) {
                        return (Unbinder) constructor.newInstance(target, source);
                    }
                    // This stub also accepts a one-argument binding constructor; ButterKnife only
                    // calls the (target, View) one.
                    if (params.length == 1 && params[0].isInstance(target)) {
                        return (Unbinder) constructor.newInstance(target);
                    }
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException("Unable to create binding instance.", cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to invoke " + binding.getName(), e);
            }
            throw new RuntimeException("No constructor of " + binding.getName() + " takes " + target.getClass().getName());
        }
        return Unbinder.EMPTY;
    }
}
