/*
 * Checks the social tab's post list, post detail, sharing, reporting and publishing against the
 * posts and reports held in SocialRoutes. Tests open the tab with socialTab and wait on its list
 * through the helpers at the end. posts counts items of type 0, ad finds the first item of type 1,
 * and indexOf maps a post id to its adapter position. Positions must be looked up by id because an
 * ad can sit anywhere in a page and shift the rows below it.
 */
package com.qualavik.hitumediaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dd.library.adapter.base.BaseQuickAdapter;
import com.qualavik.adapter.BlogAdapter;
import com.qualavik.mvc.activity.login.LoginActivity;
import com.qualavik.mvc.activity.social.BlogDetailActivity;
import com.qualavik.mvc.activity.social.BlogPublishActivity;
import com.qualavik.mvc.activity.social.ReportActivity;
import com.qualavik.mvc.model.social.BlogListModel;
import com.umeng.socialize.UMShareAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import activity.MainActivity;
import stub.SocialRoutes;

@RunWith(RobolectricTestRunner.class)
public class SocialBlogTest extends SocialTestBase {

    @Test
    public void blogListShowsPostsNewestFirstWithAdsAndPages() {
        MainActivity main = socialTab(1);
        RecyclerView list = list(main, R.id.recycler_blog);
        // The first page holds 20 posts. The newest is found by create_time, with the higher id
        // winning a tie, and it must be row 0.
        waitFor(() -> posts(list) == 20);
        SocialRoutes.Post newest = SocialRoutes.posts().stream()
                .max((a, b) -> a.create_time.equals(b.create_time) ? a.id - b.id : a.create_time.compareTo(b.create_time)).get();
        assertEquals(newest.say, text(row(list, 0), R.id.txt_blog_item_content));
        // the end of the list loads the next (last) page
        int all = SocialRoutes.posts().size();
        // Binding the last row loads the next page. That page is the last one, so the count
        // reaches every post on the server.
        rawRow(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> posts(list) == all);
        // an ad is put at a random place of each page (or nowhere): pull to refresh until one shows
        BlogAdapter adapter = (BlogAdapter) list.getAdapter();
        // An ad may not appear, so refresh is tried up to six times. Each wait ends when getData
        // returns a new list object, which means the refresh replaced the data.
        for (int i = 0; i < 6 && ad(list) < 0; i++) {
            List<BlogListModel.BlogItem> before = adapter.getData();
            adapter.refresh();
            waitFor(() -> adapter.getData() != before);
        }
        int ad = ad(list);
        assertTrue(ad > 0);
        assertTrue(adapter.getData().get(ad).getSay().startsWith("http://promo.example/events/"));
        // opening a post needs a login
        click(row(list, 0));
        awaitStarted(main, LoginActivity.class);
    }

