package languageinjection;

/** What the fragment component offers LanguageCharacterDialog (its ViewModel comes from the default factory). */
public interface LanguageCharacterDialog_GeneratedInjector {
}
