package app.presentation.report

import app.data.holders.ReportNavigator
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment

// The report screen's injected members under the names its submit lambda reads.

val ReportFragment.rxPreferences get() = sessionStore

val ReportFragment.updateInteractionMessageCacheUC get() = reportNavigator

suspend fun ReportNavigator.updateInteractionMessage(id: Any, interaction: Interaction) = saveInteraction((id as Number).toLong(), interaction)

/** The stored form of an interaction, as the submit lambda calls it on Interaction. */
fun Interaction.Companion.toStr(interaction: Interaction): String = with(Interaction) { interaction.toStr() }
