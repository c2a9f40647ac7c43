package app.nav

import androidx.navigation.NavController
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity

/** The main screen's navigation controller, as its result handlers reach it. */
object NavHostHelper {
    fun getNavController(activity: MainActivity): NavController = activity.navController
}
