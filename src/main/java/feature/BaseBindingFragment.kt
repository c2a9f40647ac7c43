package feature

/** SaleOffFragment's Hilt base (app.ui.fragments.BaseHiltFragment) under the name the fragment extends. */
typealias BaseBindingFragment<B> = app.ui.fragments.BaseHiltFragment<B>
