package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvodex.syh.model.ResourceDesc;
import com.belvodex.syh.ui.activity.EditResourceDescActivity;
import com.belvodex.syh.ui.activity.EditResourceTitleActivity;
import com.belvodex.syh.ui.activity.EditServiceDescActivity;
import com.belvodex.syh.ui.activity.SelectServiceTypesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 77: the publish editors (title, description with photos, service description, service types) hand back what was edited. */
@RunWith(RobolectricTestRunner.class)
public class KotlinPublishEditorsTest extends KotlinTestBase {

	private static Intent result(Activity a) {
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent();
	}

	/** Edits the text field (tag binding_1) that starts with the old text, then saves with the button tagged save. */
	private static Intent editText(Activity a, String old, String typed, String save) {
		EditText text = a.getWindow().getDecorView().findViewWithTag("binding_1");
		assertEquals(old, text.getText().toString());
		text.setText(typed);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View button = a.getWindow().getDecorView().findViewWithTag(save);
		assertTrue(button.isEnabled());
		button.performClick();
		return result(a);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void editorsHandBackTheirValues() throws Exception {
		login("发布者");
		EditResourceTitleActivity title = start(EditResourceTitleActivity.class,
				intent(EditResourceTitleActivity.class).putExtra("extra_resource_title", "旧标题"));
		assertEquals("塔吊租赁", editText(title, "旧标题", "塔吊租赁", "binding_2").getStringExtra("extra_resource_title"));

		EditServiceDescActivity service = start(EditServiceDescActivity.class,
				intent(EditServiceDescActivity.class).putExtra("extra_service_desc", "按天"));
		assertEquals("按月计费", editText(service, "按天", "按月计费", "binding_2").getStringExtra("extra_service_desc"));

		// the description keeps its photo and takes one more from the camera
		ResourceDesc old = new ResourceDesc();
		old.setContent("旧介绍");
		old.setImageLocalUrls(Collections.singletonList("/sdcard/a.jpg"));
		EditResourceDescActivity desc = start(EditResourceDescActivity.class,
				intent(EditResourceDescActivity.class).putExtra("extra_resource_desc", old));
		tapText(desc, "+");
		shadowOf(desc).receiveResult(next(com.loopeer.android.librarys.imagegroupview.activity.UserCameraActivity.class),
				Activity.RESULT_OK, new Intent().putExtra("extra_photo_url", "/sdcard/b.jpg"));
		ResourceDesc edited = (ResourceDesc) editText(desc, "旧介绍", "塔吊八台", "binding_3").getSerializableExtra("extra_resource_desc");
		assertEquals("塔吊八台", edited.getContent());
		assertEquals(Arrays.asList("image/a.jpg", "image/b.jpg"), edited.getImageKeys());

		// service types: one added on the keyboard's action key, one removed with a tap
		SelectServiceTypesActivity types = start(SelectServiceTypesActivity.class, intent(SelectServiceTypesActivity.class)
				.putExtra("extra_service_types", new ArrayList<>(Arrays.asList("租赁", "安装"))));
		RecyclerView list = types.findViewById(id("recycler_view"));
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		EditText add = (EditText) list.getChildAt(2);
		add.setText("维修");
		add.onEditorAction(EditorInfo.IME_ACTION_DONE);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		tapText(types, "安装");
		types.onSaveClick(list);
		assertEquals(Arrays.asList("租赁", "维修"), (List<String>) result(types).getSerializableExtra("extra_service_types"));
	}
}
