/*
 * Robolectric tests of phone-number login against routes whose issued codes and accounts
 * LoginRoutes exposes to the test. They cover logging in with the sent code, registration of a new
 * phone, a wrong code, phone validation, completing the profile and backing out of it. askCode
 * does the shared first steps: it fills the phone, taps get-code and waits for the sent toast. The
 * code is then read back from LoginRoutes.code. Results are checked in what ConfigUtils stores and
 * through checkLogin, which calls BaseActivity's own check by reflection. Profile steps reuse
 * MineTest's helpers for taps, typing and following started activities.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.qualavik.base.BaseActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.mine.account.AddAccountInfoActivity;
import com.qualavik.mvc.activity.mine.account.ModifyUserInfoActivity;

import com.qualavik.until.ConfigUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stub.LoginRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * getDeclaredMethod finds the method whatever its access, and setAccessible allows calling it
     * from here.
     */
    private static boolean checkLogin(BaseActivity activity) throws Exception {
        Method m = BaseActivity.class.getDeclaredMethod("checkLogin");
        m.setAccessible(true);
        return (Boolean) m.invoke(activity);
    }

    private static LoginActivity askCode(String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        activity.findViewById(R.id.btn_get_code).performClick();
        idleUntil(() -> activity.getString(R.string.login_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        return activity;
    }

    @Test
    public void loginWithTheSentCodeStoresTheUser() throws Exception {
        login("13800000001");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // The login is expected to match an existing account, id 1, whose stored profile includes
        // sex 2 and an address.
        assertEquals("1", ConfigUtils.getString(ctx, "user_id"));
        assertEquals("13800000001", ConfigUtils.getString(ctx, "phone"));
        assertEquals("小嗨", ConfigUtils.getString(ctx, "nickName"));
        assertEquals(2, ConfigUtils.getInt(ctx, "sex"));
        assertEquals("北京 北京市", ConfigUtils.getString(ctx, "user_address"));
        // A fresh activity reports logged in from the stored user alone.
        assertTrue(checkLogin(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    @Test
    public void aNewPhoneRegistersAndGoesOnToTheProfile() {
        // A phone with no account gets a code too, and the login below creates the account.
        LoginActivity activity = askCode("13912345678");
        ((EditText) activity.findViewById(R.id.edit_code)).setText(LoginRoutes.code("13912345678"));
        activity.findViewById(R.id.btn_login).performClick();
        idleUntil(activity::isFinishing);

        // The new account's id is expected above 4, with an empty nickname. After login the app
        // goes on to the profile screen.
        int id = Integer.parseInt(ConfigUtils.getString(activity, "user_id"));
        assertTrue(id > 4);
        assertEquals("13912345678", LoginRoutes.account(id).phone);
        assertEquals("", ConfigUtils.getString(activity, "nickName"));
        Intent next = nextStarted(activity);
        assertEquals(AddAccountInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStoresNothing() throws Exception {
        LoginActivity activity = askCode("13800000002");
        String code = LoginRoutes.code("13800000002");
        // Changes only the first digit: a leading '1' becomes '2' and anything else becomes '1',
        // so "123456" becomes "223456" and "456789" becomes "156789". The result always differs
        // from the sent code.
        String wrong = code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1);
        ((EditText) activity.findViewById(R.id.edit_code)).setText(wrong);
        activity.findViewById(R.id.btn_login).performClick();
        // The toast text comes from the server's reply.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // An empty user_id and a false checkLogin show that the failed login stored nothing.
        assertEquals("", ConfigUtils.getString(activity, "user_id"));
        assertFalse(checkLogin(activity));
    }

    @Test
    public void anEmptyOrBadPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = (TextView) activity.findViewById(R.id.btn_get_code);
        getCode.performClick();
        // Asserted straight after the click with no idling, so the empty-phone check runs before
        // any request.
        assertEquals(activity.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit_phone)).setText("12345");
        getCode.performClick();
        assertEquals(activity.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        assertNull(LoginRoutes.code("12345"));
    }

    @Test
    public void aNewUserCompletesTheProfile() throws Exception {
        int id = MineTest.loginAs("13912345601");
        AddAccountInfoActivity info = Robolectric.buildActivity(AddAccountInfoActivity.class).setup().get();
        MineTest.tap(info, R.id.txt_male);
        // Tapping male is saved to the server at once, as sex 2.
        idleUntil(() -> LoginRoutes.account(id).sex == 2);

        MineTest.tap(info, R.id.layout_user_nick_name);
        ModifyUserInfoActivity edit = MineTest.next(info, ModifyUserInfoActivity.class);
        MineTest.type(edit, R.id.edit_content, "新来的");
        MineTest.tap(edit, R.id.btn_finish);
        // The edit screen's result must reach the profile screen's nickname field.
        idleUntil(() -> "新来的".equals(MineTest.text(info, R.id.txt_user_nice_name)));

        MineTest.tap(info, R.id.layout_user_header);
        MineTest.tapSheet("从相册选择");
        File picture = new File(info.getCacheDir(), "me.png");
        // Writes a small picture file to the cache that the picker result can point at.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent pick = Shadows.shadowOf(info).getNextStartedActivityForResult().intent;
        // Answers the album request as if that file was picked.
        Shadows.shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The upload is done when the server's image path is set and matches the one stored
        // locally.
        idleUntil(() -> !LoginRoutes.account(id).imgPath.isEmpty()
                && LoginRoutes.account(id).imgPath.equals(ConfigUtils.getString(info, "imgPath")));

        MineTest.tap(info, R.id.btn_finish);
        // With sex, nickname and picture set, finishing closes the screen and keeps the user
        // logged in.
        assertTrue(info.isFinishing());
        assertEquals(String.valueOf(id), ConfigUtils.getString(info, "user_id"));
    }

    @Test
    public void anIncompleteProfileIsRefusedAndBackLogsOut() {
        login("13912345600");
        AddAccountInfoActivity info = Robolectric.buildActivity(AddAccountInfoActivity.class).setup().get();
        // Finishing with no profile data is refused, with a toast, and the screen stays open.
        MineTest.tap(info, R.id.btn_finish);
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        // Leaving the unfinished profile by back logs out, clearing both user_id and phone.
        info.onBackPressed();
        assertTrue(info.isFinishing());
        assertEquals("", ConfigUtils.getString(info, "user_id"));
        assertEquals("", ConfigUtils.getString(info, "phone"));
    }
}
