package app.repository

/** The gem and reward repository that RewardRepositoryImpl implements. */
interface GemRepository
