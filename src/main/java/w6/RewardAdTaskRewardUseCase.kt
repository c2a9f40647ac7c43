package w6

import app.data.holders.RewardAdTaskRewardUseCase as Target

/** app.data.holders.RewardAdTaskRewardUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias RewardAdTaskRewardUseCase = Target
