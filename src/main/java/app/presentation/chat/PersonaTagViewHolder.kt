/*
 * Row holder for a persona tag that keeps the tag binding and the optional click handler it was
 * created with.
 */
package app.presentation.chat

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GemsBinding
import hi.l as DispatchLambda
import hi.l

class PersonaTagViewHolder(
    val binding : GemsBinding ,
    onClick: DispatchLambda?
) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    val onClick: l? = onClick
}
