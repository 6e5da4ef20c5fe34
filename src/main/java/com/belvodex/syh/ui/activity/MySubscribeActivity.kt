/*
 * Shows a paged list of projects that match the user's saved subscriptions. loadData reads the
 * industry, area, stage and keyword subscriptions from the local database on an IO thread into
 * four arrays, then calls finishLoading on the recycler on the main thread. requestData builds
 * each page request from those arrays. The first requestData call returns null, so no request is
 * sent before the arrays are read. Every SubscribeEvent posted on RxBus runs loadData again. Back
 * navigation changes when the screen was opened with the extra_from flag.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.valvanor.uipattern.IPageRecycler
import com.belvodex.syh.R
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.network.api.ProjectApi
import com.belvodex.syh.databinding.ActivityProjectInfosBinding
import com.belvodex.syh.db.DbInitializer
import com.belvodex.syh.event.SubscribeEvent
import com.belvodex.syh.model.Industry
import com.belvodex.syh.model.Project
import com.belvodex.syh.model.ProjectStage
import com.belvodex.syh.model.SubscribeEntity
import com.belvodex.syh.Navigator
import com.belvodex.syh.ui.adapter.ProjectInfoAdapter
import com.belvodex.syh.ui.decoration.ConfSpacingDecoration
import com.belvodex.syh.utils.AccountUtils
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import com.ralmebex.ui.adapter.RxRecyclerAdapter
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class MySubscribeActivity : HeliBaseActivity(), IPageRecycler<Project> {
    private lateinit var binding: ActivityProjectInfosBinding
    private lateinit var projectInfoAdapter: ProjectInfoAdapter

    /**
     * loadData replaces each of these four arrays, which stay empty when no row or no values are
     * stored; requestData reads all four together.
     */
    private var industryIds: Array<String> = emptyArray()
    private var areaIds: Array<String> = emptyArray()
    private var stages: Array<String> = emptyArray()
    private var keywords: Array<String> = emptyArray()
    private var fromSubscribeDialog = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_project_infos)

        this.projectInfoAdapter = ProjectInfoAdapter(this)
        this.projectInfoAdapter.setMode(2)
        // Read once here; onBackPressed uses it to choose between going to the me tab and normal
        // back behaviour.
        fromSubscribeDialog = intent.getBooleanExtra("extra_from", false)

        // Reloads the subscription arrays whenever any SubscribeEvent is posted.
        addDisposable(RxBus.get().toFlowable(SubscribeEvent::class.java).doOnNext { loadData() }.subscribe())
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        findViewById<View>(R.id.item_subscribe).visibility = View.GONE

        recycler.recyclerView.addItemDecoration(ConfSpacingDecoration(this, resources.getDimensionPixelSize(R.dimen.small_padding), R.color.window_background))
        recycler.setEmptyText(R.string.empty_my_subscribe)
        // Reads the saved subscriptions so that later requestData calls have filters to send.
        loadData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_manage, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_manage -> {
                onCustomSubscribeClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun onCustomSubscribeClick() {
        // The account id is stored only when both the account and its id are non-null; the manage
        // screen opens either way.
        AccountUtils.currentAccount()?.let {
            it.id?.let {
                AccountManager.saveAccountId(it)
            }
        }

        Navigator.openManage(this, 2)
    }


    /**
     * Each map step ignores its input and queries the next subscription kind, and the doOnNext
     * after it copies that entity's values into the matching field. The fields are therefore set
     * in the order industry, area, stage, keyword, all on the IO thread, before finishLoading runs
     * on the main thread. A null values array becomes an empty one.
     */
    fun loadData() {
        Flowable.just(0)
                .subscribeOn(Schedulers.io())
                .map(IndustryIdsLoader).doOnNext {
                    industryIds = it.values ?: emptyArray()
                }
                .map(AreaIdsLoader).doOnNext {
                    areaIds = it.values ?: emptyArray()
                }
                .map(StagesLoader).doOnNext {
                    stages = it.values ?: emptyArray()
                }
                .map(KeywordsLoader).doOnNext {
                    keywords = it.values ?: emptyArray()
                }
                .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    recycler?.finishLoading()
                }.subscribe()
    }

    override fun createRecyclerViewAdapter(): RxRecyclerAdapter<Project> {
        return projectInfoAdapter
    }

    override fun getExtraItemCount() = 0

    /**
     * Starts the chain from the 0 emitted by loadData; a missing row is replaced by a new
     * SubscribeEntity, so the chain never carries null.
     */
    private object IndustryIdsLoader : Function<Int, SubscribeEntity> {
        override fun apply(t: Int): SubscribeEntity {
            return loadEntity(t)
        }

        fun loadEntity(t: Int): SubscribeEntity {
            val subscribeDao = DbInitializer.Database.subscribeDao()
            return subscribeDao.getIndustrySubscribe() ?: SubscribeEntity()
        }

    }

    /**
     * Like the other loaders, this discards the previous entity and queries only its own
     * subscription kind.
     */
    private object AreaIdsLoader : Function<SubscribeEntity, SubscribeEntity> {
        override fun apply(t: SubscribeEntity): SubscribeEntity {
            return loadEntity(t)
        }

        fun loadEntity(t: SubscribeEntity): SubscribeEntity {
            val subscribeDao = DbInitializer.Database.subscribeDao()
            return subscribeDao.getAreaSubscribe() ?: SubscribeEntity()
        }
    }

    private object StagesLoader : Function<SubscribeEntity, SubscribeEntity> {
        override fun apply(t: SubscribeEntity): SubscribeEntity {
            return loadEntity(t)
        }

        fun loadEntity(t: SubscribeEntity): SubscribeEntity {
            val subscribeDao = DbInitializer.Database.subscribeDao()
            return subscribeDao.getStageSubscribe() ?: SubscribeEntity()
        }
    }

    private object KeywordsLoader : Function<SubscribeEntity, SubscribeEntity> {
        override fun apply(t: SubscribeEntity): SubscribeEntity {
            return loadEntity(t)
        }

        fun loadEntity(t: SubscribeEntity): SubscribeEntity {
            val subscribeDao = DbInitializer.Database.subscribeDao()
            return subscribeDao.getKeywordSubscribe() ?: SubscribeEntity()
        }
    }

    override fun requestData(offset: String?, page: String?, pageSize: String?): Flowable<BaseResponse<List<Project>>>? {
        // The first automatic request is skipped; loadData() triggers the real one once subscriptions are read
        if (firstIn) {
            firstIn = false
            return null
        }

        // Example: areaIds [a], industryIds holding only the all id, and empty stages and keywords
        // give a total of 1. A request is then sent with an empty industry array and an empty
        // stage array.
        val totalNeedGetCount = areaIds.size + industryIds.size + stages.size
        if ((keywords.size + totalNeedGetCount) > 0) {
            // Choosing the all-industries entry, or the NOT_LIMIT stage on the next line, sends an
            // empty array instead of listing that id.
            val industryIds = if (industryIds.contains(Industry.all().id)) emptyArr else industryIds
            val stageIds = if (stages.contains(ProjectStage.NOT_LIMIT.id)) emptyArr else stages
            // The page size is fixed at 20; the pageSize argument is not used.
            return ProjectApi.api().getProjects(areaIds, industryIds, stageIds, keywords, page, "20")
        }
        // With no subscriptions of any kind, the list is cleared and no request is made.
        recycler.setItems(null)
        return null
    }

    /**
     * Declared after requestData but set during construction, so it is already true when
     * requestData is first called.
     */
    private var firstIn = true
    private val emptyArr: Array<String> = emptyArray()

    /**
     * Pages are requested by page number, not by offset.
     */
    override fun requestIsOffset(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // When the flag is set, back goes to the me tab with a fade animation and closes this
        // screen, instead of the default back behaviour.
        if (fromSubscribeDialog) {
            window.setWindowAnimations(R.style.FadeWindowAnimationStyle)
            Navigator.openTab(this, "me")
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
