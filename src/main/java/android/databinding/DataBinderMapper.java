/*
 * Connects the app's layouts to their binding classes and binding variable names. getLayoutId
 * turns the tag carried by a bound layout's root view into a layout id, getDataBinder builds the
 * binding for that id around the inflated root view, and convertBrIdToString turns a variable id
 * back into its name. The only shared state is the static name table in InnerBrLookup, whose order
 * has to match the ids in BR. Adding a layout means adding a case with the same layout to both
 * switches; a layout missing from either yields 0 or null instead of a binding.
 */
package android.databinding;

import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.databinding.ActivityAboutBinding;
import com.belvodex.syh.databinding.ActivityAccountBinding;
import com.belvodex.syh.databinding.ActivityBindBankCardBinding;
import com.belvodex.syh.databinding.ActivityConfsBinding;
import com.belvodex.syh.databinding.ActivityContactGraphBinding;
import com.belvodex.syh.databinding.ActivityEditResourceDescBinding;
import com.belvodex.syh.databinding.ActivityEditResourceTitleBinding;
import com.belvodex.syh.databinding.ActivityEditServiceDescBinding;
import com.belvodex.syh.databinding.ActivityFeedbackBinding;
import com.belvodex.syh.databinding.ActivityInviteBinding;
import com.belvodex.syh.databinding.ActivityInviteListBinding;
import com.belvodex.syh.databinding.ActivityJoinConfBinding;
import com.belvodex.syh.databinding.ActivityMainBinding;
import com.belvodex.syh.databinding.ActivityMapBinding;
import com.belvodex.syh.databinding.ActivityMessageBinding;
import com.belvodex.syh.databinding.ActivityProjectInfosBinding;
import com.belvodex.syh.databinding.ActivityProjectLocationSelectedBinding;
import com.belvodex.syh.databinding.ActivityProjectWrongBinding;
import com.belvodex.syh.databinding.ActivityPublishRes1Binding;
import com.belvodex.syh.databinding.ActivityPublishRes3Binding;
import com.belvodex.syh.databinding.ActivityRecyclerBaseBinding;
import com.belvodex.syh.databinding.ActivityResourceDetailBinding;
import com.belvodex.syh.databinding.ActivitySaleLocationSelectedBinding;
import com.belvodex.syh.databinding.ActivitySearchBaseBinding;
import com.belvodex.syh.databinding.ActivitySelectJobBinding;
import com.belvodex.syh.databinding.ActivitySelectServiceTypesBinding;
import com.belvodex.syh.databinding.ActivitySetKeywordBinding;
import com.belvodex.syh.databinding.ActivityTextInputBinding;
import com.belvodex.syh.databinding.ActivityToBindBankCardBinding;
import com.belvodex.syh.databinding.ActivityWithdrawBinding;
import com.belvodex.syh.databinding.MyPublishBinding;
import com.belvodex.syh.databinding.OfficialMsgDetailBinding;
import com.belvodex.syh.databinding.ViewResourceDetailProjectBinding;
import com.belvodex.syh.databinding.ViewResourceDetailServiceBinding;
import com.belvodex.syh.databinding.ViewResourceDetailServiceSelfBinding;

