package feature

/** The sale page's fragment base (it injects nothing): app.ui.bottomsheet.BaseFragment under the name SaleOffFragment extends. */
typealias BaseBindingFragment<B> = app.ui.bottomsheet.BaseFragment<B>
