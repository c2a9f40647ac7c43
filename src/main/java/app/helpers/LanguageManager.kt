/*
 * Holds the app language. It is saved with Hawk, published as a StateFlow, and applied by building
 * a Context whose configuration carries that locale. attachLocale applies the saved choice to a
 * base context; setLanguage saves a new one and then emits it.
 */
package app.helpers

import android.content.Context
import android.content.res.Configuration
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale

// Hỗ trợ đa ngôn ngữ
object LanguageManager {
    val currentLanguage = MutableStateFlow(loadSavedLanguage())

    @JvmField
    val languageFlow = currentLanguage.asStateFlow()

    /**
     * With nothing saved, it uses the first Language whose code matches the default locale's
     * language, then unitedStates. updateConfigLocale changes that default, so later fallbacks
     * follow the last applied locale.
     */
    fun loadSavedLanguage(): Language = Hawk.get<Language>("current_language_3")
        ?: (Language.ALL.firstOrNull { it.languageCode == Locale.getDefault().language }
            ?: Language.unitedStates)

    @JvmStatic
    fun attachLocale(context: Context): Context = updateConfigLocale(
        context = context,
        language = loadSavedLanguage()
    )

    fun setLanguage(context: Context, language: Language) {
        Hawk.put("current_language_3", language)
        // The returned context is dropped here; what lasts is the new default Locale.
        updateConfigLocale(context, language)
        currentLanguage.value = language
    }

    fun updateConfigLocale(context: Context, language: Language): Context {
        val locale = Locale(language.languageCode) // locale mong muốn
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }
}
