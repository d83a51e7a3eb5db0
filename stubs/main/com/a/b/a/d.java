// Adapter: the obfuscated name the code imports for protobuf-nano's InternalNano.
package com.a.b.a;

import com.google.protobuf.nano.InternalNano;

public final class d {

    /** InternalNano.LAZY_INIT_LOCK */
    public static final Object a = InternalNano.LAZY_INIT_LOCK;

    private d() {
    }
}
