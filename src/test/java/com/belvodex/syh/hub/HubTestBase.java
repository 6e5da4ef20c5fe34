package com.belvodex.syh.hub;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.money.MoneyTestBase;
import com.belvodex.syh.ui.activity.MainHomeActivity;

/** The money tests' server and sessions, and the start from the launcher to the home screen. */
public abstract class HubTestBase extends MoneyTestBase {

	/** LogoActivity as the launcher starts it (null: its plain intent), then the MainHomeActivity it hands on to. */
	protected MainHomeActivity home(Intent launch) throws Exception {
		device("860000000000002");
		LogoActivity logo = open(LogoActivity.class, launch);
		assertTrue(await(logo::isFinishing));
		return open(MainHomeActivity.class, started(MainHomeActivity.class));
	}
}
