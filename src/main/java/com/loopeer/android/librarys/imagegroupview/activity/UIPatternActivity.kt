/*
 * Runs an image-picking screen. It reads its options from the launching intent, asks for write and
 * then camera permissions, and then either loads image folders through a cursor loader or goes
 * straight to a camera screen. Subclasses parse the cursor, refresh the adapter and deliver the
 * result. This class keeps the shared selection list, enforces the selection limit and keeps the
 * submit label current. Camera (2003) and crop (69) results come back through onActivityResult,
 * which may chain a camera photo into cropping before finishWithResult runs.
 */
package com.loopeer.android.librarys.imagegroupview.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.app.LoaderManager
import android.support.v4.content.Loader
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.loopeer.android.librarys.imagegroupview.NavigatorImage
import com.loopeer.android.librarys.imagegroupview.R
import com.loopeer.android.librarys.imagegroupview.adapter.ImageAdapter
import com.loopeer.android.librarys.imagegroupview.adapter.RecyclerViewAdapter
import com.loopeer.android.librarys.imagegroupview.model.Image
import com.loopeer.android.librarys.imagegroupview.model.ImageFolder
import com.loopeer.android.librarys.imagegroupview.uimanager.IGActivityLifecycleCallbacks
import com.loopeer.android.librarys.imagegroupview.uimanager.IGRecycler
import com.loopeer.android.librarys.imagegroupview.uimanager.recycler.IGUIPattern
import com.loopeer.android.librarys.imagegroupview.uimanager.recycler.ImageGroupActivityManager
import com.loopeer.android.librarys.imagegroupview.utils.PermissionUtils
import com.loopeer.android.librarys.imagegroupview.view.CustomPopupView
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar

/**
 * Loader callbacks feed processCursor, the View.OnClickListener role serves the submit text in the
 * action bar, and the image-click role receives taps and camera requests from the adapter.
 */
abstract class UIPatternActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, ImageAdapter.OnImageClickListener {

