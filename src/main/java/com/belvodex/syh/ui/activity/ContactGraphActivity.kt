/*
 * Shows how the signed-in account and a contact, given by name and phone in the intent, are linked
 * through chains of intermediaries. The phone is checked first. A missing phone closes the screen,
 * and a phone equal to the account's shows a tip instead of querying. Otherwise the chains are
 * fetched, each is trimmed of its two end contacts and has its names and numbers adjusted, then
 * copied into contactLines, which drives the description text and the graph view. The account
 * avatar is loaded on its own and pushed into the graph when it arrives, and its data source is
 * closed in onDestroy.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityContactGraphBinding
import com.belvodex.syh.model.Contact
import com.belvodex.syh.network.NetworkTransformer
import com.belvodex.syh.network.api.ProjectApi
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.ImageUtils
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils

class ContactGraphActivity : HeliBaseActivity() {
    private lateinit var binding: ActivityContactGraphBinding

    //联系人，人与人的联系，每条链路是一个list
    private lateinit var contactLines: MutableList<MutableList<Contact?>>

    //联系人图中我
    private lateinit var me: Contact

    //联系人图中联系对象
    private lateinit var user: Contact

    /**
     * Kept so that onDestroy can close the pending avatar request.
     */
    private var frescoDataSource: DataSource<CloseableReference<CloseableImage>>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView<ActivityContactGraphBinding>(this, R.layout.activity_contact_graph)
        contactLines = ArrayList()
        me = Contact(resources.getString(R.string.text_contact_name_me), "")
        // Both name and mobile are overwritten from the intent in parseIntent before any request
        // is made.
        user = Contact("", "123467355342")
        parseIntent()
    }

    /**
     * 读取联系对象；联系对象就是当前账户时不再查询
     */
    private fun parseIntent() {
        user.name = intent.getStringExtra("extra_name") ?: ""
        user.mobile = intent.getStringExtra("extra_phone") ?: ""
        if (TextUtils.isEmpty(user.mobile)) {
            finish()
            return
        }
        // Both sides are trimmed; with no account the right side is null and cannot equal the
        // non-empty mobile, so the query goes ahead.
        if (user.mobile?.trim() == AccountUtils.getAccount()?.phone?.trim()) {
            binding.textEmptyTip.setText(R.string.text_contact_user_is_account)
            // Switching shows the tip panel, and no request is sent in this case.
            binding.viewSwitcher.showNext()
            return
        }
        getContactGraph()
    }


    /**
     * 获取人与人之间的关联方式
     */
    private fun getContactGraph() {
        // The loading indicator appears on subscribe and is hidden in doFinally, so it goes away
        // on success, error or disposal; any error is routed to updateData(null), which shows the
        // empty panel.
        registerDisposable(NetworkTransformer
                .transform(ProjectApi.instance().contactGraph(user.mobile, user.name))
                .doOnSubscribe { showProgressLoading(R.string.contact_msg_loading) }
                .doFinally { dismissProgressLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    val lines = ArrayList<MutableList<Contact?>>()//最终的人与人之间的联系线路，每条链路是一个list
                    // handleContactLine changes each received chain in place and leaves out chains
                    // shorter than two.
                    it.forEach { handleContactLine(it, lines) }
                    updateData(lines)

                    binding.contactGraph.updateData(me, user, contactLines as List<List<Contact>>)
                }
                .subscribe({ }, { updateData(null) }))
    }

    /**
     * 对联系线路做一些处理，最终把处理好的线路添加到lines
     * @param line 原始的联系线路
     * @param lines 最终显示用的联系线路
     */
    private fun handleContactLine(line: MutableList<Contact?>, lines: MutableList<MutableList<Contact?>>) {
        // Chains with fewer than two contacts have no ends to strip, so they are skipped rather
        // than added.
        if (line.size >= 2) {
            //build line
            line.removeAt(line.size - 1)//去除最后一个联系人
            line.removeAt(0)//去除第一个联系人

            //名字为空而号码不为空的联系人，用隐去第4到第7位的号码作为名字，如 123****8901
            line.forEachIndexed { index, contact ->
                if (index == 0) {
                    if (TextUtils.isEmpty(contact?.name)) {
                        contact?.name = getString(R.string.contact_default_name)
                    }
                } else {
                    if (TextUtils.isEmpty(contact?.name) && !TextUtils.isEmpty(contact?.mobile)) {
                        val builder = StringBuilder()
                        for (i in contact!!.mobile!!.indices) {
                            // Positions 3 to 6 are masked, and a shorter number is masked only up
                            // to its end, so "12345" becomes "123**".
                            if (i in 3..6) builder.append("*") else builder.append(contact.mobile!![i])
                        }
                        contact.name = builder.toString()
                    }
                    contact?.mobile = ""
                }
            }
            lines.add(line)
        }
    }

    private fun updateData(lines: List<MutableList<Contact?>>?) {
        // Null comes from the error path, and an empty list means no chain had two or more
        // contacts; both switch to the empty panel and leave contactLines unchanged.
        if (lines == null || lines.isEmpty()) {
            binding.viewSwitcher.showNext()
            return
        }

        if (contactLines.size > 0) contactLines.clear()
        contactLines.addAll(lines)

        // True if any chain is empty, meaning the user is reached directly; for example, chains
        // [[], [A]] give true and select the direct-contact description.
        val needCallEach = contactLines.fold(false) { acc, list -> acc || list.size == 0 }
        binding.textContactDescription.text = if (needCallEach) getString(R.string.text_contact_user_straight, user.name) else getString(R.string.text_contact_user_by_contacts, user.name)

        loadAvatar()

        binding.contactGraph.updateData(me, user, contactLines as List<List<Contact>>)
    }

    private fun loadAvatar() {
        // An empty URL is passed when there is no account or no avatar.
        this.frescoDataSource = ImageUtils.fetchBitmap(this, AccountUtils.getAccount()?.avatar
                ?: "", DisplayUtils.b(this, 54f), DisplayUtils.b(this, 52f))

        // Callbacks run on the UI thread through the immediate executor, so they can update the
        // graph view directly.
        frescoDataSource?.subscribe(object : BaseBitmapDataSubscriber() {
            // On failure the placeholder avatar is scaled to a square, so the graph still receives
            // an image.
            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>?) {
                val bitmap = Bitmap.createScaledBitmap(ImageUtils.drawableToBitmap(resources.getDrawable(R.drawable.ic_place_holder_list_avatar)),
                        DisplayUtils.b(this@ContactGraphActivity, 54f),
                        DisplayUtils.b(this@ContactGraphActivity, 54f),
                        false)
                binding.contactGraph.updateAvatar(bitmap)
            }

            override fun onNewResultImpl(bitmap: Bitmap?) {
                // Null or recycled results are ignored, leaving the graph with whatever avatar it
                // already has.
                if (bitmap == null || bitmap.isRecycled) return
                val face = ImageUtils.createAvatarBitmap(bitmap, DisplayUtils.b(this@ContactGraphActivity, 54f))

                binding.contactGraph.updateAvatar(face)
            }
        }, UiThreadImmediateExecutorService.getInstance())
    }

    override fun onDestroy() {
        super.onDestroy()
        frescoDataSource?.close()
    }

    /**
     * Sends three hand-built chains, each starting with me and ending with user, through the same
     * trimming and display path as the network response.
     */
    private fun testGraph() {
        val line1 = mutableListOf<Contact?>(
                me,
                Contact("王二锤王二锤王二锤王二锤王二锤", "16543276543"),
                Contact("", "16543276543"),
                Contact("hahahah", ""),
                user
        )
        val line2 = mutableListOf<Contact?>(
                me,
                Contact("王五锤", "1829384949534"),
                Contact("1234****123", ""),
                Contact("122ssddedf45tdddd", ""),
                user
        )
        val line3 = mutableListOf<Contact?>(
                me,
                Contact("王七锤", "1829384949534"),
                Contact("嘀嘀嘀", ""),
                user
        )

        val lines = listOf<MutableList<Contact?>>(line1, line2, line3)
        // Gives user a name so the description text has something to show.
        user.update("沃克斯", "12839485933")

        //最终的人与人之间的联系，每条链路是一个list
        val contactLinesWillShow = ArrayList<MutableList<Contact?>>()
        lines.forEach { handleContactLine(it, contactLinesWillShow) }
        updateData(contactLinesWillShow)
    }
}
