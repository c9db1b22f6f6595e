package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.qualavik.base.BaseActivity;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.mine.account.AddAccountInfoActivity;

import com.qualavik.until.ConfigUtils;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.LoginRoutes;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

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
        assertEquals("1", ConfigUtils.getString(ctx, "user_id"));
        assertEquals("13800000001", ConfigUtils.getString(ctx, "phone"));
        assertEquals("小嗨", ConfigUtils.getString(ctx, "nickName"));
        assertEquals(2, ConfigUtils.getInt(ctx, "sex"));
        assertEquals("北京 北京市", ConfigUtils.getString(ctx, "user_address"));
        assertTrue(checkLogin(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    @Test
    public void aNewPhoneRegistersAndGoesOnToTheProfile() {
        LoginActivity activity = askCode("13912345678");
        ((EditText) activity.findViewById(R.id.edit_code)).setText(LoginRoutes.code("13912345678"));
        activity.findViewById(R.id.btn_login).performClick();
        idleUntil(activity::isFinishing);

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
        String wrong = code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1);
        ((EditText) activity.findViewById(R.id.edit_code)).setText(wrong);
        activity.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertEquals("", ConfigUtils.getString(activity, "user_id"));
        assertFalse(checkLogin(activity));
    }

    @Test
    public void anEmptyOrBadPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = (TextView) activity.findViewById(R.id.btn_get_code);
        getCode.performClick();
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
    public void aNewUserChoosesTheSexOrLeavesLoggedOut() {
        login("13912345600");
        int id = Integer.parseInt(ConfigUtils.getString(RuntimeEnvironment.getApplication(), "user_id"));
        AddAccountInfoActivity info = Robolectric.buildActivity(AddAccountInfoActivity.class).setup().get();
        info.findViewById(R.id.txt_female).performClick();
        idleUntil(() -> LoginRoutes.account(id).sex == 1);
        ShadowLooper.idleMainLooper();
        info.findViewById(R.id.btn_finish).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先完善信息", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());

        info.onBackPressed();
        assertTrue(info.isFinishing());
        assertEquals("", ConfigUtils.getString(info, "user_id"));
        assertEquals("", ConfigUtils.getString(info, "phone"));
    }
}
