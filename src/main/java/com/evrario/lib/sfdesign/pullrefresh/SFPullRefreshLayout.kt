/*
 * Turns downward drags on the content into a pull offset and runs a refresh state machine from it.
 * Touch handling claims a gesture only once the finger moves down past the touch slop while
 * canStartPull holds. moveSpinner then translates the content and header, and on release onRelease
 * either opens to header height and enters Refreshing or springs back to 0. Every state change
 * goes through notifyStateChanged, the only writer of mState, which also tells the header. One
 * ValueAnimator at a time, held in mAnimator, animates the offset, and while it runs no new pull
 * can start; finishRefresh and finishLoadMore close from outside and end in None.
 */
package com.evrario.lib.sfdesign.pullrefresh

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import com.evrario.lib.sfdesign.pullrefresh.header.SFDefaultHeader
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshHeader
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshKernel
import com.evrario.lib.sfdesign.pullrefresh.kernel.api.RefreshLayout
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.RefreshState
import com.evrario.lib.sfdesign.pullrefresh.kernel.constant.SpinnerStyle
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnLoadMoreListener
import com.evrario.lib.sfdesign.pullrefresh.kernel.listener.OnRefreshListener
import com.evrario.lib.sfdesign.pullrefresh.kernel.util.SmartUtil

/**
 * Pull-to-refresh around one content view (the first child that is not a header). Pulling the
 * content down from its top past the header height and letting go refreshes: the page's
 * OnRefreshListener runs and the header stays open until finishRefresh. Without a header child an
 * SFDefaultHeader is added.
 */
class SFPullRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), RefreshLayout {

    /**
     * Routes the state changes that must also call the page's listeners; onRelease uses it to
     * enter Refreshing once the opening animation ends.
     */
    internal val mKernel: RefreshKernel = Kernel()
    /**
     * Changed only through notifyStateChanged, so the header is told of every change.
     */
    internal var mState = RefreshState.None
        private set

    /** Set while a finished load is animating away, so no new load starts. */
    internal var mFooterLocked = false

    /** Once set, loading more is not started again. */
    internal var noMoreData = false

    private var mHeader: RefreshHeader? = null
    private var mContent: View? = null
    /**
     * The header height in pixels is also the pull that arms a refresh, and the pull is capped at
     * two and a half header heights: at density 2, 60 dp is 120 px and the cap is 300 px.
     */
    private val mHeaderHeight = SmartUtil.dp2px(60f)
    private val mMaxDragHeight = mHeaderHeight * 5 / 2

    /** How far (px) the content is pulled down. */
    private var mSpinner = 0
    /**
     * The running offset animation, or null; canStartPull refuses a new drag while it is set.
     */
    private var mAnimator: ValueAnimator? = null
    private var mRefreshListener: OnRefreshListener? = null
    private var mLoadMoreListener: OnLoadMoreListener? = null

    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * mTouchY is where the finger went down; mDragStartY is where the drag was recognised, so the
     * offset counts from there and does not jump by the slop.
     */
    private var mTouchY = 0f
    private var mDragStartY = 0f
    private var mIsBeingDragged = false

