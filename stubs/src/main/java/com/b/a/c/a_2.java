// Stand-in for Gson's TypeToken<T> under its obfuscated name: an anonymous subclass
// new a_2<X>() {} captures X, which b() gives. It does not extend Gson's TypeToken, because
// Gson refuses subclasses of TypeToken subclasses.
package com.b.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class a_2<T> {

    final Type type;

    protected a_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type b() {
        return type;
    }
}
