package com.belvodex.syh.people;

import static com.belvodex.syh.people.People.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.MeAuthorActivity;
import com.belvodex.syh.ui.activity.PageCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The ID card photos and the business card go through the crop window. */
@RunWith(RobolectricTestRunner.class)
public class IdentityCardTest extends People {
	private int me;

	@Before
	public void setUp() throws Exception {
		me = People.user(backend, "13900000001", "nickName", "小明");
		People.login("13900000001");
	}

	/**
	 * The crop window opens on the photo; its OK saves the crop and closes it. On a device the window's first
	 * frame draws its ClipView, which loads the photo; Robolectric draws no frames, so the test draws one.
	 */
	private static void crop() throws Exception {
		assertTrue(await(() -> People.popup() != null && People.popup().isShowing()));
		final PopupWindow w = People.popup();
		View v = w.getContentView();
		v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
		assertTrue(await(() -> v.findViewById(R.id.pb).getVisibility() == View.GONE));
		// Robolectric's canvas draws only ARGB_8888 bitmaps; the app decodes photos as RGB_565: the same pixels as ARGB
		ImageView photo = (ImageView) v.findViewById(R.id.iv_img);
		Bitmap b = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		photo.setImageBitmap(Bitmap.createBitmap(px, b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888));
		// and a device's first frame marks its windows 32-bit (ViewRootImpl), so the crop's snapshot is ARGB too
		Object attach = ReflectionHelpers.getField(v, "mAttachInfo");
		assertNotNull(attach);
		ReflectionHelpers.setField(attach, "mUse32BitDrawingCache", true);
		v.findViewById(R.id.btn_ok).performClick();
		assertTrue("crop window still open", await(() -> !w.isShowing()));
	}

	@Test
	public void businessCardSaved() throws Exception {
		final PageCardActivity card = People.start(PageCardActivity.class, "img", "");
		final ImageView shown = (ImageView) card.findViewById(R.id.iv_card);
		final Object before = shown.getDrawable();
		card.findViewById(R.id.btn_card).performClick();
		People.camera(card);
		crop();
		// the crop is uploaded, then shown on the card
		assertTrue(await(() -> shown.getDrawable() != before));
		People.freshTaps();
		card.findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> backend.profile(me, "businessCard") != null));
		assertTrue(await(card::isFinishing));
	}

	@Test
	public void identitySubmitted() throws Exception {
		final MeAuthorActivity author = People.start(MeAuthorActivity.class, "type", 1);
		((EditText) author.findViewById(R.id.et_user)).setText("王小明");
		((EditText) author.findViewById(R.id.et_pwd)).setText("11010119900307123X");
		int[] photos = {R.id.iv_add_id_face, R.id.iv_add_id_bg, R.id.iv_add_id_hand, R.id.iv_add_id_card};
		int[] done = {R.id.tv_updated_id_face, R.id.tv_updated_id_bg, R.id.tv_updated_id_hand, R.id.tv_updated_id_card};
		for (int i = 0; i < 4; i++) {
			People.freshTaps();
			author.findViewById(photos[i]).performClick();
			People.camera(author);
			if (i != 2) {
				crop();
			}
			final int d = done[i];
			assertTrue(await(() -> author.findViewById(d).getVisibility() == View.VISIBLE));
		}
		People.freshTaps();
		author.findViewById(R.id.btn_author).performClick();
		assertTrue(await(() -> backend.identity(me) != null));
		assertEquals("王小明", backend.identity(me).get("name"));
		assertTrue(String.valueOf(backend.identity(me).get("cerifyPicUrl")).startsWith("http"));
		assertTrue(await(author::isFinishing));
	}
}