/** Maps the app's layouts to their hand-written binding classes (the data binding compiler's output, written by hand). */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 15;

    /**
     * Picks the binding class by layout id and builds it from the given component and the already
     * inflated root view; for example R.layout.activity_about yields a new ActivityAboutBinding
     * over that view. Each call creates a new object, so binding the same view twice gives two
     * separate bindings.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels on R.layout fields need those fields to be compile-time constants, which
        // they are in an application module's R class; in a library module they are not final and
        // this switch would not compile.
        switch (layoutId) {
            // The order of the cases does not affect lookup, but every label must be a distinct id
            // or the switch fails to compile.
            case R.layout.activity_about:
                return new ActivityAboutBinding(bindingComponent, view);
            case R.layout.activity_account:
                return new ActivityAccountBinding(bindingComponent, view);
            case R.layout.activity_bind_bank_card:
                return new ActivityBindBankCardBinding(bindingComponent, view);
            case R.layout.activity_confs:
                return new ActivityConfsBinding(bindingComponent, view);
            case R.layout.activity_recycler_base:
                return new ActivityRecyclerBaseBinding(bindingComponent, view);
            case R.layout.activity_select_job:
                return new ActivitySelectJobBinding(bindingComponent, view);
            case R.layout.activity_contact_graph:
                return new ActivityContactGraphBinding(bindingComponent, view);
            case R.layout.activity_edit_resource_desc:
                return new ActivityEditResourceDescBinding(bindingComponent, view);
            case R.layout.activity_edit_resource_title:
                return new ActivityEditResourceTitleBinding(bindingComponent, view);
            case R.layout.activity_edit_service_desc:
                return new ActivityEditServiceDescBinding(bindingComponent, view);
            case R.layout.activity_feedback:
                return new ActivityFeedbackBinding(bindingComponent, view);
            case R.layout.activity_invite:
                return new ActivityInviteBinding(bindingComponent, view);
            case R.layout.activity_invite_list:
                return new ActivityInviteListBinding(bindingComponent, view);
            case R.layout.activity_join_conf:
                return new ActivityJoinConfBinding(bindingComponent, view);
            case R.layout.activity_main:
                return new ActivityMainBinding(bindingComponent, view);
            case R.layout.activity_map:
                return new ActivityMapBinding(bindingComponent, view);
            case R.layout.activity_message:
                return new ActivityMessageBinding(bindingComponent, view);
            // One of two cases whose class name does not follow the layout name:
            // activity_my_publish is bound by MyPublishBinding, and activity_official_msg_detail
            // below by OfficialMsgDetailBinding.
            case R.layout.activity_my_publish:
                return new MyPublishBinding(bindingComponent, view);
            case R.layout.activity_official_msg_detail:
                return new OfficialMsgDetailBinding(bindingComponent, view);
            case R.layout.activity_project_infos:
                return new ActivityProjectInfosBinding(bindingComponent, view);
            case R.layout.activity_project_location_selected:
                return new ActivityProjectLocationSelectedBinding(bindingComponent, view);
            case R.layout.activity_project_wrong:
                return new ActivityProjectWrongBinding(bindingComponent, view);
            case R.layout.activity_publish_res1:
                return new ActivityPublishRes1Binding(bindingComponent, view);
            case R.layout.activity_publish_res3:
                return new ActivityPublishRes3Binding(bindingComponent, view);
            case R.layout.activity_resource_detail:
                return new ActivityResourceDetailBinding(bindingComponent, view);
            case R.layout.activity_sale_location_selected:
                return new ActivitySaleLocationSelectedBinding(bindingComponent, view);
            case R.layout.activity_search_base:
                return new ActivitySearchBaseBinding(bindingComponent, view);
            case R.layout.activity_select_service_types:
                return new ActivitySelectServiceTypesBinding(bindingComponent, view);
            case R.layout.activity_set_keyword:
                return new ActivitySetKeywordBinding(bindingComponent, view);
            case R.layout.activity_text_input:
                return new ActivityTextInputBinding(bindingComponent, view);
            case R.layout.activity_to_bind_bank_card:
                return new ActivityToBindBankCardBinding(bindingComponent, view);
            case R.layout.activity_withdraw:
                return new ActivityWithdrawBinding(bindingComponent, view);
            case R.layout.view_resource_detail_project:
                return new ViewResourceDetailProjectBinding(bindingComponent, view);
            case R.layout.view_resource_detail_service:
                return new ViewResourceDetailServiceBinding(bindingComponent, view);
            case R.layout.view_resource_detail_service_self:
                return new ViewResourceDetailServiceSelfBinding(bindingComponent, view);
        }
        // Reached for any layout id not listed, such as a layout without a binding class, so
        // callers must be ready for null rather than an exception.
        return null;
    }

    /** No layout here has a merge root, so none binds several views. */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Every call returns null whatever the views or id, so multi-root binding is never
        // available through this mapper.
        return null;
    }

    /** The layout of a root tag "layout/NAME_0"; 0 for any other tag. */
    int getLayoutId(String tag) {
        // Rejects null and any tag not of the form layout/NAME_0 with 0; for example
        // layout/activity_main_1 ends in _1 and gives 0. A tag that passes is at least nine
        // characters long, because the 7-character prefix and the 2-character suffix cannot
        // overlap (position 6 is a slash, not an underscore), so the substring below never gets an
        // end before its start.
        if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return 0;
        }
        // Drops the 7 characters of layout/ and the 2 of _0 to leave the layout name:
        // layout/activity_map_0 becomes activity_map and gives R.layout.activity_map. The string
        // switch compares exactly, so any difference in case or spelling misses every label.
        switch (tag.substring(7, tag.length() - 2)) {
            case "activity_about":
                return R.layout.activity_about;
            case "activity_account":
                return R.layout.activity_account;
            case "activity_bind_bank_card":
                return R.layout.activity_bind_bank_card;
            case "activity_confs":
                return R.layout.activity_confs;
            case "activity_recycler_base":
                return R.layout.activity_recycler_base;
            case "activity_select_job":
                return R.layout.activity_select_job;
            case "activity_contact_graph":
                return R.layout.activity_contact_graph;
            case "activity_edit_resource_desc":
                return R.layout.activity_edit_resource_desc;
            case "activity_edit_resource_title":
                return R.layout.activity_edit_resource_title;
            case "activity_edit_service_desc":
                return R.layout.activity_edit_service_desc;
            case "activity_feedback":
                return R.layout.activity_feedback;
            case "activity_invite":
                return R.layout.activity_invite;
            case "activity_invite_list":
                return R.layout.activity_invite_list;
            case "activity_join_conf":
                return R.layout.activity_join_conf;
            case "activity_main":
                return R.layout.activity_main;
            case "activity_map":
                return R.layout.activity_map;
            case "activity_message":
                return R.layout.activity_message;
            case "activity_my_publish":
                return R.layout.activity_my_publish;
            case "activity_official_msg_detail":
                return R.layout.activity_official_msg_detail;
            case "activity_project_infos":
                return R.layout.activity_project_infos;
            case "activity_project_location_selected":
                return R.layout.activity_project_location_selected;
            case "activity_project_wrong":
                return R.layout.activity_project_wrong;
            case "activity_publish_res1":
                return R.layout.activity_publish_res1;
            case "activity_publish_res3":
                return R.layout.activity_publish_res3;
            case "activity_resource_detail":
                return R.layout.activity_resource_detail;
            case "activity_sale_location_selected":
                return R.layout.activity_sale_location_selected;
            case "activity_search_base":
                return R.layout.activity_search_base;
            case "activity_select_service_types":
                return R.layout.activity_select_service_types;
            case "activity_set_keyword":
                return R.layout.activity_set_keyword;
            case "activity_text_input":
                return R.layout.activity_text_input;
            case "activity_to_bind_bank_card":
                return R.layout.activity_to_bind_bank_card;
            case "activity_withdraw":
                return R.layout.activity_withdraw;
            case "view_resource_detail_project":
                return R.layout.view_resource_detail_project;
            case "view_resource_detail_service":
                return R.layout.view_resource_detail_service;
            case "view_resource_detail_service_self":
                return R.layout.view_resource_detail_service_self;
        }
        // A well-formed tag whose name is not listed ends up with the same 0 as a malformed one,
        // so callers cannot tell the two apart; 0 is never a valid resource id.
        return 0;
    }

    /**
     * Turns a BR id back into its name by indexing the table: 7 gives message and 18 gives
     * validator. The bounds check makes negative ids and ids from 19 upward return null instead of
     * throwing ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Holds the name table in a nested class, so the array is only built when that class is first
     * used, which is the first convertBrIdToString call.
     */
    private static class InnerBrLookup {
        /**
         * Nineteen names in the same order as the BR constants, index i holding the name of the id
         * whose value is i, with _all at 0; inserting a name without renumbering BR shifts every
         * later name onto the wrong id.
         */
        static String[] sKeys = new String[]{
                "_all",
                "account",
                "activity",
                "bankCard",
                "hasItems",
                "imageEmpty",
                "loggedIn",
                "message",
                "officialContent",
                "officialNotice",
                "payWay",
                "price",
                "project",
                "resource",
                "service",
                "systemContent",
                "systemNotice",
                "user",
                "validator"};
    }
}
