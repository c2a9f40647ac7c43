package onboard

/** An action of the full-screen onboarding pages: [SetStepAction] or [SetShowAdsAction]. */
interface OnboardAction
