/*
 * Runs a search screen whose subclasses pick a search type and supply a paged result list. Search
 * text goes into a subject. After a 300 ms pause the subject stores the keyword, shows or hides
 * the result layout, refreshes the page helper and updates an in-memory history. That history is
 * loaded from AppConfig for the chosen type in onCreate and saved back in onDestroy. On entry the
 * query field widens from zero to its measured width and then shows the keyboard. Back or cancel
 * shrinks the field and then finishes the activity.
 */
package com.belvodex.syh.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivitySearchBaseBinding
import com.belvodex.syh.ui.decoration.ConfSpacingDecoration
import com.belvodex.syh.ui.helper.SearchHistoryHelper
import com.belvodex.syh.utils.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

abstract class SearchBaseActivity<T> : HeliBaseActivity(), IPageRecycler<T> {

    protected lateinit var binding: ActivitySearchBaseBinding

    private lateinit var searchType: SearchType

    enum class SearchType {
        PROJECT, RES, SUPPLIER
    }

    private lateinit var historyHelper: SearchHistoryHelper

    /**
     * At insertion time, a list holding exactly this many entries loses its last entry before the
     * new query goes in front.
     */
    private val maxHistorySize = 10

    /**
     * Receives the trimmed text from an IME search, an empty string whenever the field turns
     * blank, and one empty seed value from onPostCreate.
     */
    protected val querySubject: PublishSubject<String> = PublishSubject.create()

    /**
     * Holds the last debounced query, set on the main thread just before updateQueryState runs.
     */
    protected var keyword: String = ""

