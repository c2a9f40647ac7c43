/*
 * Inflates the report screen's layout and hooks its back button, submit button and root insets to
 * listener objects built from this fragment plus an index. The base class drives these overrides,
 * and the two handler properties come from reader functions with matching indices 0 and 1.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.report

import android.view.LayoutInflater
import com.ralvitec.virtualcharacter.app.databinding.ReportCharacterScreenBinding
import dagger.hilt.android.AndroidEntryPoint
import app.cache.dao.DaoLambda
import app.helpers.SessionStore
import navigation.ReportNavigator
import app.presentation.report.ReportArgumentReader
import app.presentation.report.ReportClickListener
import app.presentation.report.ReportFragmentBase
import viewext.setWindowInsetsListener

@AndroidEntryPoint
class ReportFragment : ReportFragmentBase<ReportCharacterScreenBinding>() {
    /**
     * Built only on first read; index 0 pairs with the back button's listener, as index 1 below
     * pairs with submit.
     */
    val backPressHandler = lazy(ReportArgumentReader(this, 0))
    val submitHandler = lazy(ReportArgumentReader(this, 1))

    lateinit var sessionStore: SessionStore
    lateinit var reportNavigator: ReportNavigator


    override fun setupListeners() {
        binding.btnBack.setOnClickListener(ReportClickListener(this, 0))
        binding.submitButton.setOnClickListener(ReportClickListener(this, 1))
    }

    override fun inflateBinding(inflater: LayoutInflater): ReportCharacterScreenBinding {
        return ReportCharacterScreenBinding.inflate(layoutInflater)
    }

    override fun setupInsets() {
        binding.root.setWindowInsetsListener(DaoLambda(this, 4))
    }
}
