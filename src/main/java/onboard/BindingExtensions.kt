package onboard

import androidx.viewbinding.ViewBinding
import app.ui.bottomsheet.BaseFragment

/** The onboarding pages' binding, as their collectors and listeners ask for it. */
fun <B : ViewBinding> BaseFragment<B>.requireBinding(): B = binding
