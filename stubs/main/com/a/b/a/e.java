// Adapter: the obfuscated name the code imports for nano's InvalidProtocolBufferNanoException.
package com.a.b.a;

import java.io.IOException;

/**
 * Unchecked here (the real one is an IOException): the parse calls that throw it declare no
 * exceptions. It carries the real library's exception as its cause.
 */
public class e extends RuntimeException {

    e(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
