package app.offer

/** The kinds of sale offer the store shows; the offer's screen reads it back by name (OFFER_TYPE). */
enum class OfferType {
    BIG_SALE,
    LIMITED_OFFER,
    HOLIDAY_OFFER,
    NEW_USER_GEM_PACK
}
