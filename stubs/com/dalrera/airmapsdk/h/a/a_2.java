// Stand-in for the airspace SDK's request callback (obfuscated h.a.a_2): b on failure, c on success.
package com.dalrera.airmapsdk.h.a;

import com.dalrera.airmapsdk.DalreRaException;

public abstract class a_2<T> {
    public abstract void b(DalreRaException e);
    public abstract void c(T result);
}
