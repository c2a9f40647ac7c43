package com.ralvitec.virtualcharacter.app.presentation.main.resume

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvitec.virtualcharacter.app.R
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The welcome-back screen's host, opened by MainActivity when AppOpenManager asks for the resume
 * screen on a return to the app: it shows WelcomeResumeFragment, which finishes it (Start, or the
 * resume ad's dismiss). Its Hilt activity component is the one the fragment's injection asks for.
 */
class WelcomeResumeActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        componentManager.savedStateHandleHolder.let { if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras) }
        setContentView(R.layout.activity_welcome_resume)
    }
}
