package com.ralvitec.virtualcharacter.app.presentation.cardstackview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardstack.CardStackSettings
import app.swipe.CardSwipeDirection
import i7.SharedConstants
import kotlin.math.abs
import kotlin.math.pow

/** Which card is on top and how far it is dragged (px). */
class CardStackState {
    @JvmField var topPosition = 0
    @JvmField var dx = 0f
    @JvmField var dy = 0f
}

/**
 * Lays out the adapter's items as a stack: the item at [CardStackState.topPosition] in front, the
 * next [CardStackSettings.visibleCount] - 1 behind it, each smaller and shifted. The list's drags
 * move the top card; let go past [CardStackSettings.swipeThreshold] (or flung), it leaves in the
 * drag's direction and [listener] is told, else it goes back. [smoothScrollToPosition] to the next
 * position swipes the top card by code, as [CardStackSettings.swipeAnimationSetting] says.
 */
class CardStackLayoutManager(val context: Context) : RecyclerView.LayoutManager() {
    @JvmField val settings = CardStackSettings()
    @JvmField val state = CardStackState()
    var listener: CardStackListener = SharedConstants.EMPTY_CARD_STACK_LISTENER

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        layoutCards(recycler)
    }

    private fun canDrag() = settings.swipeableMethod != CardStackSettings.SWIPEABLE_NONE && state.topPosition < itemCount

    override fun canScrollHorizontally() = settings.canScrollHorizontal && canDrag()

    override fun canScrollVertically() = settings.canScrollVertical && canDrag()

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        this.state.dx -= dx
        layoutCards(recycler)
        return dx
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        this.state.dy -= dy
        layoutCards(recycler)
        return dy
    }

    override fun onScrollStateChanged(newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || (state.dx == 0f && state.dy == 0f)) return
        val direction = if (abs(state.dx) >= abs(state.dy)) {
            if (state.dx < 0) CardSwipeDirection.Left else CardSwipeDirection.Right
        } else {
            if (state.dy < 0) CardSwipeDirection.Top else CardSwipeDirection.Bottom
        }
        val ratio = maxOf(abs(state.dx) / width.coerceAtLeast(1), abs(state.dy) / height.coerceAtLeast(1))
        if (ratio >= settings.swipeThreshold && direction in settings.directions) {
            swiped(direction)
        } else {
            state.dx = 0f
            state.dy = 0f
            requestLayout()
        }
    }

    override fun scrollToPosition(position: Int) {
        state.topPosition = position.coerceIn(0, itemCount)
        state.dx = 0f
        state.dy = 0f
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val top = findViewByPosition(this.state.topPosition)
        if (position != this.state.topPosition + 1 || top == null) {
            scrollToPosition(position)
            return
        }
        val animation = settings.swipeAnimationSetting
        val distanceX = width * 1.5f
        val distanceY = height * 1.5f
        val animator = top.animate().setDuration(animation.duration.toLong())
        when (animation.direction) {
            CardSwipeDirection.Left -> animator.translationX(-distanceX)
            CardSwipeDirection.Right -> animator.translationX(distanceX)
            CardSwipeDirection.Top -> animator.translationY(-distanceY)
            CardSwipeDirection.Bottom -> animator.translationY(distanceY)
        }
        animation.interpolator?.let { animator.setInterpolator(it) }
        swipingCard = top
        animator.withEndAction { swipingCard = null; swiped(animation.direction) }.start()
    }

    private fun swiped(direction: CardSwipeDirection) {
        state.topPosition++
        state.dx = 0f
        state.dy = 0f
        requestLayout()
        listener.onCardSwiped(direction)
    }

    private fun layoutCards(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        state.topPosition = state.topPosition.coerceIn(0, itemCount)
        val end = minOf(state.topPosition + settings.visibleCount, itemCount)
        // Laid out back to front, so that the top card is drawn last, over the others.
        for (position in end - 1 downTo state.topPosition) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            placeCard(view, position - state.topPosition)
        }
    }

    /** The top card while its swipe by code runs: a layout meanwhile (an image arriving) leaves it going. */
    private var swipingCard: View? = null

    private fun placeCard(view: View, index: Int) {
        if (view === swipingCard) return
        view.animate().cancel()
        if (index == 0) {
            view.translationX = state.dx
            view.translationY = state.dy
            view.rotation = state.dx / width.coerceAtLeast(1) * settings.maxDegree
            view.scaleX = 1f
            view.scaleY = 1f
            return
        }
        val scale = settings.scaleInterval.pow(index)
        view.rotation = 0f
        view.translationX = 0f
        view.scaleX = scale
        view.scaleY = scale
        val shift = index * settings.translationInterval * view.resources.displayMetrics.density
        view.translationY = if (settings.stackFrom == CardStackSettings.STACK_FROM_BOTTOM) shift else 0f
    }
}