    override val state: RefreshState
        get() = mState

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Resolves header and content once the inflated children are present.
        ensureHeader()
    }

    /**
     * Takes the first RefreshHeader child as header and the first other child as content, adding
     * an SFDefaultHeader at index 0 when no child is a header; each lookup runs only while its
     * field is still null, so a found view is kept.
     */
    private fun ensureHeader() {
        if (mHeader == null) {
            mHeader = (0 until childCount).map { getChildAt(it) }.firstOrNull { it is RefreshHeader } as? RefreshHeader
            if (mHeader == null) {
                val header = SFDefaultHeader(context)
                // First child, so the content is drawn over a header that stays behind it.
                addView(header, 0, LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight))
                mHeader = header
            }
        }
        if (mContent == null) {
            mContent = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !is RefreshHeader }
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // mHeader is assigned only after addView returns, so the default header added by
        // ensureHeader is never taken as content here; children added before the header is
        // resolved are left for ensureHeader to pick.
        if (mContent == null && child !is RefreshHeader && mHeader != null) mContent = child
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Also resolves here so a layout built in code, without inflation, gets its header before
        // the first measure.
        ensureHeader()
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The header is fixed at full width and header height and does not count toward this
        // layout's size, which is the content's measured size plus padding, resolved against the
        // parent's specs.
        mHeader?.view?.measure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY)
        )
        var contentWidth = 0
        var contentHeight = 0
        mContent?.let {
            // measureChild takes this layout's padding off the parent's specs.
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
            contentWidth = it.measuredWidth
            contentHeight = it.measuredHeight
        }
        setMeasuredDimension(
            resolveSize(contentWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(contentHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The content sits at the padding origin; the pull is applied later as translationY, not
        // by moving its layout.
        mContent?.let { it.layout(paddingLeft, paddingTop, paddingLeft + it.measuredWidth, paddingTop + it.measuredHeight) }
        mHeader?.view?.let {
            // A translating header waits above the top edge; a fixed one sits behind the content.
            val top = if (mHeader?.spinnerStyle == SpinnerStyle.FixedBehind) 0 else -mHeaderHeight
            it.layout(0, top, it.measuredWidth, top + it.measuredHeight)
        }
        // Reapplies the current offset, so a relayout in the middle of a pull keeps content and
        // header where the pull left them.
        applySpinner()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mTouchY = ev.y
                mIsBeingDragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - mTouchY
                // Upward moves, moves inside the slop, and moves while the content can still
                // scroll up stay with the child.
                if (!mIsBeingDragged && dy > mTouchSlop && canStartPull()) {
                    mIsBeingDragged = true
                    mDragStartY = ev.y
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mIsBeingDragged = false
        }
        return mIsBeingDragged
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mTouchY = event.y
                // Returning false when no pull may start means the rest of this gesture is not
                // delivered to this view.
                return canStartPull()
            }
            MotionEvent.ACTION_MOVE -> {
                // Reached when no child took the down event; the drag is recognised the same way
                // as in interception, and smaller moves are consumed without moving anything.
                if (!mIsBeingDragged) {
                    if (event.y - mTouchY > mTouchSlop && canStartPull()) {
                        mIsBeingDragged = true
                        mDragStartY = event.y
                    } else {
                        return true
                    }
                }
                // Half of the finger's travel, capped, so the pull feels heavy.
                val offset = ((event.y - mDragStartY) / 2).toInt().coerceIn(0, mMaxDragHeight)
                moveSpinner(offset, true)
                // With a 120 px header: the finger 300 px below mDragStartY gives 150,
                // ReleaseToRefresh; 100 px gives 50, PullDownToRefresh; above the start the offset
                // clamps to 0 and the state falls back to None.
                notifyStateChanged(
                    when {
                        offset >= mHeaderHeight -> RefreshState.ReleaseToRefresh
                        offset > 0 -> RefreshState.PullDownToRefresh
                        else -> RefreshState.None
                    }
                )
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Only a recognised drag settles the pull; a tap or a move inside the slop leaves
                // the state alone.
                if (mIsBeingDragged) {
                    mIsBeingDragged = false
                    onRelease()
                }
                return true
            }
        }
        // Other actions, such as extra pointers, get the default handling.
        return super.onTouchEvent(event)
    }

    /** Only at rest and with the content scrolled to its top. */
    private fun canStartPull(): Boolean =
        isEnabled && mAnimator == null &&
            (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) &&
            mContent?.canScrollVertically(-1) != true

    private fun onRelease() {
        // Past the header height the header opens to exactly its height, and only when that
        // animation ends does the kernel enter Refreshing and call the refresh listener; short of
        // it the pull springs back, and PullDownToRefresh lasts until the animation ends and None
        // is set.
        if (mState == RefreshState.ReleaseToRefresh) {
            notifyStateChanged(RefreshState.RefreshReleased)
            animSpinner(mHeaderHeight, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    mKernel.setState(RefreshState.Refreshing)
                }
            })
        } else {
            animSpinner(0, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    notifyStateChanged(RefreshState.None)
                }
            })
        }
    }

    override fun setOnRefreshListener(listener: OnRefreshListener?): RefreshLayout {
        mRefreshListener = listener
        // Returns the layout so setters can be chained.
        return this
    }

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?): RefreshLayout {
        mLoadMoreListener = listener
        return this
    }

    override fun autoRefresh(animationOnly: Boolean): Boolean {
        // Only from rest; RefreshReleased is set at once, so finishRefresh already accepts the
        // call while the header is still opening.
        if (mState != RefreshState.None) return false
        notifyStateChanged(RefreshState.RefreshReleased)
        animSpinner(mHeaderHeight, SFPullRefreshLayoutAutoRefreshListener(this, animationOnly))
        return true
    }

    override fun finishRefresh(success: Boolean): RefreshLayout {
        if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased) {
            // Listeners are removed before cancel because cancel still runs onAnimationEnd, which
            // would otherwise enter Refreshing after the refresh was finished; that also drops the
            // listener that clears mAnimator, hence the explicit null.
            mAnimator?.removeAllListeners()
            mAnimator?.cancel()
            mAnimator = null
            notifyStateChanged(RefreshState.RefreshFinish)
            // The header decides how long its outcome stays; with no header the close starts at
            // once. During the wait mAnimator is null, but RefreshFinish keeps canStartPull false,
            // and a second call finds RefreshFinish and does nothing.
            val duration = mHeader?.onFinish(this, success) ?: 0
            postDelayed({
                animSpinner(0, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        notifyStateChanged(RefreshState.None)
                    }
                })
            }, duration.toLong())
        }
        return this
    }

    override fun autoLoadMore(animationOnly: Boolean): Boolean {
        // Refused during any pull or refresh, while a finished load is still animating away, or
        // once noMoreData is set.
        if (mState != RefreshState.None || mFooterLocked || noMoreData) return false
        // Settles any pull first, then loads.
        animSpinner(0, SFPullRefreshLayoutAutoLoadMoreListener(this, animationOnly))
        return true
    }

    override fun finishLoadMore(noMoreData: Boolean): RefreshLayout {
        if (mState == RefreshState.Loading) {
            // Nothing in this class clears mFooterLocked; the close is given an explicit 300 ms,
            // so it takes that long even when the offset is already 0.
            mFooterLocked = true
            notifyStateChanged(RefreshState.LoadFinish)
            animSpinner(0, SFPullRefreshLayoutFinishLoadMoreListener(this, noMoreData), 300)
        }
        return this
    }

    internal fun notifyStateChanged(state: RefreshState) {
        val old = mState
        // Drops repeats, so each touch move can report its state without the header hearing it
        // again.
        if (old == state) return
        mState = state
        mHeader?.onStateChanged(this, old, state)
    }

    private fun moveSpinner(spinner: Int, isDragging: Boolean) {
        mSpinner = spinner
        applySpinner()
        // percent is the pull over header height: 60 px of a 120 px header gives 0.5, and 120 px
        // gives 1. isDragging is true from touch moves and false from animation frames.
        mHeader?.onMoving(isDragging, spinner.toFloat() / mHeaderHeight, spinner, mHeaderHeight, mMaxDragHeight)
    }

    private fun applySpinner() {
        mContent?.translationY = mSpinner.toFloat()
        // A Translate header is laid out one header height above the top, so moving it by the same
        // offset keeps its bottom edge on the content's top edge; a FixedBehind header stays put
        // behind the moving content.
        mHeader?.view?.translationY = if (mHeader?.spinnerStyle == SpinnerStyle.FixedBehind) 0f else mSpinner.toFloat()
    }

    /**
     * Animates the pull to [target]; the listener's onAnimationEnd runs at the end, also when the
     * pull is already there (by default the animation then has zero duration).
     */
    private fun animSpinner(
        target: Int,
        listener: Animator.AnimatorListener,
        duration: Long = if (mSpinner == target) 0 else 300
    ) {
        // Cancelling the previous animator still runs its end listeners, so whatever it was to do
        // on finishing happens before the new animation starts.
        mAnimator?.cancel()
        val animator = ValueAnimator.ofInt(mSpinner, target)
        animator.duration = duration
        animator.interpolator = DecelerateInterpolator()
        // Every frame moves the spinner as a non-drag, so the header gets onMoving throughout the
        // animation.
        animator.addUpdateListener { moveSpinner(it.animatedValue as Int, false) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Clears the field only while this animator is still the current one, so an older
                // animator ending late cannot null a newer one.
                if (mAnimator === animation) mAnimator = null
            }
        })
        // Added after the clearing listener, so the caller's onAnimationEnd already finds
        // mAnimator null.
        animator.addListener(listener)
        mAnimator = animator
        animator.start()
    }

    private fun setStateRefreshing(notify: Boolean) {
        // State first, then the listener, so a listener that reads state or calls finishRefresh at
        // once finds Refreshing.
        notifyStateChanged(RefreshState.Refreshing)
        if (notify) mRefreshListener?.onRefresh(this)
    }

    private fun setStateLoading(notify: Boolean) {
        // State first, so a listener that calls finishLoadMore at once finds Loading.
        notifyStateChanged(RefreshState.Loading)
        if (notify) mLoadMoreListener?.onLoadMore(this)
    }

    override fun onDetachedFromWindow() {
        // Stops any offset animation when the view leaves the window; cancel still runs the
        // animation's end listeners.
        mAnimator?.cancel()
        mAnimator = null
        super.onDetachedFromWindow()
    }

    private inner class Kernel : RefreshKernel {
        override fun setState(state: RefreshState) {
            // Refreshing and Loading go through the paths that also call the page's listeners;
            // every other state only updates mState and the header.
            when (state) {
                RefreshState.Refreshing -> setStateRefreshing(true)
                RefreshState.Loading -> setStateLoading(true)
                else -> notifyStateChanged(state)
            }
        }

        override fun onAutoRefreshAnimationEnd(animation: Animator, animationOnly: Boolean) {
            // With animationOnly the layout still enters Refreshing, but onRefresh is not called.
            setStateRefreshing(!animationOnly)
        }

        override fun onAutoLoadMoreAnimationEnd(animation: Animator, animationOnly: Boolean) {
            setStateLoading(!animationOnly)
        }
    }
}
