/*
 * Shows a bottom sheet of gifts with the user's gem balance and lets one gift be selected. On
 * send, it opens the premium plans screen when the balance is below the gift's cost, or otherwise
 * waits for a reward callback and then navigates with the gift's image. The list and balance are
 * redrawn from the view model's uiState on every emission, and tapping an item writes giftChoose,
 * which feeds back into that state.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif

import app.gift.ui.GiftDialogClickListener
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.valvalio.ValvaLioFragmentCallback
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.databinding.DialogChooseGiftChatBinding
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import extensions.setOnClick
import flows.collectWhenStarted
import javax.inject.Inject
import logging.Logs

@AndroidEntryPoint
class ChooseGiftChatDialog : Hilt_ChooseGiftChatDialog<DialogChooseGiftChatBinding>() {

    @Inject
    lateinit var adsManager: ValvaLioFragmentCallback
    val viewModel: ChooseGiftChatVM by viewModels()
    val adapter = GroupieAdapter()

    /**
     * Registered as a property so it exists before the fragment starts, as
     * registerForActivityResult requires; its result is ignored.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun getTheme(): Int {
        return R.style.BottomSheetTransparentDialog
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogChooseGiftChatBinding =
        DialogChooseGiftChatBinding.inflate(inflater)

    override fun setupRecyclerView() {
        binding.rcvGift.let {
            it.adapter = adapter
        }
    }

    override fun bindClickListeners() {
        binding.close.setOnClickListener(GiftDialogClickListener(this, 0))
        binding.layoutCurrentGem.setOnClickListener(GiftDialogClickListener(this, 1))

        binding.send.setOnClick {
            // With no gift selected, only a toast is shown and nothing else happens.
            if(viewModel.giftChoose.value == null){
                Toast.makeText(requireContext(), "Please choose your gift !", Toast.LENGTH_SHORT).show()
            } else{
                // The balance comes from uiState and the selection from giftChoose. For example, 5
                // gems against a gift costing 10 opens the premium plans screen, while 10 against
                // 10 goes on to the reward.
                viewModel.uiState.value.also {
                    val gem = it.currentGem
                    val giftChoose = viewModel.giftChoose.value!!
                    Logs.log("${gem} - ${giftChoose.gemUse}")
                    if (gem < giftChoose.gemUse){
                        resultLauncher.launch(
                            PremiumPlansActivity.createIntent(
                                requireContext(),
                                "choose_gift"
                            )
                        )
                    } else{
                        GiftDialogClickListener(this, 2).onClick(binding.send)
                    }
                }

            }
        }
    }

    override fun observeData() {
        collectWhenStarted {
            viewModel.uiState.collect { state ->
                with(state) {
                    // Clearing before updateAsync means each emission rebuilds every item instead
                    // of diffing against the previous list.
                    adapter.clear()
                    adapter.updateAsync(gifts.map {
                        GiftChooseBindableItem(it, isSelected = it == giftSelect) { gift -> viewModel.giftChoose.value = gift }
                    })

                    binding.currentGem.text = currentGem.toString()
                }
            }
        }
    }

}
