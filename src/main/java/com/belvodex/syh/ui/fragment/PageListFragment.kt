package com.belvodex.syh.ui.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralmebex.R
import com.valvanor.delegate.recycler.LoaderDelegate
import com.valvanor.uipattern.IPageRecycler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A tab that shows one list loaded page by page, as the list activities do: the maker's
 * LoaderDelegate runs over this fragment's own view, so two such tabs in one pager keep apart.
 */
abstract class PageListFragment<T> : Fragment(), IPageRecycler<T> {

    protected var pages: LoaderDelegate? = null
        private set

    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_loopeer_loader, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pages = LoaderDelegate(activity, this, view).apply {
            init()
            onPostCreate()
        }
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.clear()
        pages?.onDestroy()
        pages = null
        super.onDestroyView()
    }

    /** The lists show only their loaded rows. */
    override fun getExtraItemCount(): Int = 0

    /** Pages are asked for by page number. */
    override fun requestIsOffset(): Boolean = false
}