    /**
     * Set only in initPatter, and only when the activity implements both IGUIPattern and
     * IGRecycler; later code casts it to ImageGroupActivityManager.
     */
    protected var manager: IGActivityLifecycleCallbacks? = null
    private var mSubmitMenu: MenuItem? = null
    private var mTextSubmit: TextView? = null
    /**
     * Zero means no limit, both in submitText and in the limit check of onImageSelected.
     */
    protected var mMaxSelectedNum: Int = 0
    protected var mImageGroupId: Int = 0
    /**
     * Compared against the companion constants; ALL skips the album and opens the camera at once.
     */
    protected var mAlbumType: Int = 0
    /**
     * When true, picking an image starts a crop instead of adding it, and the submit text is
     * hidden.
     */
    protected var mIsAvatarType: Boolean = false
    protected val LOADER_ID_FOLDER = 10001
    /**
     * The single selection list shared with subclasses; onActivityResult may append to it or
     * replace its contents.
     */
    protected var mSelectedImages: MutableList<Image> = ArrayList()


    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        handleLoadFinished(loader, data)
    }

    /**
     * Casts rather than copies, so the caller receives the same list object; mSelectedImages is
     * created as an ArrayList.
     */
    protected fun toArrayList(selectedImages: List<Image>): ArrayList<Image> {
        return selectedImages as ArrayList<Image>
    }

    abstract fun processCursor(data: Cursor)

    abstract fun adapterUpdateSelect(recyclerViewAdapter: RecyclerViewAdapter<*>, selectedImages: List<Image>, position: Int)

    /**
     * Usable only after initPatter has installed an ImageGroupActivityManager, because the
     * unchecked cast throws for a null or different manager.
     */
    protected val customPopupWindowView: CustomPopupView?
        get() = (manager as ImageGroupActivityManager<*>).customPopupView

    /**
     * The intent must be parsed before the permission check, because initPatter reads mAlbumType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album)
        parseIntent()
        checkPermissionToStartAlbum()
    }

    private fun checkPermissionToStartAlbum() {
        if (!PermissionUtils.hasPermissions(this, *NavigatorImage.writePermissions)) {
        }
        // Write permission is asked for first (request code 2) and camera permission second (code
        // 1); handlePermissionResult continues the same chain.
        if (!PermissionUtils.hasPermissions(this, *NavigatorImage.writePermissions)) {
            ActivityCompat.requestPermissions(this, NavigatorImage.writePermissions, 2)
        } else if (!PermissionUtils.hasPermissions(this, *NavigatorImage.cameraPermissions)) {
            ActivityCompat.requestPermissions(this, NavigatorImage.cameraPermissions, 1)
        } else {
            initPatter(this)
        }
    }

    /**
     * Prepends an aggregate folder whose count and images are the sums of all folders. For
     * example, folders of 3 and 5 images gain a leading folder of count 8 whose cover is the first
     * folder's cover. An empty list is returned unchanged.
     */
    protected fun createFoldersWithAllImageFolder(folders: MutableList<ImageFolder>): List<*> {
        if (folders.size > 0) {
            val folder = ImageFolder()
            folder.name = resources.getString(R.string.album_all)
            // A null dir marks the aggregate folder, which is not a real directory.
            folder.dir = null
            folder.firstImagePath = folders[0].firstImagePath
            var count = 0
            for (f in folders) {
                count += f.count
                folder.images.addAll(f.images)
            }
            folder.count = count
            folders.add(0, folder)
        }
        return folders
    }

    /**
     * In ALL mode the submit views are never looked up, so updateSubmitText does nothing through
     * its safe calls.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_image_group_submit, menu)
        if (mAlbumType != ALL) updateSubmitMenu(menu)
        return true
    }

    private fun updateSubmitMenu(menu: Menu) {
        mSubmitMenu = menu.findItem(R.id.action_submit)
        mTextSubmit = mSubmitMenu?.actionView?.findViewById<View>(R.id.text_image_submit) as TextView?
        if (mIsAvatarType) {
            mTextSubmit?.visibility = View.INVISIBLE
        }
        // Tapping the submit text reaches onClick, which calls finishWithResult.
        mTextSubmit?.setOnClickListener(this)
        updateSubmitText()
    }

    protected fun updateSubmitText() {
        // Submitting is disabled while nothing is selected.
        mTextSubmit?.isEnabled = mSelectedImages.size > 0
        mTextSubmit?.text = submitText
    }

    /**
     * With nothing selected, the plain label is shown. With 2 selected and a maximum of 9,
     * action_submit_string is formatted with (2, 9). With a maximum of 0,
     * action_submit_string_no_max is formatted with just 2.
     */
    private val submitText: String
        get() {
            if (mSelectedImages.size == 0) {
                return resources.getString(R.string.action_submit)
            } else {
                return if (mMaxSelectedNum == 0) {
                    resources.getString(R.string.action_submit_string_no_max, mSelectedImages.size)
                } else {
                    resources.getString(R.string.action_submit_string, mSelectedImages.size, mMaxSelectedNum)
                }
            }
        }

    /**
     * A missing extra falls back to 0, which gives ALBUM mode and no selection limit.
     */
    private fun parseIntent() {
        val intent = intent
        mImageGroupId = intent.getIntExtra("extra_image_group_id", 0)
        mMaxSelectedNum = intent.getIntExtra("extra_image_select_max_num", 0)
        mAlbumType = intent.getIntExtra("extra_album_type", 0)
        mIsAvatarType = intent.getBooleanExtra("extra_is_avatar_crop", false)
    }

    /**
     * Does nothing unless the activity implements IGUIPattern. The loader reports back to this
     * activity, so processCursor runs when the folders load.
     */
    private fun initPatter(context: Context) {
        if (context is IGUIPattern) {
            if (mAlbumType != ALL) {
                if (context is IGRecycler) {
                    delegate.setContentView(R.layout.activity_album)
                    setUIManager(ImageGroupActivityManager(context, context))
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                }
                supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                supportLoaderManager.initLoader(LOADER_ID_FOLDER, null, this)
            } else {
                startCamera()
            }
        }
    }

    /**
     * Request code 2003 is matched in onActivityResult, which expects the photo path under
     * "extra_photo_url". If external storage is not mounted, only a toast is shown.
     */
    private fun startCamera() {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            val intent = Intent(this, UserCameraActivity::class.java)
            ActivityCompat.startActivityForResult(this, intent, 2003, null)
        } else {
            Toast.makeText(this, "\u5185\u5b58\u5361\u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The manager is assigned before its onCreate runs, so code reached from that call already
     * sees it.
     */
    private fun setUIManager(igActivityLifecycleCallbacks: IGActivityLifecycleCallbacks) {
        manager = igActivityLifecycleCallbacks
        manager?.onCreate()
    }

    /**
     * The manager is torn down before the activity's own destruction.
     */
    override fun onDestroy() {
        manager?.onDestroy()
        super.onDestroy()
    }

    abstract fun finishWithResult()

    /**
     * Returns 1 when an image is added, 2 when it is removed, and 0 when nothing changes. For
     * example, with a maximum of 3 and 3 selected, tapping a new image shows a toast and returns
     * 0, while tapping a selected image removes it and returns 2.
     */
    override fun onImageSelected(image: Image?, position: Int): Int {
        var num = 1
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image)
            num = 2
        } else {
            if (mSelectedImages.size == mMaxSelectedNum && mMaxSelectedNum != 0) {
                Toast.makeText(this, getString(R.string.select_max_photos, mMaxSelectedNum), Toast.LENGTH_SHORT).show()
                return 0
            }
            // In avatar mode the image is not added here; the crop result arrives as request 69.
            if (mIsAvatarType) {
                startCrop(image?.url!!)
                return 0
            }
            // The time stamp records when the image was selected.
            image?.time = System.currentTimeMillis()
            mSelectedImages.add(image!!)
        }
        // Needs the manager set by initPatter for its adapter; the adapter is refreshed only after
        // the list has changed.
        adapterUpdateSelect((manager as ImageGroupActivityManager<*>).recyclerViewAdapter!!, mSelectedImages, position)
        updateSubmitText()
        return num
    }

    override fun onClick(view: View?) {
        finishWithResult()
    }

    /**
     * Going up finishes without a result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun handleLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        processCursor(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionResult(this, requestCode, grantResults)
    }

    override fun onCameraSelected() {
        startCamera()
    }

    /**
     * When the target SDK is below 23, the real permission state is checked directly and the
     * activity finishes if the permission is missing. Otherwise the grant results decide. A grant
     * for code 2 moves on to camera permission or straight to initPatter. A denial finishes the
     * activity, with a toast when no rationale would be shown.
     */
    fun handlePermissionResult(target: Activity, requestCode: Int, grantResults: IntArray) {
        when (requestCode) {
            2 -> {
                if (PermissionUtils.getTargetSdkVersion(target) < 23) if (!PermissionUtils.hasPermissions(target, *NavigatorImage.writePermissions)) {
                    finish()
                    return
                }
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    if (!PermissionUtils.hasPermissions(this, *NavigatorImage.cameraPermissions)) {
                        ActivityCompat.requestPermissions(this, NavigatorImage.cameraPermissions, 1)
                    } else {
                        initPatter(this)
                    }
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *NavigatorImage.writePermissions)) {
                        Toast.makeText(this, R.string.camera_permission_setting_reject, Toast.LENGTH_SHORT).show()
                    }
                    finish()
                }
            }
            // The camera grant is the last step, so success goes straight to initPatter.
            1 -> {
                if (PermissionUtils.getTargetSdkVersion(target) < 23) if (!PermissionUtils.hasPermissions(target, *NavigatorImage.cameraPermissions)) {
                    finish()
                    return
                }
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    initPatter(this)
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *NavigatorImage.cameraPermissions)) {
                        Toast.makeText(this, R.string.camera_permission_setting_reject, Toast.LENGTH_SHORT).show()
                    }
                    finish()
                }
            }
        }
    }

    /**
     * The first check does not return, so execution continues; the second block runs only when
     * there is data and the result is OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null || resultCode != Activity.RESULT_OK && mAlbumType == UIPatternActivity.Companion.ALL) {
            finish()
        }
        if (data != null && resultCode == RESULT_OK) {
            when (requestCode) {
                // 69 is handled as the UCrop result.
                69 -> {
                    val cropUri = UCrop.getOutput(data)
                    // The cropped file is copied into Downloads; a null path, from either UCrop or
                    // the copy, finishes the activity without a result.
                    val croppedPath = cropUri?.let { copyFileToDownloads(it) }
                    if (croppedPath != null) {
                        // A crop replaces the whole selection with the single cropped image.
                        mSelectedImages.clear()
                        mSelectedImages.add(Image(croppedPath, "", System.currentTimeMillis()))
                        finishWithResult()
                    } else {
                        finish()
                    }
                }
                else -> {
                    // The camera photo is added before any crop, and a later crop result clears
                    // the list. Other request codes with OK data finish with the current
                    // selection.
                    val strExtra = data.getStringExtra("extra_photo_url")
                    if (requestCode == 2003 && strExtra != null) {
                        mSelectedImages.add(Image(strExtra, "", System.currentTimeMillis()))
                        if (mIsAvatarType) {
                            startCrop(strExtra)
                        } else {
                            finishWithResult()
                        }
                    } else {
                        finishWithResult()
                    }
                }
            }
        }
    }

    private fun startCrop(url: String) {
        NavigatorImage.startCrop(this, "file://$url", true, R.color.image_group_theme_primary, R.color.image_group_theme_primary_dark)
    }

    /**
     * The copy is named from the current time and the uri's last path segment, for example
     * "123_crop.jpg" in the public Downloads folder. A channel transfer copies the whole file, and
     * use closes both streams. Any exception is printed and null is returned.
     */
    private fun copyFileToDownloads(uri: Uri): String? {
        var resultFile: String? = null
        val downloadsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).absolutePath
        val filename = String.format("%d_%s", Calendar.getInstance().timeInMillis, uri.lastPathSegment)
        val to = File(downloadsDir, filename)
        try {
            FileInputStream(File(uri.path)).use { inputStream ->
                FileOutputStream(to).use { outputStream ->
                    val input = inputStream.channel
                    val output = outputStream.channel
                    input.transferTo(0, input.size(), output)
                }
            }
            resultFile = to.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return resultFile
    }

    /**
     * These are the values of the extra_album_type extra; ALBUM is the default when the extra is
     * absent.
     */
    companion object {

        val ALBUM = 0
        val ALL = 1
        val TAKE_PHOTO = 2
    }
}
