/*
 * Event carrying the newly selected LanguageType code, posted by LanguageManager.setLanguage.
 */
package app.language;

public class LanguageChangedEvent {
    public int language;

    public LanguageChangedEvent(int language) {
        this.language = language;
    }
}
