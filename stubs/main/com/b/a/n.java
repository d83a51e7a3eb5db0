// Adapter: the obfuscated name the code imports for JMustache's Mustache (an instance: Compiler).
package com.b.a;

import com.samskivert.mustache.Mustache;
import java.io.Reader;

public final class n {

    private final Mustache.Compiler compiler;

    private n(Mustache.Compiler compiler) {
        this.compiler = compiler;
    }

    /** Mustache.compiler() */
    public static n a() {
        return new n(Mustache.compiler());
    }

    /** Compiler.compile(source) */
    public am a(Reader source) {
        return new am(compiler.compile(source));
    }
}
