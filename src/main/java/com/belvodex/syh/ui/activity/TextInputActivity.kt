/*
 * Shows one text field configured from intent extras, keeps its trimmed text in inputString, and
 * saves that text as one field of a profile update chosen by the type code. onCreate binds the
 * layout and hands this activity to its binding, and onPostCreate then fills the field. Each text
 * change calls afterTextChanged, which stores the trimmed text and invalidates the menu so that
 * onPrepareOptionsMenu can enable Save only for non-empty text. Save runs submitInfo, then
 * submitAccount, which stores the returned account and finishes.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityTextInputBinding
import com.belvodex.syh.model.body.ProfileBody
import com.belvodex.syh.network.AccountRepository
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.MaxLengthInputFilter
import com.belvodex.syh.utils.toast.ToastUtils

class TextInputActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityTextInputBinding
    private var inputString: String? = null
    /**
     * Chooses which ProfileBody setter submitInfo uses, whether the clear button shows and whether
     * back is blocked on empty input.
     */
    private var type: Int = TYPE_NAME
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_text_input)
        binding.activity = this
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs after onCreate so that binding.textInput already exists when the extras are
        // applied.
        parseIntent()
    }

    private fun parseIntent() {
        title = intent.getStringExtra("extra_title") ?: ""
        val hint = intent.getStringExtra("extra_text_input_hint")
        val default = intent.getStringExtra("extra_text_input_default_text")
        // Both the length cap and the minimum height default to 200 when the extra is absent.
        val maxTextLength = intent.getIntExtra("extra_text_input_max_length", 200)
        val minHeight = intent.getIntExtra("extra_text_input_min_height", 200)
        type = intent.getIntExtra("extra_text_input_type", TYPE_NAME)

        binding.textInput.minHeight = minHeight

        setCenterTitle(title)
        binding.textInput.hint = hint
        // The default text is stored untrimmed here. Only afterTextChanged trims it.
        inputString = default
        binding.textInput.setText(inputString)
        inputString?.let { _ ->
            binding.textInput.text?.apply {
                // Puts the cursor after the default text. For example, a default of "Acme" places
                // it at index 4.
                binding.textInput.setSelection(binding.textInput.text.toString().length)
            }
        }

        // Replaces any filters set in the layout with this one length filter.
        binding.textInput.filters = arrayOf(MaxLengthInputFilter(maxTextLength))

        when (type) {
            // Intro and product texts keep the field but lose the clear button. Name and company
            // keep it.
            TYPE_ACCOUNT_INTRO, TYPE_ACCOUNT_PRODUCT -> {
                binding.clearButton.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menu_save -> submitInfo()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun submitInfo() {
        // A type outside 0 to 3 matches no branch, so Save sends nothing.
        when (type) {
            TYPE_NAME -> submitAccount(ProfileBody().setName(inputString))
            TYPE_COMPANY -> submitAccount(ProfileBody().setCompany(inputString))
            TYPE_ACCOUNT_INTRO -> submitAccount(ProfileBody().setBio(inputString))
            TYPE_ACCOUNT_PRODUCT -> submitAccount(ProfileBody().setProduct(inputString))
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Because the text is trimmed, input that is only whitespace keeps Save disabled.
        menu.findItem(R.id.menu_save).isEnabled = !TextUtils.isEmpty(inputString)
        return super.onPrepareOptionsMenu(menu)
    }

    fun afterTextChanged(s: Editable) {
        // For example, "  Bob " is stored as "Bob".
        inputString = s.toString().trim()
        invalidateOptionsMenu()
    }

    fun onClearClick(view: View) {
        binding.textInput.setText("")
    }

    fun submitAccount(body: ProfileBody) {
        // Each emitted account is saved locally before finish() closes the screen. doFinally hides
        // the loading state on completion, error or disposal, and addDisposable ties the
        // subscription to the activity.
        addDisposable(AccountRepository.NetworkTransformer.transform(ApiClient.getInstance().updateProfile(body))
                .doOnNext { AccountUtils.save(it) }
                .doFinally { hideLoading() }
                .doOnNext { finish() }
                .subscribe()
        )
    }

    companion object {
        const val TYPE_NAME = 0
        const val TYPE_COMPANY = 1
        const val TYPE_ACCOUNT_INTRO = 2
        const val TYPE_ACCOUNT_PRODUCT = 3
    }

    override fun onBackPressed() {
        when (type) {
            // Company and product may not be left empty
            TYPE_COMPANY, TYPE_ACCOUNT_PRODUCT ->
                if (TextUtils.isEmpty(inputString)) {
                    // The toast names the field through the title passed in the intent.
                    ToastUtils.show(this, getString(R.string.toast_input_empty, title))
                } else {
                    super.onBackPressed()
                }
            else -> super.onBackPressed()
        }

    }
}
