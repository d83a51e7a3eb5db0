// Adapter: the obfuscated name the code imports for JMustache's Template.
package com.b.a;

import com.samskivert.mustache.Template;
import java.io.Writer;

public final class am {

    private final Template template;

    am(Template template) {
        this.template = template;
    }

    /** Template.execute(context, parentContext, out) */
    public void a(Object context, Object parentContext, Writer out) {
        template.execute(context, parentContext, out);
    }
}
