package co.kr36.krypton.util;

import com.samskivert.mustache.Template;

import java.io.StringWriter;

public final class Templates {

    public static Templates$GlobalContext globalContext;

    public static Template templateEngine;

    public static Template fallbackTemplateEngine;

    /**
     * Renders with whatever static globalContext is set at call time and returns the written text.
     */
    public static String render(Template template, Object context) {
        StringWriter out = new StringWriter();
        template.execute(context, globalContext, out);
        return out.toString();
    }
}
