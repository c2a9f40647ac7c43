package app.ralverio

// Data class để chứa thông tin đã được format
data class LevelInfoUiState(
    val userAvatar: String?,
    val aiAvatar: String?,
    val currentLevelText: String,
    val progressCurrent: Int,
    val progressMax: Int,
    val progressText: String,
    val upgradeInfoText: String,
    val isLoading: Boolean,
    val levelsForAdapter: List<IntimacyLevelAdapterItem> // Danh sách đã xử lý cho RecyclerView
)