    @Test
    public void postDetailShowsCommentsAndTakesALikeAndMyComment() {
        login("13800000004");
        MainActivity main = socialTab(1);
        RecyclerView list = list(main, R.id.recycler_blog);
        waitFor(() -> posts(list) == 20);
        // Post 24 has two comments, and the detail's comment counter reads "评论2".
        click(row(list, indexOf(list, 24)));
        BlogDetailActivity detail = next(main, BlogDetailActivity.class);
        RecyclerView comments = list(detail, R.id.recycler_comment);
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("可以去哈尔滨中央大街附近", text(row(comments, 0), R.id.txt_comment_item_content));
        assertEquals("评论2", text(detail.getWindow().getDecorView(), R.id.txt_blog_item_comment));

        // a like, once
        click(detail.findViewById(R.id.txt_blog_item_like));
        // One like raises the count to 3. A second tap is refused with a toast.
        waitFor(() -> "3".equals(text(detail.getWindow().getDecorView(), R.id.txt_blog_item_like)));
        click(detail.findViewById(R.id.txt_blog_item_like));
        assertEquals("你已经点赞啦", toast());

        // an empty comment is refused; a comment is added at the end
        click(detail.findViewById(R.id.btn_send));
        assertEquals("请填写内容", toast());
        ((EditText) detail.findViewById(R.id.edit_message)).setText("一起去吧");
        click(detail.findViewById(R.id.btn_send));
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals("一起去吧", text(row(comments, 2), R.id.txt_comment_item_content));

        // my comment can be deleted, after confirming
        click(row(comments, 2));
        tapSheet("删除");
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.txt_dialog_confirm));
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("评论删除成功", toast());
    }

    @Test
    public void sharingAPostCountsOnlyWhenTheShareWentThrough() {
        login("13800000001");
        MainActivity main = socialTab(1);
        RecyclerView list = list(main, R.id.recycler_blog);
        waitFor(() -> posts(list) == 20);
        int at = indexOf(list, 22);
        click(row(list, at).findViewById(R.id.layout_blog_item_share));
        // no share client here: the share fails and counts nothing
        click(popup().getContentView().findViewById(R.id.btn_share_wechat));
        waitFor(() -> "分享失败".equals(toast()));
        try {
            // SUCCESS makes the QQ share go through. Resetting it in finally puts later tests back
            // on the failing outcome seen just above.
            UMShareAPI.setStandInOutcome(UMShareAPI.Outcome.SUCCESS);
        click(popup().getContentView().findViewById(R.id.btn_share_qq));
            waitFor(() -> "分享成功".equals(toast()));
        } finally {
            UMShareAPI.setStandInOutcome(null);
        }
        // Only the successful share counted: the row and the server both show 1.
        assertEquals("1", text(row(list, at), R.id.txt_blog_item_share));
        assertEquals(1, SocialRoutes.posts().stream().filter(p -> p.id == 22).findFirst().get().shareCount);
    }

    @Test
    public void reportingAPostNeedsAReasonAndReachesTheServer() {
        login("13800000004");
        MainActivity main = socialTab(1);
        RecyclerView list = list(main, R.id.recycler_blog);
        waitFor(() -> posts(list) == 20);
        click(row(list, indexOf(list, 23)));
        BlogDetailActivity detail = next(main, BlogDetailActivity.class);
        waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.txt_blog_item_nick_name).isEmpty());
        click(detail.findViewById(R.id.btn_more));
        tapSheet("举报");
        ReportActivity report = next(detail, ReportActivity.class);
        assertEquals("@车厢里的猫", text(report.getWindow().getDecorView(), R.id.txt_report_name));
        // Submitting without a reason is refused. radio_report_2 is sent as "广告骚扰", and the stored
        // report is from user 3, type 2, with the post id as the string "23".
        click(report.findViewById(R.id.btn_sub));
        assertEquals("请选择举报原因", toast());
        click(report.findViewById(R.id.radio_report_2));
        click(report.findViewById(R.id.btn_sub));
        waitFor(report::isFinishing);
        assertEquals("举报成功", toast());
        SocialRoutes.Report r = SocialRoutes.reports().get(SocialRoutes.reports().size() - 1);
        assertEquals(3, r.user_id);
        assertEquals(2, r.type);
        assertEquals("23", r.type_id);
        assertEquals("广告骚扰", r.report_cause);
    }

    @Test
    public void publishAPostWithTextAPictureAndATrip() throws Exception {
        login("13800000001");
        MainActivity main = socialTab(1);
        click(main.findViewById(R.id.btn_publish));
        BlogPublishActivity publish = next(main, BlogPublishActivity.class);
        RecyclerView trips = list(publish, R.id.recycler_blog);
        waitFor(() -> trips.getAdapter().getItemCount() > 0);

        // nothing written and no picture: refused
        click(publish.findViewById(R.id.btn_publish));
        assertEquals("请输入文字或添加图片", toast());

        // a picture from the gallery
        File picture = new File(publish.getFilesDir(), "station.png");
        // The PNG file is written under the files directory, and its Uri is handed back to the
        // gallery request by hand.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        click(row(list(publish, R.id.recycler_pic), 0));
        tapSheet("从相册选择");
        Intent gallery = Shadows.shadowOf(publish).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((EditText) publish.findViewById(R.id.edit_blog)).setText("G1 上的晚霞");
        // With the trip option and the first trip chosen, the post is stored with label 2, that
        // trip's train number and a picture path under "upload/social/".
        click(publish.findViewById(R.id.radio_trip));
        click(row(trips, 0));
        String train = text(row(trips, 0), R.id.txt_publish_item_train_no);
        click(publish.findViewById(R.id.btn_publish));
        waitFor(() -> SocialRoutes.posts().stream().anyMatch(p -> "G1 上的晚霞".equals(p.say)));
        SocialRoutes.Post post = SocialRoutes.posts().stream().filter(p -> "G1 上的晚霞".equals(p.say)).findFirst().get();
        assertEquals(2, post.label);
        assertEquals(train, post.train_code);
        assertTrue(post.say_img.startsWith("upload/social/"));
        waitFor(publish::isFinishing);
    }

    /** Posts (not ads) in the list. */
    static int posts(RecyclerView list) {
        // Gives -1 while the list or its adapter is not ready, so a wait for 20 keeps polling
        // instead of failing.
        if (list == null || list.getAdapter() == null) {
            return -1;
        }
        int n = 0;
        for (BlogListModel.BlogItem item : ((BlogAdapter) list.getAdapter()).getData()) {
            n += item.getItemType() == 0 ? 1 : 0;
        }
        return n;
    }

    static int ad(RecyclerView list) {
        // Gives the position of the first ad, or -1 when the page holds none.
        List<BlogListModel.BlogItem> data = ((BaseQuickAdapter<BlogListModel.BlogItem, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 1) {
                return i;
            }
        }
        return -1;
    }

    static int indexOf(RecyclerView list, int postId) {
        List<BlogListModel.BlogItem> data = ((BlogAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == 0 && data.get(i).getId() == postId) {
                return i;
            }
        }
        // Throws instead of returning -1, so a missing post fails with its id.
        throw new AssertionError("no post " + postId);
    }
}
