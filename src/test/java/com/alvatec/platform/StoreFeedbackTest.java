/*
 * Robolectric tests that drive the app's store tab, problem-feedback form and feedback reply
 * screen against the fake server held in the server field, then check toasts, started activities
 * and what the server recorded. Each test logs a user in, starts at SplashActivity and follows the
 * screens as the app opens them. Server calls finish later, so their results are awaited with
 * waitUntil rather than asserted at once. feedbackScreen walks from the main screen to the
 * feedback form. pick adds pictures through the add tile, the album popup, the permission request
 * and a gallery result built from files written for the run.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.FeedbackInfoActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.ProblemFeedBackActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.entity.ProblemImage;
import com.dordano.library.banner.ConvenientBanner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Store, problem feedback, feedback reply. */
public class StoreFeedbackTest extends AppTest {

    /** The store lists the banners and products; taps are counted and open the shop app, or say it is missing. */
    @Test
    public void storeShowsBannersAndProductsAndCountsTaps() {
        loggedInUser("amy", "secret1", "13800000001");
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        RecyclerView products = main.findViewById(R.id.rv_product);
        // The list fills only after the server answers; the test expects 4 rows, and row 0 holds
        // the banner.
        waitUntil("products", () -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        // The first child of row 0 is the ConvenientBanner, and the server's data gives it two
        // banners.
        ConvenientBanner<?> banner = (ConvenientBanner<?>) ((ViewGroup) ShareTest.row(products, 0)).getChildAt(0);
        assertEquals(2, banner.data.size());

        // Row 2 is product 2 on the server. The tap is counted there first, and because no shop
        // app is installed, a toast says it is missing.
        ShareTest.clickItem(products, 2);
        waitUntil("product counted", () -> server.productClicks(2) == 1);
        assertEquals("未检测到淘宝或天猫客户端", ShadowToast.getTextOfLatestToast());

        // Registering the shop app's package in the shadow PackageManager makes the next tap start
        // that app instead of showing the toast.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(taobao);
        pause();
        // The page at currentItem is the banner on screen. A tap on its item view is counted for
        // banner 1 and starts an activity whose data is the shop link with that banner's shop id.
        banner.viewPager.findViewHolderForAdapterPosition(banner.currentItem).itemView.performClick();
        waitUntil("banner counted", () -> server.bannerClicks(1) == 1);
        assertEquals("taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=shop-1001",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** Feedback with text, contact and two pictures from the gallery is stored with both; empty text is refused. */
    @Test
    public void feedbackWithTwoPicturesIsStored() throws IOException {
        // loggedInUser returns the user's id, which is used below to read what the server stored
        // for this user.
        int amy = loggedInUser("amy", "secret1", "13800000001");
        ProblemFeedBackActivity feedback = feedbackScreen();
        // Submitting with no text is stopped by a toast before anything is sent.
        FeederSettingTest.tap(this, feedback, R.id.btn_submit);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.et_problem_content, "The lid sticks");
        type(feedback, R.id.et_contact_info, "amy@example.com");
        // The counter shows what is left of 500 characters: the content is 14 characters long, so
        // 500 - 14 = 486, and the contact field does not count.
        assertEquals("486", text(feedback, R.id.tv_last_count));
        // Two small pictures of 3 and 2 bytes, different so that each upload can be matched by its
        // content.
        byte[][] pictures = {{1, 2, 3}, {4, 5}};
        pick(feedback, pictures);
        // Three grid items: the two uploaded pictures plus the add tile.
        waitUntil("uploaded", () -> feedback.cgvImgs.getAdapter().getCount() == 3);

        FeederSettingTest.tap(this, feedback, R.id.btn_submit);
        // The send goes through only after ShareTest.confirm(), and the form finishes once the
        // server accepts it.
        ShareTest.confirm();
        waitUntil("sent", feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = server.feedbackOf(amy).get(0);
        assertEquals("The lid sticks", stored.getString("content"));
        assertEquals("amy@example.com", stored.getString("contact"));
        // Each picture joins the list when its upload returns, so the order may vary.
        String first = java.util.Base64.getEncoder().encodeToString(server.uploadedFile(stored.getJSONArray("images").getString(0)));
        String second = java.util.Base64.getEncoder().encodeToString(server.uploadedFile(stored.getJSONArray("images").getString(1)));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(
                java.util.Base64.getEncoder().encodeToString(pictures[0]), java.util.Base64.getEncoder().encodeToString(pictures[1]))),
                new java.util.HashSet<>(java.util.Arrays.asList(first, second)));
    }

    /** Four pictures at most: a fifth picked one is dropped and the add tile goes; deleting one brings it back. */
    @Test
    public void atMostFourPicturesAndDeletingOneBringsBackTheAddTile() throws IOException {
        loggedInUser("amy", "secret1", "13800000001");
        ProblemFeedBackActivity feedback = feedbackScreen();
        pick(feedback, new byte[][]{{1}});
        // Two items: the picture and the add tile after it.
        waitUntil("first uploaded", () -> feedback.images.size() == 2);
        // The add tile dragged onto the picture stays last, so the picture is not taken for it later.
        GridView grid = feedback.cgvImgs;
        grid.layout(0, 0, 320, 600);
        // The long click on position 1, the add tile, starts the drag, and the ACTION_UP over
        // child 0 drops the tile onto the picture.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        long t = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x and y
        // here are 1 pixel inside child 0.
        grid.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, grid.getChildAt(0).getLeft() + 1, grid.getChildAt(0).getTop() + 1, 0));
        assertTrue(feedback.images.get(1).isAdd());
        ProblemImage first = feedback.images.get(0);
        // One picture plus four picked makes five, one more than the limit.
        pick(feedback, new byte[][]{{2}, {3}, {4}, {5}});
        waitUntil("uploaded", () -> !feedback.images.get(feedback.images.size() - 1).isAdd());
        // Four pictures and no add tile, so one of the new picks was dropped; the next check shows
        // it was not the first picture.
        assertEquals(4, feedback.images.size());
        assertTrue(feedback.images.contains(first));
        // Deleting the picture at index 1 leaves three pictures, and the add tile comes back as
        // the fourth item, so the size stays 4.
        feedback.cgvImgs.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        assertEquals(4, feedback.images.size());
        assertTrue(feedback.images.get(3).isAdd());
    }

    /** Text over 500 characters: the server's message is shown and the screen stays. */
    @Test
    public void overlongFeedbackShowsTheServersMessage() {
        loggedInUser("amy", "secret1", "13800000001");
        ProblemFeedBackActivity feedback = feedbackScreen();
        // At 501 characters the form warns as soon as the text passes 500, before any submit.
        type(feedback, R.id.et_problem_content, "x".repeat(501));
        assertEquals("内容最多500字", ShadowToast.getTextOfLatestToast());
        // Submitting anyway sends the text; the server refuses it, and the server's own message
        // becomes the latest toast.
        FeederSettingTest.tap(this, feedback, R.id.btn_submit);
        ShareTest.confirm();
        waitUntil("refused", () -> "Feedback is limited to 500 characters".equals(ShadowToast.getTextOfLatestToast()));
        // A refused feedback leaves the form open.
        assertFalse(feedback.isFinishing());
    }

    /** The reply opens from its system message: content, pictures (full size on a tap) and the reply. */
    @Test
    public void replyOpensFromItsSystemMessage() throws IOException {
        loggedInUser("amy", "secret1", "13800000001");
        // The feedback is posted straight to the API with one picture on the fake server, and the
        // call returns the new feedback's id, which the server reply needs.
        String id = (String) FeederSettingTest.call(this, null, "POST", "provider-user-v2/feedback",
                "{content:'The lid sticks',images:['" + server.baseUrl() + "files/lid.jpg']}");
        server.replyFeedback(id, "Please clean the hinge");
        ShareTest.clickItem(MessageTest.systemTab(this, MessageTest.messageCentre(this)), 0);
        FeedbackInfoActivity info = followTo(FeedbackInfoActivity.class);
        waitUntil("reply", () -> text(info, R.id.tv_reply_content).equals("Please clean the hinge"));
        assertEquals("The lid sticks", text(info, R.id.tv_fb_content));
        // The reply carries no pictures, so its picture list is hidden.
        assertEquals(View.GONE, info.findViewById(R.id.rv_return_images).getVisibility());
        ShareTest.clickItem(info.findViewById(R.id.rv_feed_images), 0);
        // Tapping the first feedback picture shows it in a dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /**
     * Goes from the splash screen to the main screen, then to the user centre, whose
     * problem-feedback row opens the form.
     */
    private ProblemFeedBackActivity feedbackScreen() {
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        MessageTest.userCentre(main);
        click(main, R.id.rl_problem_feedback);
        return followTo(ProblemFeedBackActivity.class);
    }

    /** The add tile, the album, and the pictures (files made for the run) chosen in the system's picker. */
    private void pick(ProblemFeedBackActivity feedback, byte[][] pictures) throws IOException {
        GridView grid = feedback.cgvImgs;
        // Without a measure and layout the GridView has no child views, so getChildAt and
        // getChildCount would find nothing to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 600);
        // The last child is the add tile, which stays at the end of the grid.
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getChildCount() - 1, 0);
        FeederSettingTest.popup().getContentView().findViewById(R.id.ll_album).performClick();
        // The album waits for the camera and storage permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        assertNotNull("no permission request", asked);
        // The grant is recorded in the shadow application, and onRequestPermissionsResult is then
        // called directly with grant results, because the shadow activity does not answer the
        // request itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // This is the picker intent that the album started; receiveResult below matches the reply
        // to it by this intent.
        Intent request = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ClipData clip = null;
        // Each picture is written to a file in the app's files directory and added as a file Uri.
        // The first picture creates the ClipData and the rest are appended, so an empty array
        // would return no clip.
        for (int i = 0; i < pictures.length; i++) {
            File file = new File(feedback.getFilesDir(), "picked" + i + ".jpg");
            Files.write(file.toPath(), pictures[i]);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) {
                clip = new ClipData("pictures", new String[]{"image/jpeg"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers the picked files to the activity as a successful result of that request.
        shadowOf(feedback).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }
}
