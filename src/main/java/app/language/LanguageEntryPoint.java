package app.language;

import languageinjection.LanguageCharacterDialog_GeneratedInjector;

/** The fragment component's entry point for LanguageCharacterDialog. */
public interface LanguageEntryPoint extends LanguageCharacterDialog_GeneratedInjector {
}
