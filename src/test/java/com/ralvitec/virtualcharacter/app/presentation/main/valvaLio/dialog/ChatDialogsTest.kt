/*
 * A Robolectric test of the language dialog's view model: it is built directly on the application,
 * sent a selection event, and checked both for the saved language and for its own selection list.
 * Hawk storage is set up and wiped before each test, so no saved language leaks between tests.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog

import android.os.Looper
import app.helpers.LanguageManager
import app.language.SelectLanguageEvent
import com.orhanobut.hawk.Hawk
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat screen's dialogs, through the ViewModels that ViewModelFactory builds for them. */
@RunWith(RobolectricTestRunner::class)
class ChatDialogsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The language is kept through Hawk, so it must be initialised before the view model reads
        // or writes it.
        Hawk.init(app).build()
        // The wipe starts each test with no saved language.
        Hawk.deleteAll()
    }

    @Test
    fun theChosenLanguageIsTheOneTheCharacterAnswersIn() {
        val vm = LanguageCharacterDialogVM(app)
        vm.onEvent(SelectLanguageEvent(Language.ALL.first { it.languageCode == "es" }))
        // 300 ms of fake time lets the view model's save and state update run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // The character's language is saved under its name, Spanish.
        assertEquals("Spanish", LanguageManager.loadSavedLanguage().languageCodeCharacter)
        // Exactly one row is selected, and it is the chosen language.
        assertEquals(listOf("es"), vm.languages.value.filter { it.isSelected }.map { it.language.languageCode })
    }
}
