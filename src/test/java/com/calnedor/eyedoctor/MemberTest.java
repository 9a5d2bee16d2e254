/*
 * Tests sign-up, sign-in and sign-out through the screens, reading the sign-in state from the
 * "isLogin" flag in the "config" shared preferences. submit() fills the EditTexts listed in LOGIN
 * or REGISTER in turn and taps the button. The first test registers, signs in, opens the member
 * centre and signs out, entering from the mall title's left button. The second checks each refusal
 * message and that nothing gets signed in or started.
 */
package com.calnedor.eyedoctor;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.calnedor.eyedoctor.homepage.MenberCenterDetailActivity;
import com.calnedor.eyedoctor.person.LoginActivity;
import com.calnedor.eyedoctor.person.MenberCenterActivity;
import com.calnedor.eyedoctor.person.RegisterActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up, in and out (issue 7, job 13). */
public class MemberTest extends AppTest {

	/** Types the words into the fields by id, in turn, then taps the button. */
	private static void submit(Activity screen, int button, int[] fields, String... words) {
		// words is read by the same index as fields, so it needs at least as many entries; any
		// extra are ignored.
		for (int i = 0; i < fields.length; i++) {
			((EditText) screen.findViewById(fields[i])).setText(words[i]);
		}
		click(screen.findViewById(button));
	}

	private static final int[] LOGIN = { R.id.login_account_edt, R.id.login_password_edt };
	/**
	 * The order is account, mailbox, password, repeated password, and the words passed to submit
	 * follow it.
	 */
	private static final int[] REGISTER = { R.id.register_account_edt, R.id.register_mailbox_edt,
			R.id.register_onepassword_edt, R.id.register_twopassword_edt };

	private static boolean signedIn() {
		// The false default makes a missing key read as signed out.
		return app().getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("isLogin", false);
	}

	@Test
	public void newUserRegistersSignsInAndOut() throws Exception {
		MainActivity main = MallTest.mall();
		// With no one signed in, the mall title's left button leads to the sign-in screen.
		click(main.findViewById(R.id.mall_wfytitle).findViewById(R.id.tv_wfytitle_left));
		LoginActivity login = follow(LoginActivity.class);
		click(login.findViewById(R.id.tv_register));
		RegisterActivity register = follow(RegisterActivity.class);
		submit(register, R.id.register_tv, REGISTER, "lisi", "lisi@example.com", "abc123", "abc123");
		// The registration result is awaited, since the toast comes after the account is stored;
		// the screen then returns to sign-in.
		waitFor(() -> "注册成功".equals(toast()));

		login = follow(LoginActivity.class);
		submit(login, R.id.login_tv, LOGIN, "lisi", "abc123");
		waitFor(() -> "登录成功".equals(toast()));
		// A successful sign-in finishes the login screen and opens the member centre, which shows
		// the new name.
		assertTrue(login.isFinishing());
		MenberCenterActivity centre = follow(MenberCenterActivity.class);
		assertEquals("lisi", text(centre, R.id.username));

		click(centre.findViewById(R.id.iv_activity_menber_center_into));
		final MenberCenterDetailActivity detail = follow(MenberCenterDetailActivity.class);
		// no address yet: the sign-in name stands for the receiver
		waitFor(() -> text(detail, R.id.tv_activity_menber_center_detail_username).equals("lisi"));
		// Exiting from the detail screen clears the flag, finishes that screen and starts sign-in.
		click(detail.findViewById(R.id.tv_activity_menber_center_detail_exit));
		started(LoginActivity.class);
		assertTrue(detail.isFinishing());
		assertFalse(signedIn());
		// The same title button leads to sign-in again, showing that the sign-out took hold.
		click(main.findViewById(R.id.mall_wfytitle).findViewById(R.id.tv_wfytitle_left));
		started(LoginActivity.class);
	}

	@Test
	public void emptyMismatchedAndWrongInputIsRefused() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		submit(login, R.id.login_tv, LOGIN, "", "123456");
		assertEquals("账号不能为空", toast());
		submit(login, R.id.login_tv, LOGIN, "zhangsan", "");
		assertEquals("密码不能为空", toast());
		submit(login, R.id.login_tv, LOGIN, "zhangsan", "654321");
		waitFor(() -> "用户名或密码错误".equals(toast()));
		assertFalse(signedIn());

		RegisterActivity register = start(RegisterActivity.class);
		// With both account and mailbox empty, the account message comes first.
		submit(register, R.id.register_tv, REGISTER, "", "", "abc", "abc");
		assertEquals("账号不能为空", toast());
		// An empty repeated password gives the empty-password message, not the mismatch one.
		submit(register, R.id.register_tv, REGISTER, "wangwu", "", "abc", "");
		assertEquals("密码不能为空", toast());
		submit(register, R.id.register_tv, REGISTER, "wangwu", "", "abc", "abd");
		assertEquals("两次密码输入不同", toast());
		// The mailbox is left empty, yet this try reaches the duplicate-name check, so only the
		// existing account refuses it.
		submit(register, R.id.register_tv, REGISTER, "zhangsan", "", "abc", "abc");
		waitFor(() -> "您的用户名已存在。".equals(toast()));
		// None of the refused tries opened another screen.
		assertNull(shadowOf(app()).getNextStartedActivity());
	}
}
