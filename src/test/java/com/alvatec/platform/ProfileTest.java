/*
 * Drives the signed-in user's screens end to end: the user-centre tab, the profile screen, and the
 * account, email and phone screens it opens. Each test checks what is shown, what the local user
 * store holds and what the test server recorded. Helpers build on each other: userCentre launches
 * from the splash screen, profile opens the info screen from that tab, and settle waits for a
 * screen's loading dialog to close before anything is asserted. The bind flows use enterCode to
 * request a code and type the one the server recorded. returnResult then passes each finished
 * screen's result back by hand, innermost screen first.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alvatec.platform.activity.AccountSettingActivity;
import com.alvatec.platform.activity.BindEmailActivity;
import com.alvatec.platform.activity.BindPhoneActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.PersonInfoActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.database.UserInfoDao;
import com.alvatec.platform.entity.AddPetRequestEntity;
import com.alvatec.platform.entity.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.fragment.UserCenterFragment;
import app.network.RetrofitClient;

/** User centre, edit profile, bind or change a contact. */
public class ProfileTest extends AppTest {

    /**
     * Toast text the tests expect when the server refuses a verification code; both the email and
     * the phone tests use it.
     */
    private static final String WRONG_CODE = "Wrong verification code";

    /** Opens the main screen from the launch screen, as the signed-in user, and shows its last tab. */
    private UserCenterFragment userCentre() {
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        // The last tab index is taken to be the user-centre tab, and idle lets the fragment
        // transaction run before the fragment list is searched.
        main.onTabSelect(main.tabEntities.size() - 1);
        idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserCenterFragment) return (UserCenterFragment) f;
        }
        // Reached only when no attached fragment is a UserCenterFragment, so a wrong tab fails at
        // once instead of returning null.
        throw new AssertionError("no user centre tab");
    }

    private PersonInfoActivity profile() {
        // getView is non-null here because userCentre has already idled the fragment into place.
        userCentre().getView().findViewById(R.id.rl_user_info).performClick();
        PersonInfoActivity info = followTo(PersonInfoActivity.class);
        // Settling here means callers get the screen after its first requests have answered.
        settle(info);
        return info;
    }

    private void settle(app.base.BaseActivity activity) {
        // Precondition: the activity's loadingDialog exists; the wait ends when it is hidden,
        // whether the requests succeeded or failed.
        waitUntil("the screen's requests", () -> !activity.loadingDialog.isShowing());
    }

    /** Taps a row after the app-wide fast-tap window (300 ms) has passed. */
    private void tap(Activity activity, int id) throws InterruptedException {
        // 310 ms keeps a 10 ms margin over the window, so the click is not dropped as a repeat.
        Thread.sleep(310);
        click(activity, id);
    }

    private static PopupWindow popup() {
        // Returns whichever popup the application showed last, so it must be read right after the
        // tap that opens the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static UserInfo stored() {
        return UserInfoDao.getInstance().getUserInfo();
    }

    /** Hands the finished screen's result back to the one that started it, as the system does. */
    private void returnResult(Activity caller, int requestCode, Activity done) {
        // The screen must already be finishing with a result. callOnActivityResult replays that
        // result on the caller under the request code the caller used.
        assertTrue(done.isFinishing());
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** Asks for a code on a bind screen and confirms with the one the server sent to the contact (or another). */
    private void enterCode(Activity bind, int confirm, String sentTo, boolean right) throws InterruptedException {
        // Requesting the code first makes the server record one for sentTo, which lastCode then
        // reads back.
        tap(bind, R.id.tv_get_code);
        settle((app.base.BaseActivity) bind);
        String code = server.lastCode(sentTo);
        // A wrong code is the sent one with its lowest bit flipped, e.g. 4821 becomes 4820, so it
        // always differs from the right code.
        type(bind, R.id.et_code, right ? code : String.valueOf(Integer.parseInt(code) ^ 1));
        tap(bind, confirm);
        // The last settle lets the bind request answer before the caller checks toasts or
        // finishing.
        settle((app.base.BaseActivity) bind);
    }

    @Test
    public void userCentreShowsStoredUserFirstFivePetsAndRows() throws Exception {
        loggedInUser("milo2024", "secret12", "13800000001");
        for (int i = 1; i <= 7; i++) {
            AddPetRequestEntity pet = new AddPetRequestEntity();
            pet.setName("Pet" + i);
            pet.setType(1);
            pet.setCategoryId(1);
            pet.setSex(1);
            pet.setWeight(10);
            pet.setBirth("20200101");
            pet.setFoodProductId(101);
            // Each blockingFirst waits for its add to complete, so the seven pets are created in
            // order Pet1 to Pet7.
            RetrofitClient.createClient(1003).getApi().addPet(pet).blockingFirst();
        }
        UserCenterFragment centre = userCentre();
        // Seven pets give six items: the tab shows the first five pets plus an add entry, which
        // the next asserts check.
        waitUntil("pets", () -> centre.petAdapter.getItemCount() == 6);
        assertEquals("milo2024", centre.nickNameText.getText().toString());
        assertEquals("Pet5", centre.pets.get(4).getName());
        assertTrue(centre.pets.get(5).isAdd());

        // routes[i] is the screen expected from taps[i]. The first pet image opens pet info, child
        // 5 (the add entry) opens type choice, and the rows follow in order.
        String[] routes = {"PetInfoActivity", "ChooseTypeActivity", "PersonInfoActivity", "MoreSettingActivity",
                "AllPetsActivity", "MessageCenterActivity", "ProblemFeedBackActivity"};
        View tab = centre.getView();
        View[] taps = {centre.petImageList.getChildAt(0), centre.petImageList.getChildAt(5), tab.findViewById(R.id.rl_user_info),
                tab.findViewById(R.id.rl_setting), tab.findViewById(R.id.rl_mine_pet_title),
                tab.findViewById(R.id.rl_system_message), tab.findViewById(R.id.rl_problem_feedback)};
        for (int i = 0; i < taps.length; i++) {
            // Each tap waits out the fast-tap window, as tap does.
            Thread.sleep(310);
            taps[i].performClick();
            idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The short class name can still carry package parts; the regex removes everything up
            // to the last dot, leaving e.g. PetInfoActivity.
            assertEquals(routes[i], started.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        tab.findViewById(R.id.rl_concat).performClick();
        // The contact row only asks first; the dial intent is started by the popup's confirm
        // button.
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void nicknameSexAndAvatarAreStoredAndShownAfterRestart() throws Exception {
        loggedInUser("milo2024", "secret12", "13800000001");
        PersonInfoActivity info = profile();
        assertEquals("milo2024", text(info, R.id.tv_nick_name));

        tap(info, R.id.rl_nick_name);
        ((EditText) popup().getContentView().findViewById(R.id.et_name)).setText("  Milo's human ");
        // The padded name comes back trimmed as Milo's human after the restart below, so the save
        // path strips the outer spaces.
        popup().getContentView().findViewById(R.id.btn_save).performClick();
        settle(info);

        tap(info, R.id.rl_sex);
        PopupWindow sex = popup();
        View wheel = sex.getContentView().findViewById(R.id.wv_sex);
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, below = wheel.getHeight() * 0.7f;
        // A press and release at 70% of the wheel's height lands below its centred row. The
        // asserts after the restart expect this to select girl, stored as sex 2.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, below, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, below, 0));
        sex.dismiss();
        // Settling after the dismiss waits for any request the choice started before the avatar
        // row is tapped.
        settle(info);

        tap(info, R.id.rl_head);
        popup().getContentView().findViewById(R.id.ll_album).performClick();
        // The album choice starts a content picker for a result; its intent is kept so it can be
        // answered below.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        // Any bytes serve here: the test only checks that the server receives exactly these.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        Files.write(image.toPath(), bytes);
        // The file URI is handed back as a picker would, which starts the upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The avatar path reaches the store only after the upload, so it is awaited before the
        // bytes are compared.
        waitUntil("avatar stored", () -> stored().getAvatar() != null);
        settle(info);
        assertTrue(Arrays.equals(bytes, server.uploadedFile(stored().getAvatar())));

        // A fresh instance of the screen reads what was stored, showing the changes outlive the
        // first screen.
        PersonInfoActivity again = launch(PersonInfoActivity.class, null);
        settle(again);
        assertEquals("Milo's human", text(again, R.id.tv_nick_name));
        assertEquals(again.getString(R.string.girl), text(again, R.id.tv_sex));
        assertEquals(2, stored().getSex());
        // The stored avatar is a server path containing user/avatar/, not the local file.
        assertTrue(stored().getAvatar().contains("user/avatar/"));
    }

    @Test
    public void weChatIsBoundAndAnAccountWithoutUsernameGetsOne() throws Exception {
        // No username or password: this account has only a phone, so the username row starts as
        // not set.
        loggedInUser(null, null, "13800000002");
        PersonInfoActivity info = profile();
        assertEquals(info.getString(R.string.unbind), text(info, R.id.tv_wechat));
        tap(info, R.id.rl_wechat);
        follow(); // the WeChat app's answer, from the sign-in stand-in
        // The bound flag is set asynchronously after the reply, so the test waits for it and then
        // for the screen's refresh.
        waitUntil("WeChat bound", () -> info.isWechatBound);
        settle(info);
        assertEquals(info.getString(R.string.bound), text(info, R.id.tv_wechat));

        assertEquals(info.getString(R.string.not_set), text(info, R.id.tv_username));
        tap(info, R.id.rl_account_setting);
        AccountSettingActivity account = followTo(AccountSettingActivity.class);
        type(account, R.id.et_reset_username, "milo2024");
        type(account, R.id.et_reset_password, "secret12");
        type(account, R.id.et_reset_confirm_password, "secret12");
        tap(account, R.id.btn_reset);
        waitUntil("account set", account::isFinishing);
        // 9006 is the request code the info screen used for the account screen; delivering the
        // result makes it show the new username.
        returnResult(info, 9006, account);
        waitUntil("username shown", () -> text(info, R.id.tv_username).equals("milo2024"));
        tap(info, R.id.rl_account_setting);
        // Once a username exists the account row starts nothing, so no started activity is queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emailIsBoundByCodeThenChangedThroughTheOldOne() throws Exception {
        loggedInUser("milo2024", "secret12", "13800000001");
        PersonInfoActivity info = profile();
        assertEquals(info.getString(R.string.unbind), text(info, R.id.tv_email));

        tap(info, R.id.rl_email);
        BindEmailActivity bind = followTo(BindEmailActivity.class);
        type(bind, R.id.et_email, "milo@example.org");
        // A wrong code first: the server's refusal shows as a toast and the bind screen stays
        // open.
        enterCode(bind, R.id.btn_email_confirm, "milo@example.org", false);
        assertEquals(WRONG_CODE, ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        enterCode(bind, R.id.btn_email_confirm, "milo@example.org", true);
        returnResult(info, 9006, bind);
        waitUntil("email shown bound", () -> text(info, R.id.tv_email).equals(info.getString(R.string.bound)));
        assertEquals("milo@example.org", stored().getEmail());

        tap(info, R.id.rl_email);
        BindEmailActivity change = followTo(BindEmailActivity.class);
        // With an email already bound, the screen opens in change mode with its address field
        // locked, and the code goes to the old address.
        assertFalse(change.etEmail.isEnabled());
        enterCode(change, R.id.btn_email_confirm, "milo@example.org", true);
        // Confirming the old address's code opens a second bind screen for the new address.
        BindEmailActivity newEmail = followTo(BindEmailActivity.class);
        type(newEmail, R.id.et_email, "milo@example.net");
        enterCode(newEmail, R.id.btn_email_confirm, "milo@example.net", true);
        // Results unwind innermost first: the new-address screen answers the change screen with
        // 9007, then the change screen answers the info screen with 9006.
        returnResult(change, 9007, newEmail);
        returnResult(info, 9006, change);
        // The store holds the new address once the results are delivered; the info screen's own
        // field updates later, hence the wait.
        assertEquals("milo@example.net", stored().getEmail());
        waitUntil("new email read", () -> "milo@example.net".equals(info.boundEmail));
    }

    @Test
    public void phoneChangeRefusesAWrongCodeToTheOldNumber() throws Exception {
        loggedInUser("milo2024", "secret12", "85251234560"); // stored with its area code
        PersonInfoActivity info = profile();
        tap(info, R.id.rl_phone);
        BindPhoneActivity change = followTo(BindPhoneActivity.class);
        // The phone field shows the stored number as is, area code included.
        assertEquals("85251234560", text(change, R.id.et_phone));
        enterCode(change, R.id.btn_phone_confirm, "85251234560", false);
        assertEquals(WRONG_CODE, ShadowToast.getTextOfLatestToast());
        // A refused code starts no further screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        enterCode(change, R.id.btn_phone_confirm, "85251234560", true);
        BindPhoneActivity newPhone = followTo(BindPhoneActivity.class);
        // A Hong Kong number: the code request and the bind carry the area code.
        AccountTest.pickHongKong(newPhone, R.id.rl_area_code);
        type(newPhone, R.id.et_phone, "51234567");
        // An eleven-digit entry typed before any code was requested is expected to draw the
        // please-enter-code toast.
        type(newPhone, R.id.et_code, "99999999999");
        tap(newPhone, R.id.btn_phone_confirm);
        assertEquals(newPhone.getString(R.string.please_entry_verification_code), ShadowToast.getTextOfLatestToast());
        // The code is looked up under 852 plus 51234567, i.e. 85251234567, which shows the area
        // code is part of the request.
        enterCode(newPhone, R.id.btn_phone_confirm, "85251234567", true);
        returnResult(change, 9007, newPhone);
        returnResult(info, 9006, change);
        assertEquals("85251234567", stored().getTel());
        waitUntil("new number read", () -> "85251234567".equals(info.boundPhone));
    }
}
