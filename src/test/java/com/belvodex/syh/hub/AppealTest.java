package com.belvodex.syh.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.ui.activity.ExceptionActivity;
import com.belvodex.syh.ui.activity.WalletActivity;
import com.belvodex.syh.ui.fragment.common.AppealFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request the server refuses because the service is closed or the caller is over its limit leads to the appeal. */
@RunWith(RobolectricTestRunner.class)
public class AppealTest extends HubTestBase {

	/** The screen the refused request of a wallet screen opens, started with the intent the app built. */
	private ExceptionActivity refusedWallet() throws Exception {
		WalletActivity wallet = open(WalletActivity.class, null);
		final Intent[] next = new Intent[1];
		assertTrue(await(() -> (next[0] = nextStarted()) != null));
		assertEquals(ExceptionActivity.class.getName(), next[0].getComponent().getClassName());
		assertFalse(wallet.isFinishing());
		return open(ExceptionActivity.class, next[0]);
	}

	@Test
	public void closedServiceLeadsToTheAppeal() throws Exception {
		newUser();
		backend.closeService(true);
		try {
			ExceptionActivity closed = refusedWallet();
			assertEquals("系统维护中，暂停服务", text(closed, R.id.tv_content));
			assertEquals(View.GONE, closed.findViewById(R.id.iv_back).getVisibility());
			assertEquals("如有疑问，请联系客服中心或提出申诉", text(closed, R.id.tv_center));
			click(closed.findViewById(R.id.fragment), R.id.tv_appeal);
			AppealFragment appeal = shown(closed);
			assertEquals("申诉", text(appeal.getView(), R.id.tv_title));
			assertTrue(appeal.getView().isShown());
		} finally {
			backend.closeService(false);
		}
	}

	@Test
	public void limitCountsPerCallerAndOnlyClosedServiceExits() throws Exception {
		int other = newUser();
		int me = newUser();
		backend.limitRequests(1);
		try {
			assertEquals("10000000", post("/app/bean/getCashNum").getCode());
			// over the limit: refused, with the screen that lets the user go back and wait
			ExceptionActivity limited = refusedWallet();
			assertEquals("访问人数过多，请稍后再试", text(limited, R.id.tv_content));
			assertEquals(View.VISIBLE, limited.findViewById(R.id.iv_back).getVisibility());
			assertEquals("99010095", post("/app/bean/getCashNum").getCode());
			// another account has its own count
			loginAs(other);
			assertEquals("10000000", post("/app/bean/getCashNum").getCode());
			limited.onBackPressed();
			assertTrue(limited.isFinishing());
			assertTrue(ScreenManager.getScreenManager().isThere(WalletActivity.class));
		} finally {
			backend.limitRequests(0);
		}
		// closed: the back key leaves the app
		backend.closeService(true);
		try {
			assertEquals("99010094", post("/app/bean/getCashNum").getCode());
			ExceptionActivity closed = refusedWallet();
			closed.onBackPressed();
			assertTrue(closed.isFinishing());
			assertFalse(ScreenManager.getScreenManager().isThere(WalletActivity.class));
		} finally {
			backend.closeService(false);
		}
	}
}
