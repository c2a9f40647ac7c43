package app.repository

/** The chat and character repository that ChatRepositoryImpl implements. */
interface UserRepository
