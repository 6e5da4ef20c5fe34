/*
 * Tests answering a task from RedBagTaskDetailActivity with pictures, reached either through the
 * camera or through the album picker. The first test also shares the task. The album test needs a
 * picture store: Pictures stands in for the media provider and returns one row per file in its
 * static list, and picture() writes the files it lists. Each test checks the result on the
 * backend: the answer's recorded state, and the picUrls of the stored answer.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.img.ImgSettingDialogFragment;
import com.belvodex.syh.ui.activity.RedBagTaskDetailActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskDescribeFragment;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The answerer shares the task through the share board, then answers it with a photo from the camera. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTaskShareImageTest extends MoneyTestBase {

	@Test
	public void shareTheTaskThenAnswerWithAPhoto() throws Exception {
		int publisher = newUser();
		backend.recharge(publisher, "100.00");
		int id = publish("找办公家具客户", 2, 15);
		int answerer = newUser();
		RedBagTaskDetailActivity detail = open(RedBagTaskDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RedBagTaskDetailActivity.class).putExtra("task", id));
		// The header shows the per-bag amount passed to publish, 15, and is polled because it
		// loads asynchronously.
		assertTrue(await(() -> text(detail, R.id.tv_header_one).equals("15元/个")));

		// share: the share screen, its button, WeChat on the board; the server counts the share
		click(detail.getWindow().getDecorView(), R.id.btn_left);
		assertTrue(await(() -> shown(detail) instanceof RedBagTaskShareFragment));
		RedBagTaskShareFragment share = shown(detail);
		settle();
		click(share.getView(), R.id.btn_share);
		// The share board is a plain AlertDialog, so Robolectric's shadow of the latest alert
		// dialog is where it is found.
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(board);
		shadowOf(board).clickOnItem(0);
		// Sharing alone gives the answerer an entry with state 0, before any answer.
		assertTrue(await(() -> backend.taskAnswers(id).equals(Arrays.asList(answerer + ":0"))));
		// Going back from the share screen leaves the detail activity open for answering.
		click(share.getView(), R.id.iv_back);

		// answer with a photo: the picker's camera, the photo uploaded, then the answer sent with it
		click(detail.getWindow().getDecorView(), R.id.btn_right);
		assertTrue(await(() -> shown(detail) instanceof RedBagTaskDescribeFragment));
		RedBagTaskDescribeFragment describe = shown(detail);
		click(describe.getView(), R.id.tv_img_add);
		ImgSettingDialogFragment picker = dialog(detail, ImgSettingDialogFragment.class);
		click(picker.getView(), R.id.btn_top);
		// The picker's top button takes the camera route, and takePhoto completes it for the
		// detail activity.
		takePhoto(detail);
		final GridView images = describe.getView().findViewById(R.id.gv_img);
		// A picture counts as uploaded once its PhotoInfo has a URL, so the test waits for both
		// one item and a non-null URL.
		assertTrue(await(() -> images.getAdapter().getCount() == 1 && ((PhotoInfo) images.getAdapter().getItem(0)).getUrl() != null));
		String url = ((PhotoInfo) images.getAdapter().getItem(0)).getUrl();

		((EditText) describe.getView().findViewById(R.id.et_detail)).setText("我认识三家正在装修办公室的公司");
		click(describe.getView(), R.id.tv_right);
		// Sending the answer closes the detail activity, and the entry's state moves from 0 to 1.
		assertTrue(await(() -> detail.isFinishing()));
		assertEquals(Arrays.asList(answerer + ":1"), backend.taskAnswers(id));
		// The answer id is read from the first element of the JSON list returned for this task.
		List<?> mine = GsonUtil.fromJson(post("/app/missionReward/getMyPartInMissionRewardInfo2", "missionRewardId", String.valueOf(id)).getJson(), List.class);
		String answerId = (String) ((Map<?, ?>) mine.get(0)).get("answerId");
		Map<?, ?> answer = GsonUtil.fromJson(post("/app/missionReward/getMyAnswer", "missionRewardAnswerId", answerId).getJson(), Map.class);
		// The stored answer's picUrls must be exactly the one URL from the upload.
		assertEquals(Arrays.asList(url), answer.get("picUrls"));
	}

	/** The device's picture store: the pictures a test put there (the album screens read it). */
	public static class Pictures extends com.belvodex.syh.http.QueryOnlyProvider {
		/**
		 * Static, so it is shared by every query and kept between tests; the album test clears it
		 * first.
		 */
		static final java.util.List<File> FILES = new java.util.ArrayList<>();

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor has exactly the columns requested, with one row per file in FILES, in
			// list order.
			android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
			for (File f : FILES) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					String col = projection[i];
					// Path for DATA, byte length for SIZE, "Camera" as the bucket of every file,
					// and the last-modified time for any other column requested.
					row[i] = col.equals(MediaStore.Images.Media.DATA) ? f.getPath() : col.equals(MediaStore.Images.Media.SIZE) ? f.length()
							: col.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : f.lastModified();
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports the PNG type, the format picture() writes.
			return "image/png";
		}
	}

	/**
	 * Writes a 200×200 PNG of random pixels into the cache directory and returns the file.
	 */
	private static File picture(String name, int seed) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// A fixed seed makes the pixels repeatable, and the different seeds of a.png and b.png
		// keep the two files distinct.
		java.util.Random r = new java.util.Random(seed);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				b.setPixel(x, y, Color.rgb(r.nextInt(256), r.nextInt(256), r.nextInt(256)));
			}
		}
		try (FileOutputStream os = new FileOutputStream(f)) {
			// PNG is lossless, so the quality value of 100 does not change the output.
			b.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		return f;
	}

	@Test
	public void answerWithPhotosPickedInTheAlbum() throws Exception {
		// Registers Pictures under the "media" authority, so queries for that authority reach it.
		org.robolectric.Robolectric.setupContentProvider(Pictures.class, "media");
		// Clears files left by an earlier test in the same run, so the album holds exactly the two
		// added below.
		Pictures.FILES.clear();
		Pictures.FILES.add(picture("a.png", 1));
		Pictures.FILES.add(picture("b.png", 2));
		int publisher = newUser();
		backend.recharge(publisher, "100.00");
		int id = publish("找装修项目", 1, 20);
		int answerer = newUser();
		RedBagTaskDetailActivity detail = open(RedBagTaskDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RedBagTaskDetailActivity.class).putExtra("task", id));
		assertTrue(await(() -> text(detail, R.id.tv_header_one).equals("20元/个")));
		click(detail.getWindow().getDecorView(), R.id.btn_right);
		assertTrue(await(() -> shown(detail) instanceof RedBagTaskDescribeFragment));
		RedBagTaskDescribeFragment describe = shown(detail);
		click(describe.getView(), R.id.tv_img_add);
		ImgSettingDialogFragment picker = dialog(detail, ImgSettingDialogFragment.class);
		// The picker's bottom button opens the album picker activity instead of the camera.
		click(picker.getView(), R.id.btn_bottom);
		Intent albumIntent = nextStarted();
		assertEquals(com.belvodex.syh.img.ImgActivity.class.getName(), albumIntent.getComponent().getClassName());

		// the album list, "all pictures", both ticked, OK
		com.belvodex.syh.img.ImgActivity album = open(com.belvodex.syh.img.ImgActivity.class, albumIntent);
		final android.widget.ListView albums = album.findViewById(R.id.list);
		// Two album entries are listed; both files report the same bucket, "Camera".
		assertTrue(await(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 2));
		// Entry 0 is the "all pictures" album named in the comment above.
		itemClick(albums, 0);
		final GridView grid = album.findViewById(R.id.gv);
		assertTrue(await(() -> grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() == 2));
		for (int i = 0; i < 2; i++) {
			android.view.ViewGroup item = (android.view.ViewGroup) grid.getAdapter().getView(i, null, grid);
			// The second child of each grid cell is clicked to tick that picture.
			item.getChildAt(1).performClick();
		}
		click(album.getWindow().getDecorView(), R.id.btn_ok);
		final GridView images = describe.getView().findViewById(R.id.gv_img);
		// Both pictures must be uploaded, each with its own URL, before the answer is sent.
		assertTrue(await(() -> images.getAdapter().getCount() == 2 && ((PhotoInfo) images.getAdapter().getItem(0)).getUrl() != null
				&& ((PhotoInfo) images.getAdapter().getItem(1)).getUrl() != null));

		((EditText) describe.getView().findViewById(R.id.et_detail)).setText("城东有个商场要翻新");
		click(describe.getView(), R.id.tv_right);
		assertTrue(await(() -> detail.isFinishing()));
		List<?> mine = GsonUtil.fromJson(post("/app/missionReward/getMyPartInMissionRewardInfo2", "missionRewardId", String.valueOf(id)).getJson(), List.class);
		Map<?, ?> answer = GsonUtil.fromJson(post("/app/missionReward/getMyAnswer", "missionRewardAnswerId",
				(String) ((Map<?, ?>) mine.get(0)).get("answerId")).getJson(), Map.class);
		// The stored answer keeps both picture URLs.
		assertEquals(2, ((List<?>) answer.get("picUrls")).size());
	}
}
