package app.databinding

/** dialog_remove_ads's binding under the name the remove-ads state collector reads it by. */
typealias DialogRemoveAdsBinding = databinding.DialogRemoveAdsBinding
