/*
 * Integer codes for the supported languages, stored by LanguageManager.
 */
package app.language;

public class LanguageType {
    public static final int CHINESE = 0;

    public static final int ENGLISH = 1;

    public static final int KOREAN = 2;
}
