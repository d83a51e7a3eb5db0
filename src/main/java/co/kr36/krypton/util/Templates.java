/*
 * Holds the shared Mustache templates and a global context, and renders a template to a string.
 * render executes the template with the given context and globalContext as its parent context,
 * collecting the output in a StringWriter.
 */
package co.kr36.krypton.util;

import com.samskivert.mustache.Template;

import java.io.StringWriter;

public final class Templates {

    public static GlobalContext globalContext;

    public static Template errorTemplate;

    public static Template schemeTemplate;

    public static String render(Template template, Object context) {
        StringWriter out = new StringWriter();
        template.execute(context, globalContext, out);
        return out.toString();
    }

    public static class GlobalContext {

        private final String bgColor;
        private final String svgData;

        public GlobalContext(String bgColor, String svgData) {
            this.bgColor = bgColor;
            this.svgData = svgData;
        }
    }
}
