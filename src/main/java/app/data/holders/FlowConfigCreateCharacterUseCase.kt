/*
 * The create form's gem config (price, free count), the store config's defaults.
 */
package app.data.holders

import app.domain.repository.GemRepository
import com.core.adslib.sdk.iap.inapp.model.Config
import com.core.adslib.sdk.iap.inapp.model.UnlockConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FlowConfigCreateCharacterUseCase(val gemRepository: GemRepository) {
    // The create-character screen reads it as repository.
    val repository get() = this

    /** Its gem price and free count (the normal tier), the store config's defaults (UnlockConfig). */
    val createCharacterConfig: StateFlow<Config>
        get() = MutableStateFlow(UnlockConfig.forCreateCharacter().normal)
}
