/*
 * Covers the "mine" screens: the tab's login entry and counts, editing each account field,
 * changing the phone, clearing the cache, logging out, help and feedback, and sharing the app. The
 * package-private static helpers at the top act like a user. tap idles the main looper after each
 * click, next builds the activity started last and checks its class, and sheet and tapSheet reach
 * into the popup shown last. loginAs logs in through AppTest.login and reads the stored user id.
 * Tests use that id to look up the saved account in LoginRoutes and compare it with the local
 * ConfigUtils values. Each test that logs in with loginAs uses its own new phone number, so every
 * one registers a new account.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.mine.AboutAppActivity;
import com.qualavik.mvc.activity.mine.CommonProblemActivity;
import com.qualavik.mvc.activity.mine.HelpActivity;
import com.qualavik.mvc.activity.mine.SettingActivity;
import com.qualavik.mvc.activity.mine.SuggestActivity;
import com.qualavik.mvc.activity.mine.account.AccountActivity;
import com.qualavik.mvc.activity.mine.account.AccountSettingActivity;
import com.qualavik.mvc.activity.mine.account.ModifyPhoneActivity;
import com.qualavik.mvc.activity.mine.account.ModifyUserInfoActivity;
import com.qualavik.until.ConfigUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.LoginRoutes;
import stub.SocialRoutes;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends AppTest {

    /** Taps like a user: ButterKnife lets one tap through until the main looper ran. */
    static void tap(View v) {
        // Idling right after the click runs the work that the click queued, so the next tap is not
        // swallowed.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /** The view showing exactly this text under root, or null. */
    static View withText(View root, String text) {
        // A depth-first search that visits children in order, so the first match in layout order
        // wins. Only exact, whole-text matches count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup shown last. */
    static View sheet() {
        // Reads the popup that Robolectric recorded last, so an earlier tap must have opened the
        // sheet.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a row of the bottom sheet shown last. */
    static void tapSheet(String text) {
        // If no row has exactly this text, withText gives null and the tap throws.
        tap(withText(sheet(), text));
    }

    /** Starts the activity the given one started last, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // nextStarted gives the intent. The class check fails with a clear message before the
        // wrong screen would be built.
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in (a new phone registers) and gives the user's id. */
    static int loginAs(String phone) {
        login(phone);
        // The id is stored as a string under "user_id". parseInt throws if login left that key
        // empty.
        return Integer.parseInt(ConfigUtils.getString(RuntimeEnvironment.getApplication(), "user_id"));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A request of the test's own to the stand-in (what another user's app would send). */
    static String http(String pathAndQuery) throws Exception {
        // The request is sent against backend.base(), and the body is decoded as UTF-8.
        // getInputStream throws on an error status, so the test fails there.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.base() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void theMineTabShowsTheLoginEntryThenTheUserAndCounts() throws Exception {
        // Before login the nickname row shows click_to_login, and tapping the avatar area starts
        // LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.tab_mine);
        assertEquals(main.getString(R.string.click_to_login), text(main, R.id.nick_textView));
        tap(main, R.id.user_pic_layout);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // User 3 first sends a card exchange to user 2 the way another user's app would. After
        // logging in as 13800000002, the tab must show the nickname, the badge and user 2's post
        // count from SocialRoutes.
        http("/home/exchangeCard?user_id=3&relation_userid=2&exchange_type=2");
        login("13800000002");
        long posts = SocialRoutes.posts().stream().filter(p -> p.user_id == 2).count();
        View badge = main.findViewById(R.id.main_mine_badge);
        idleUntil(() -> "旅行者".equals(text(main, R.id.nick_textView)) && badge.getVisibility() == View.VISIBLE
                && String.valueOf(posts).equals(text(main, R.id.txt_person_blog_num)));
        assertNotEquals("0", text(main, R.id.txt_person_num));
    }

    @Test
    public void editingTheNicknameSavesItAndAnEmptyOneIsRefused() {
        int id = loginAs("13900000101");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(account, R.id.layout_user_nick_name);
        ModifyUserInfoActivity edit = next(account, ModifyUserInfoActivity.class);
        // The two-space text is refused with the "请输入内容" toast, so whitespace alone counts as
        // empty.
        type(edit, R.id.edit_content, "  ");
        tap(edit, R.id.btn_finish);
        assertEquals("请输入内容", toast());

        type(edit, R.id.edit_content, "窗边的猫");
        tap(edit, R.id.btn_finish);
        // The editor finishing and the account screen showing the new name are awaited together.
        // Only then are the server record and ConfigUtils compared.
        idleUntil(() -> edit.isFinishing() && "窗边的猫".equals(text(account, R.id.txt_user_nice_name)));
        assertEquals("窗边的猫", LoginRoutes.account(id).nickName);
        assertEquals("窗边的猫", ConfigUtils.getString(edit, "nickName"));
    }

    @Test
    public void editingTheSignatureSavesIt() {
        int id = loginAs("13900000102");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The signature row opens the same ModifyUserInfoActivity as the nickname row. The value
        // is saved to personal_sign on the server.
        tap(account, R.id.layout_user_info);
        ModifyUserInfoActivity edit = next(account, ModifyUserInfoActivity.class);
        type(edit, R.id.edit_content, "一路向西");
        tap(edit, R.id.btn_finish);
        idleUntil(() -> "一路向西".equals(text(account, R.id.txt_user_info)));
        assertEquals("一路向西", LoginRoutes.account(id).personal_sign);
    }

    @Test
    public void choosingTheSexSavesIt() {
        int id = loginAs("13900000103");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(account, R.id.layout_user_sex);
        // "男" is stored as 2 both on the server and under "sex" in ConfigUtils.
        tapSheet("男");
        idleUntil(() -> "男".equals(text(account, R.id.txt_user_sex)));
        assertEquals(2, LoginRoutes.account(id).sex);
        assertEquals(2, ConfigUtils.getInt(account, "sex"));
    }

    @Test
    public void pickingTheAddressSavesIt() {
        int id = loginAs("13900000104");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        View content = account.findViewById(android.R.id.content);
        // The address picker may not appear on the first tap, so the tap is repeated inside the
        // wait until a "确定" button shows under the content view.
        idleUntil(() -> {
            tap(account, R.id.layout_user_address);
            return withText(content, "确定") != null;
        });
        tap(withText(content, "确定"));
        idleUntil(() -> !text(account, R.id.txt_user_address).isEmpty());
        // The address shown after confirming must equal the location saved on the server.
        assertEquals(text(account, R.id.txt_user_address), LoginRoutes.account(id).location);
    }

    @Test
    public void aPictureFromTheGalleryBecomesTheAvatar() throws Exception {
        int id = loginAs("13900000105");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(account, R.id.layout_user_header);
        tapSheet("从相册选择");
        // The picture file is written after the sheet tap but before the result is delivered. Only
        // its Uri is passed back to the screen.
        File picture = new File(account.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The gallery request started by the sheet row is reused, so the result matches its
        // request code.
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Success is read from imgPath becoming non-empty and matching the server's imgPath.
        idleUntil(() -> !ConfigUtils.getString(account, "imgPath").isEmpty());
        assertEquals(LoginRoutes.account(id).imgPath, ConfigUtils.getString(account, "imgPath"));
    }

    @Test
    public void thePhoneChangesWithBothCodesAndAWrongCodeIsRefused() {
        int id = loginAs("13900000106");
        AccountSettingActivity safe = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // The phone is shown with the middle hidden, keeping the first three and last three
        // digits: 13900000106 becomes 139***106.
        assertEquals("139***106", text(safe, R.id.tv_account));
        tap(safe, R.id.item_account);
        ModifyPhoneActivity modify = next(safe, ModifyPhoneActivity.class);
        tap(modify, R.id.btn_check_get_code);
        idleUntil(() -> LoginRoutes.code("13900000106") != null);
        String code = LoginRoutes.code("13900000106");
        // The wrong code is "000000", or "111111" when the real code happens to be "000000", so it
        // always differs from the real one.
        type(modify, R.id.check_pass_word, code.equals("000000") ? "111111" : "000000");
        tap(modify, R.id.btn_save);
        idleUntil(() -> "请填写正确的验证码".equals(toast()));

        // With the right old code, yzm_layout appears for the new number. That number gets its own
        // code, and saving finishes the screen.
        type(modify, R.id.check_pass_word, code);
        tap(modify, R.id.btn_save);
        idleUntil(() -> modify.findViewById(R.id.yzm_layout).getVisibility() == View.VISIBLE);
        type(modify, R.id.edit_phone, "13712345678");
        tap(modify, R.id.btn_new_get_code);
        idleUntil(() -> LoginRoutes.code("13712345678") != null);
        type(modify, R.id.pass_word, LoginRoutes.code("13712345678"));
        tap(modify, R.id.btn_save);
        idleUntil(modify::isFinishing);
        assertEquals("13712345678", LoginRoutes.account(id).phone);
        assertEquals("13712345678", ConfigUtils.getString(modify, "phone"));
        // The settings screen updates to the masked new number, 137***678.
        idleUntil(() -> "137***678".equals(text(safe, R.id.tv_account)));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A 2048-byte file is placed in the picture cache. After confirming, the file must be gone
        // and the size shown as "0M".
        File cached = new File(PictureFileUtils.getCacheDir(setting), "old.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(setting, R.id.item_clear_cache);
        tapSheet("确定");
        idleUntil(() -> !cached.exists() && "0M".equals(text(setting, R.id.tv_cache)));
    }

    @Test
    public void loggingOutRemovesTheUser() {
        login("13900000107");
        // The chat client is logged in as well, so the test can check that exit logs it out. The
        // callback ignores the result because isLoggedInBefore is polled instead.
        EMClient.getInstance().login("13900000107", "13900000107", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        idleUntil(() -> EMClient.getInstance().isLoggedInBefore());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_exit).getVisibility());
        tap(setting, R.id.btn_exit);
        tapSheet("确定");
        assertTrue(setting.isFinishing());
        // After exit, every one of these profile keys reads as the empty string.
        for (String key : new String[]{"user_id", "phone", "nickName", "imgPath", "signature", "user_address"}) {
            assertEquals("", ConfigUtils.getString(setting, key));
        }
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void helpLeadsToCommonProblemsAndFeedbackIsSent() {
        login("13800000001");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        tap(help, R.id.item_common_problem);
        CommonProblemActivity problems = next(help, CommonProblemActivity.class);
        assertEquals("常见问题", text(problems, R.id.myTitle));
        // The help screen is still the one that starts activities, so next reads help's latest
        // start again.
        tap(help, R.id.item_suggest);
        SuggestActivity suggest = next(help, SuggestActivity.class);
        // Empty feedback is refused with a toast. With text and a type chosen, sending finishes
        // the screen with the thank-you toast.
        tap(suggest, R.id.btn_sub);
        assertEquals("请输入意见反馈或问题现象", toast());
        type(suggest, R.id.editText, "希望增加夜间模式");
        tap(suggest, R.id.radio_error);
        tap(suggest, R.id.btn_sub);
        idleUntil(suggest::isFinishing);
        assertEquals("感谢您的建议！我们会及时处理！", toast());
    }

    @Test
    public void aboutSharesTheApp() {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        tap(about, R.id.btn_share);
        // The WeChat label's parent row is tapped. With no share client present, the toast is the
        // platform name followed by share_fail.
        tap((View) withText(sheet(), about.getString(R.string.mine_wechat)).getParent());
        idleUntil(() -> (SHARE_MEDIA.WEIXIN + about.getString(R.string.share_fail)).equals(toast()));
    }
}
