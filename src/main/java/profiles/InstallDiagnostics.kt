package profiles

import androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback

/** androidx.profileinstaller's ProfileInstaller.DiagnosticsCallback under the name the decompiled files use. */
typealias InstallDiagnostics = DiagnosticsCallback
