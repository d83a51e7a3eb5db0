package co.kr36.krypton.util;

/**
 * Immutable values passed with every render alongside each template context.
 */
public class Templates$GlobalContext {

  private final String bgColor;
  private final String svgData;

  public Templates$GlobalContext(String bgColor, String svgData) {
      this.bgColor = bgColor;
      this.svgData = svgData;
  }
}
