package datasource

import app.chat.RewardChecker

/** app.chat.RewardChecker under the name BaseMainActivity uses. */
typealias LocalUserDataSource = RewardChecker