    protected val history: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before initSearchHistory, because the history helper is attached to
        // binding.dividerToolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_base)
        setToolbarVisible(false)
        initSearchHistory()
    }

    private fun initSearchHistory() {
        // setSearchType is called during onCreate, so a subclass must not rely on state it
        // initialises later.
        searchType = setSearchType()
        historyHelper = SearchHistoryHelper(this, binding.dividerToolbar)
        // Picking an entry only fills the field: the text watcher emits nothing for non-blank
        // text, so the user still has to press search.
        historyHelper.setOnHistoryClickListener { content: String ->
            historyHelper.hide()
            binding.editQuery.setText(content)
            binding.editQuery.setSelection(binding.editQuery.text.length)
        }
        val list = when (searchType) {
            SearchType.PROJECT -> AppConfig.getProjectSearchHistory(this)
            SearchType.RES -> AppConfig.getResSearchHistory(this)
            SearchType.SUPPLIER -> AppConfig.getSupplierSearchHistory(this)
        }
        // A null stored history leaves the list empty.
        list?.let {
            history.addAll(it)
        }
    }

    abstract fun setSearchType(): SearchType

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        getPageHelper().getRecyclerView().addItemDecoration(ConfSpacingDecoration(this, resources.getDimensionPixelSize(R.dimen.small_padding), R.color.window_background))
        // post defers the animation until after layout, so editQuery.width is the measured width
        // and not 0.
        binding.editQuery.post { startEditQueryViewEnterAnimation() }
        binding.editQuery.setOnEditorActionListener { view, action, _ ->
            if (action == EditorInfo.IME_ACTION_SEARCH) {
                val text = view?.text.toString()
                // Trimming keeps "a" and " a " from becoming separate history entries.
                querySubject.onNext(text.trim())
                hideSoftInput()
                true
            } else {
                false
            }
        }
        binding.editQuery.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                val query = editable?.toString() ?: ""
                binding.btnClear.visibility = if (TextUtils.isEmpty(query))
                    View.GONE
                else
                    View.VISIBLE

                // Emitting "" here hides the results and brings the history panel back once the
                // debounce passes.
                if (query.isNullOrBlank()) {
                    querySubject.onNext("")
                }
            }

        })
        // debounce keeps only the last value of a burst, so clearing the field and then searching
        // within 300 ms delivers only the search. observeOn moves the handler back to the main
        // thread because it touches views.
        addDisposable(querySubject.debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { it ->
                    keyword = it
                    updateQueryState(it)
                }.subscribe()
        )

        getPageHelper().setEmptyText(R.string.empty_search)

        // Seeds an empty query, so about 300 ms after start the history panel appears if any
        // history exists.
        querySubject.onNext("")
    }

    private fun updateQueryState(query: String) {
        binding.layoutResult.visibility = if (TextUtils.isEmpty(query))
            View.GONE
        else
            View.VISIBLE
        if (!TextUtils.isEmpty(query)) {
            getPageHelper().refresh()
        }
        addSearchHistory(query)
    }

    private fun addSearchHistory(query: String) {
        // An empty query opens the history panel, and the keyboard if it is hidden, but only when
        // there is history to show.
        if (query.isEmpty()) {
            if (history.size > 0) {
                historyHelper.setHistory(history)
                historyHelper.show()
                if (!isSoftInputShown()) {
                    showSoftInput()
                }
            }
        } else {
            historyHelper.hide()
            // Whitespace-only queries are not recorded. Example: with ten entries a to j,
            // searching k drops j and gives k, a to i. Searching c instead removes c first,
            // leaving nine entries, so nothing else is dropped and c moves to the front.
            if (!query.isBlank()) {
                // An existing entry is moved to the front rather than duplicated.
                if (history.contains(query)) {
                    history.remove(query)
                }
                // keep the history capped, newest entry first
                if (history.size == maxHistorySize) {
                    history.removeAt(history.size - 1)
                }
                history.add(0, query)
            }
        }

    }

    protected open fun startEditQueryViewEnterAnimation() {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        // The width is captured once. Each frame sets the width to fraction × this value, so a
        // fraction of 0.5 on 600 px gives 300 px.
        val b = binding.editQuery.width
        animator.addUpdateListener {
            binding.editQuery.layoutParams.width = (it.animatedFraction * b).toInt()
            binding.editQuery.requestLayout()
        }
        animator.interpolator = DecelerateInterpolator()
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The background is changed only after the field has fully expanded.
                binding.root.setBackgroundColor(ContextCompat.getColor(this@SearchBaseActivity, R.color.window_background))
                showSoftInput()
            }
        })
        animator.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animator.start()
    }

    protected open fun startEditQueryViewExitAnimation() {
        historyHelper.hide()
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val b = binding.editQuery.width
        animator.addUpdateListener {
            // The width goes from full to 0 as the fraction runs from 0 to 1.
            binding.editQuery.layoutParams.width = ((1f - it.animatedFraction) * b).toInt()
            binding.editQuery.requestLayout()
        }
        animator.interpolator = DecelerateInterpolator(.8f)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Results and the clear button are hidden at the start, so only the shrinking
                // field stays visible.
                binding.root.setBackgroundColor(ContextCompat.getColor(this@SearchBaseActivity, android.R.color.transparent))
                binding.layoutResult.visibility = View.GONE
                binding.btnClear.visibility = View.GONE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                finish()
            }
        })
        animator.duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        animator.start()
    }

    /**
     * runOnUiThread lets callers on other threads show the panel.
     */
    protected fun showHistory() = runOnUiThread {
        historyHelper.setHistory(history)
        historyHelper.show()
    }

    fun onClearClick(view: View) {
        binding.editQuery.setText("")
    }

    fun onCancelClick(view: View?) {
        startEditQueryViewExitAnimation()
    }

    /**
     * Back plays the exit animation rather than finishing at once. finish runs from its
     * onAnimationEnd.
     */
    override fun onBackPressed() {
        onCancelClick(null)
    }

    override fun onDestroy() {
        // History is saved under the same type it was loaded from in initSearchHistory.
        when (searchType) {
            SearchType.PROJECT -> AppConfig.saveProjectSearchHistory(this, history)
            SearchType.RES -> AppConfig.saveResSearchHistory(this, history)
            SearchType.SUPPLIER -> AppConfig.saveSupplierSearchHistory(this, history)
        }
        super.onDestroy()
    }

    override fun getExtraItemCount(): Int = 0

    /**
     * When the page helper holds no items, this shows its progress view.
     */
    fun checkShowEmptyState() {
        if (getPageHelper().getItems().isEmpty()) {
            getPageHelper().getProgressView().show()
        }
    }
}
