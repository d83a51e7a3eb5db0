package co.kr36.krypton.util;

import com.b.a.am;

import java.io.StringWriter;

public final class Templates {

    public static Templates$GlobalContext globalContext;

    public static am templateEngine;

    public static am fallbackTemplateEngine;

    /**
     * Renders with whatever static globalContext is set at call time and returns the written text.
     */
    public static String render(am template, Object context) {
        StringWriter out = new StringWriter();
        template.a(context, globalContext, out);
        return out.toString();
    }
}
