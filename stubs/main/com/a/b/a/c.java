// Adapter: the obfuscated name the code imports for protobuf-nano's OutOfSpaceException.
package com.a.b.a;

import java.io.IOException;

/** What the b writers throw; it carries the real library's exception as its cause. */
public class c extends IOException {

    c(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
