/*
 * Posts a moment made only of two photos picked through the album screens. The test writes two
 * 300x200 PNGs to the cache dir and registers a MediaStore provider that lists them in the
 * "Camera" bucket. It then adds pictures from the release screen through ImgSettingDialogFragment
 * and ImgActivity and selects both. It waits until each grid item has an upload URL before posting
 * with no text. The backend moment must hold two comma-separated URLs under the server's /files/
 * path, and the list row shows its image block.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.http.QueryOnlyProvider;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.img.ImgActivity;
import com.belvodex.syh.img.ImgSettingDialogFragment;
import com.belvodex.syh.ui.activity.PageDynamicActivity;
import com.belvodex.syh.ui.fragment.me.PageDynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

/** A moment with pictures: two photos picked in the album screens are uploaded, posted as a moment without text and shown in the list. */
@RunWith(RobolectricTestRunner.class)
public class MomentImagesTest extends HallTestBase {

	@Test
	public void momentWithAlbumPhotos() throws Exception {
		int me = member("13800000231", "葛十");
		// the device's pictures, as its media store lists them
		final java.util.List<File> files = new java.util.ArrayList<>();
		for (int i = 0; i < 2; i++) {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site" + i + ".png");
			Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
			// Different colours give the two files different pixel contents.
			b.eraseColor(i == 0 ? Color.BLUE : Color.GREEN);
			try (FileOutputStream os = new FileOutputStream(f)) {
				b.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			files.add(f);
		}
		// Any query to the media store gets these columns, one row per file: its path, bucket
		// "Camera", date added 1000 + i and size 20480.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new QueryOnlyProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
						MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE});
				for (int i = 0; i < files.size(); i++) {
					c.addRow(new Object[] {files.get(i).getPath(), "Camera", 1000 + i, 20480});
				}
				return c;
			}
		});

		PageDynamicActivity a = start(PageDynamicActivity.class, new Intent().putExtra("user", me).putExtra("dynamic", 0));
		// The right-hand button switches to the release fragment, whose grid holds the pictures to
		// post.
		click(a, R.id.iv_right);
		GridView grid = (GridView) view(a, R.id.gv_img);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_add).performClick();
		// btn_bottom in the picture dialog opens the album screen, ImgActivity.
		dialog(a, ImgSettingDialogFragment.class).getView().findViewById(R.id.btn_bottom).performClick();
		ImgActivity album = next(ImgActivity.class);
		ListView albums = (ListView) album.findViewById(R.id.list);
		// Two rows must be listed before the first is tapped to show its pictures.
		assertTrue(await(() -> rows(albums) == 2));
		albums.performItemClick(null, 0, 0);
		idle();
		GridView pick = (GridView) album.findViewById(R.id.gv);
		assertTrue(await(() -> pick.getAdapter() != null && pick.getAdapter().getCount() == 2));
		for (int i = 0; i < 2; i++) {
			((ViewGroup) pick.getAdapter().getView(i, null, pick)).getChildAt(1).performClick();
		}
		album.findViewById(R.id.btn_ok).performClick();
		idle();
		// top(a) puts the moments screen back on top after the album screen returns its selection.
		top(a);

		// both photos are uploaded to the server's files
		assertTrue(await(() -> uploaded(grid) == 2));
		// pictures alone make a moment
		Thread.sleep(1100);
		click(a, R.id.tv_right);
		assertTrue(await(() -> backend.moments(me).size() == 1));
		// The moment stores its pictures as one comma-separated string, so two uploads split into
		// two URLs.
		String[] images = String.valueOf(backend.moments(me).get(0).get("images")).split(",");
		assertEquals(2, images.length);
		assertTrue(images[0], images[0].startsWith(backend.url() + "/files/"));

		assertTrue(await(() -> shown(a) instanceof PageDynamicFragment));
		ListView list = (ListView) view(a, R.id.lv_near);
		assertTrue(await(() -> rows(list) == 1));
		// A moment with pictures shows its image block in the row.
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.layout_imgs).getVisibility());
	}

	/**
	 * Counts grid items whose PhotoInfo has a non-empty URL. An upload still in progress counts 0,
	 * so a cell with URL "" and one with a URL give 1. Every adapter item is cast to PhotoInfo.
	 */
	private static int uploaded(GridView grid) {
		int n = 0;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			PhotoInfo p = (PhotoInfo) grid.getAdapter().getItem(i);
			n += p.getUrl() != null && !p.getUrl().isEmpty() ? 1 : 0;
		}
		return n;
	}
}
