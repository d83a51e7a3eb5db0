// Adapter: the obfuscated name the code imports for Guava's InternetDomainName.
package com.a.a.e;

import com.google.common.net.InternetDomainName;
import java.util.List;

/**
 * The code reads two private fields of the real class, which is final, so they are copied into
 * public fields here.
 */
public final class a {

    /** parts(): the name's labels. */
    public final List<String> a_3;

    /** Index in a_3 where the public suffix starts, or -1 when there is none. */
    public final int b;

    private a(InternetDomainName name) {
        a_3 = name.parts();
        b = name.hasPublicSuffix() ? a_3.size() - name.publicSuffix().parts().size() : -1;
    }

    /** InternetDomainName.from(domain); throws IllegalArgumentException on a bad name. */
    public static a a(String domain) {
        return new a(InternetDomainName.from(domain));
    }
}
