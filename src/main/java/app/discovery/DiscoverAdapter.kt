/*
 * Shows paged search results as character cards in a RecyclerView. Paging data passed to
 * submitPagingData goes into an AsyncPagingDataDiffer. The differ computes changes off the main
 * thread and reports them to this adapter through AdapterListUpdateCallback. getItemCount and
 * onBindViewHolder read from the same differ. Each bind loads the remote image with Glide, and the
 * video link when there is one, falling back to a bundled avatar found by the character's id.
 */
package app.discovery

import app.adapters.ClickDispatcher
import app.adapters.ItemDiffCallback
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CharacterCardBinding
import com.bumptech.glide.Glide
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import app.coroutines3.t1_2
import app.coroutines3.u1_2
import kotlinx.coroutines.Dispatchers
import app.observers.SearchChildCallback
import app.ui.ViewHelper

class DiscoverAdapter(
    context: Context,
    onLickItems: SearchChildCallback
) : RecyclerView.Adapter<LickItemViewHolder>() {

    val appContext: Context = context
    val likeListener: SearchChildCallback = onLickItems

    val differ = AsyncPagingDataDiffer<DataSearchResponse>(
        diffCallback = ItemDiffCallback(6),
        updateCallback = AdapterListUpdateCallback(this),
        mainDispatcher = Dispatchers.Main,
        workerDispatcher = Dispatchers.Default
    )

    val loadStateFlow = differ.loadStateFlow

    override fun onBindViewHolder(holder: LickItemViewHolder, position: Int) {
        // getItem returns null for a placeholder, and it also records the accessed position, which
        // lets the differ start loading further pages.
        val response = differ.getItem(position)
        val context = holder.context
        val binding = holder.binding
        if (response == null) {
            return
        }
        val id = response.id
        // For id 42 this looks up a drawable named avatar_character_42 at run time.
        var identifier = context.resources.getIdentifier(
            "avatar_character_$id",
            "drawable",
            "com.ralvitec.virtualcharacter.app"
        )
        // No bundled avatar for this character: use the default image
        if (identifier == 0) {
            identifier = R.drawable.img_default_character
        }
        // The avatar is both the placeholder and the error image, so a card shows the character's
        // bundled picture until the remote image arrives or if loading fails; decoding is capped
        // at 540 by 960 pixels.
        Glide.with(context).load(response.imageLink).override(540, 960)
            .downsample(DownsampleStrategy.AT_MOST)
            .placeholder(identifier)
            .error(identifier)
            .into(binding.ivCharacterImage)
        val videoLink = response.videoLink
        if (!videoLink.isNullOrEmpty()) {
            ViewHelper.setVisible(binding.ivCharacterImage)
            ViewHelper.setVisible(binding.ivCharacterVideo)
            Glide.with(context).load(response.videoLink).override(540, 960)
                .downsample(DownsampleStrategy.AT_MOST)
                .placeholder(R.drawable.img_default_character)
                .error(R.drawable.img_default_character)
                .listener(ImageLoadCallback(holder, 0))
                .into(binding.ivCharacterVideo)
        } else {
            ViewHelper.setVisible(binding.ivCharacterImage)
            // Holders are recycled, so clearing stops a request started for an earlier item from
            // finishing into this card's video view.
            Glide.with(context).clear(binding.ivCharacterVideo)
            ViewHelper.setGone(binding.ivCharacterVideo)
        }
        binding.characterName.text = response.name
        binding.characterDescription.text = response.introduction
        binding.root.setOnClickListener(ClickDispatcher(2, holder, response))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LickItemViewHolder {
        val binding = CharacterCardBinding.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_discovery, parent, false)
        )
        return LickItemViewHolder(appContext, binding, likeListener)
    }

    var restorationPolicySet = false

    override fun setStateRestorationPolicy(strategy: RecyclerView.Adapter.StateRestorationPolicy) {
        restorationPolicySet = true
        super.setStateRestorationPolicy(strategy)
    }

    /**
     * Kotlin runs initialisers in declaration order, so this block sees differ already built;
     * placed above differ, it would hand observeLoadStates an uninitialised field.
     */
    init {
        // Calling super directly keeps restorationPolicySet false for this PREVENT default.
        super.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT)
        registerAdapterDataObserver(t1_2(this, 0))
        observeLoadStates(u1_2(this))
    }

    /**
     * Adds a listener that is notified of load state changes of the current paging data.
     */
    fun observeLoadStates(listener: (CombinedLoadStates) -> Unit) {
        differ.addLoadStateListener(listener)
    }

    /**
     * Presents [pagingData], suspending until it has been applied.
     */
    suspend fun submitPagingData(pagingData: PagingData<DataSearchResponse>) {
        differ.submitData(pagingData)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        throw UnsupportedOperationException("Stable ids are unsupported on PagingDataAdapter.")
    }

    override fun getItemCount(): Int {
        // This count includes placeholders as well as loaded items, which is why onBindViewHolder
        // must handle a null item.
        return differ.itemCount
    }
}
