/*
 * Checks the plain rules directly, then the backend's money endpoints through raw API calls.
 * validators() sets one field at a time to find where each validator flips between valid and
 * invalid. moneyAndPrices() pins down how cents become text. The last test runs withdrawals, a
 * conference payment and a resource payment against one wallet, reading the balance after each
 * call so that refused calls are seen to take nothing.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvodex.syh.model.Area;
import com.belvodex.syh.model.Industry;
import com.belvodex.syh.model.ProjectStage;
import com.belvodex.syh.model.validator.BindCardValidator;
import com.belvodex.syh.model.validator.FeedbackValidator;
import com.belvodex.syh.model.validator.PublishResValidator;
import com.belvodex.syh.model.validator.WithdrawValidator;
import com.belvodex.syh.utils.MoneyFormatter;
import com.belvodex.syh.utils.PriceFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

/** The rules the Kotlin jobs rest on: the form validators, money and price text, the withdraw minimum and the payment path's answers. */
@RunWith(RobolectricTestRunner.class)
public class KotlinRulesTest extends KotlinTestBase {

	@Test
	public void validators() {
		BindCardValidator card = new BindCardValidator();
		card.setName("王五");
		// "6222 0000 111" has 11 digits and fails, while one more digit passes; a name of a single
		// space then fails, so a blank name is rejected.
		card.setCardNo("6222 0000 111");
		assertFalse(card.isValid());
		card.setCardNo("6222 0000 1111");
		assertTrue(card.isValid());
		card.setName(" ");
		assertFalse(card.isValid());

		// The limit of 20000 is in cents: "200" is 20000 and passes, while "200.01" is 20001 and
		// fails; "0" fails but "0.01" passes, and null, empty and non-numeric input fail.
		WithdrawValidator w = new WithdrawValidator(20000);
		for (String bad : new String[] {null, "", "abc", "0", "200.01"}) {
			w.setAmount(bad);
			assertFalse(bad, w.isValid());
		}
		w.setAmount("200");
		assertTrue(w.isValid());
		w.setAmount("0.01");
		assertTrue(w.isValid());

		FeedbackValidator f = new FeedbackValidator();
		f.setFeedback("   ");
		assertFalse(f.isValid());
		f.setFeedback("好用");
		assertTrue(f.isValid());

		// publishing step 1 names the first thing missing, in the form's order
		Context ctx = RuntimeEnvironment.getApplication();
		PublishResValidator p = new PublishResValidator();
		String[] missing = {"名称", "地区", "行业", "阶段"};
		// Each pass expects the toast naming missing[i] and then fills in that field, so after
		// four passes every field is present and the check succeeds.
		for (int i = 0; i < missing.length; i++) {
			assertFalse(p.checkValidateStep1(ctx));
			assertEquals("请填写" + missing[i], ShadowToast.getTextOfLatestToast());
			switch (i) {
				case 0: p.setName("资源"); break;
				case 1: p.setAreaModel(new Area()); break;
				case 2: p.setIndustryModel(new Industry()); break;
				default: p.setStageModel(ProjectStage.DESIGN);
			}
		}
		assertTrue(p.checkValidateStep1(ctx));
		// The stage DESIGN goes into the request body as stage id "2".
		assertEquals("2", p.toPublishResBody().getStageId());
	}

	@Test
	public void moneyAndPrices() {
		// Both formatters take cents: PriceFormatter adds ¥ (1250 gives ¥12.50 and 5 gives ¥0.05),
		// and MoneyFormatter has no symbol (123456 gives 1234.56 and 0 gives 0.00).
		assertEquals("¥12.50", PriceFormatter.format(1250));
		assertEquals("¥0.05", PriceFormatter.format(5));
		assertEquals("1234.56", MoneyFormatter.format(123456));
		assertEquals("0.00", MoneyFormatter.format(0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void withdrawMinimumAndUnpaidOutsidePayment() throws Exception {
		String me = login("钱包用户");
		account(me);
		backend.credit(me, 50000, "充值");
		// no card yet
		assertEquals(Backend.NOT_BOUND, api("POST", "withdraw?amount=20000", me).get("code"));
		api("POST", "bank-card?name=" + java.net.URLEncoder.encode("钱包用户", "UTF-8") + "&cardNo=6222000011114444", me);
		// below the minimum, or above the balance: refused and nothing taken
		assertEquals(Backend.PARAMETER_ERROR, api("POST", "withdraw?amount=9999", me).get("code"));
		assertEquals(Backend.BALANCE_SHORT, api("POST", "withdraw?amount=50001", me).get("code"));
		assertEquals(50000.0, ((Number) account(me).get("wallet")).doubleValue(), 0);
		assertEquals(Backend.OK, api("POST", "withdraw?amount=10000", me).get("code"));
		// 50000 − 10000 = 40000.
		assertEquals(40000.0, ((Number) account(me).get("wallet")).doubleValue(), 0);

		// a conference paid the outside way (WeChat) gets a charge that is not paid, and no application
		String conf = backend.addConf("年会", "杭州", 0, 8000, "");
		// With payWay=1 the answer is a charge marked unpaid, and no application is created.
		Map<String, Object> charge = (Map<String, Object>) api("POST", "confs/join?confId=" + conf + "&amount=8000&payWay=1&name=a&phone=139", me).get("data");
		assertEquals(Boolean.FALSE, charge.get("paid"));
		assertTrue(((java.util.List<?>) api("GET", "confs/applies?page=1&pageSize=20", me).get("data")).isEmpty());
		// the wrong sum is refused; the wallet pays the right one
		assertEquals(Backend.PARAMETER_ERROR, api("POST", "confs/join?confId=" + conf + "&amount=100&payWay=0&name=a&phone=139", me).get("code"));
		assertEquals(Backend.OK, api("POST", "confs/join?confId=" + conf + "&amount=8000&payWay=0&name=a&phone=139", me).get("code"));
		assertEquals(32000.0, ((Number) account(me).get("wallet")).doubleValue(), 0);
		// a resource paid the outside way stays locked
		String res = publishResource(me, "自己的资源", 100);
		String other = login("另一个人");
		account(other);
		// This outside-way payment is refused, and isBuyNot stays TRUE for the other user.
		assertEquals(Backend.PARAMETER_ERROR, api("POST", "pay?payType=2&targetId=" + res + "&amount=100&payWay=2", other).get("code"));
		assertEquals(Boolean.TRUE, ((Map<String, Object>) api("GET", "resources/" + res, other).get("data")).get("isBuyNot"));
	}
}
