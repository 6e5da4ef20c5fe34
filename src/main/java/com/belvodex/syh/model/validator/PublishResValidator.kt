/*
 * Holds the resource a user is publishing across steps and notifies data binding when a bound
 * field changes. checkValidateStep1 gates the first step, and toPublishResBody turns the chosen
 * models into the ids the request takes.
 */
package com.belvodex.syh.model.validator

import android.content.Context
import android.databinding.BaseObservable
import com.belvodex.syh.R
import com.belvodex.syh.model.Area
import com.belvodex.syh.model.Industry
import com.belvodex.syh.model.ProjectStage
import com.belvodex.syh.model.body.PublishResBody
import com.belvodex.syh.utils.toast.ToastUtils
import java.io.Serializable

/** The resource being published, carried from step to step. */
class PublishResValidator : BaseObservable(), Serializable {
    var name: String? = null
        set(value) {
            field = value
            notifyChange()
        }
    var desc: String? = null
        set(value) {
            field = value
            notifyChange()
        }
    /**
     * Unlike the other fields, setting imageKeys does not call notifyChange.
     */
    var imageKeys: List<String>? = null
    var areaModel: Area? = null
        set(value) {
            field = value
            notifyChange()
        }
    var industryModel: Industry? = null
        set(value) {
            field = value
            notifyChange()
        }
    var stageModel: ProjectStage? = null
        set(value) {
            field = value
            notifyChange()
        }

    /** Step 1 needs a name, an area, an industry and a stage; tells the user what is missing. */
    fun checkValidateStep1(context: Context): Boolean {
        // Fields are checked in order and only the first missing one is named, e.g. a blank name
        // with no area toasts 名称.
        val missing = when {
            name.isNullOrBlank() -> "名称"
            areaModel == null -> "地区"
            industryModel == null -> "行业"
            stageModel == null -> "阶段"
            else -> return true
        }
        ToastUtils.show(context, context.getString(R.string.publish_res_empty_toast, missing))
        return false
    }

    fun toPublishResBody(): PublishResBody = PublishResBody().also {
        it.name = name
        it.areaId = areaModel?.id
        it.industryId = industryModel?.id
        // The stage id is the enum's own id, e.g. DESIGN gives "2". A missing model leaves its id
        // null, and the service list is not set here.
        it.stageId = stageModel?.id
        it.description = desc
        it.imageKeys = imageKeys
    }
}
