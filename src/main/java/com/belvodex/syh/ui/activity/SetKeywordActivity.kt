/*
 * Lets the user edit a list of keyword strings kept in the subscribe record. Saved keywords are
 * loaded off the main thread into one shared mutable list. That list is handed to an
 * EditLabelsHelper that shows labels in the flexbox, and confirming writes the list back to the
 * database.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.TextView

import io.reactivex.Flowable

import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivitySetKeywordBinding
import com.belvodex.syh.db.DbInitializer.Database
import com.belvodex.syh.model.SubscribeEntity
import com.belvodex.syh.utils.EditLabelsHelper
import com.belvodex.syh.utils.doAsync

class SetKeywordActivity : HeliBaseActivity() {

    lateinit var binding: ActivitySetKeywordBinding
    /**
     * The helper edits this list, and onConfirmClick saves whatever it holds at that moment.
     */
    lateinit var data: MutableList<String>
    /**
     * Set only after loading finishes, so reading it earlier throws.
     */
    lateinit var labelsHelper: EditLabelsHelper<String>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_set_keyword)
        data = mutableListOf()
        // Load the stored keywords in the background, then build the label editor on the main thread
        addDisposable(Flowable.just(0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map { _: Int -> Database.subscribeDao().getSubscribe() ?: SubscribeEntity() }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext {
                    // A null keyword array leaves the list empty.
                    it.keyword?.let { keywords -> data.addAll(keywords) }
                    labelsHelper = EditLabelsHelper(binding.flexbox,
                            R.layout.view_label_text,
                            R.layout.view_label_edit_text,
                            data,
                            TextView::setText,
                            { it },
                            null)
                }
                .subscribe())
    }

    fun onConfirmClick(view: View) {
        doAsync {
            // Saved with the fixed id 3, using an array copy of the current list.
            Database.subscribeDao().insert(SubscribeEntity(3, data.toTypedArray()))
        }
        // Queued at once, without waiting for the background insert to finish.
        runOnUiThread {
            finish()
        }
    }
}
