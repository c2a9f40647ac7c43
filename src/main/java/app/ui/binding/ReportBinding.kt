package app.ui.binding

/** The report screen's binding (report_character_screen.xml) under the name its submit lambda reads. */
typealias ReportBinding = com.ralvitec.virtualcharacter.app.databinding.ReportCharacterScreenBinding
