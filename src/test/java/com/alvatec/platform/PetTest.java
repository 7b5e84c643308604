/*
 * Tests the pet list and profile screens with Robolectric against the server. They edit fields
 * through the wizard screens, set an avatar from the gallery or camera with a permission check,
 * delete a pet, and use the healthy feeding advice. Every test starts with twoPets, which logs a
 * user in and creates Rex and Mimi through the API, keeping Rex's id in rex. When a child screen
 * finishes, giveResult passes its result back to the screen that opened it, as the system would.
 * Each check is then made on the UI, in PetCache and on the server. Row tapping, dragging and list
 * opening come from AddPetTest.
 */
package com.alvatec.platform;

import static com.alvatec.platform.AddPetTest.drag;
import static com.alvatec.platform.AddPetTest.openPetList;
import static com.alvatec.platform.AddPetTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alvatec.platform.activity.AllPetsActivity;
import com.alvatec.platform.activity.ChooseBirthActivity;
import com.alvatec.platform.activity.ChooseBrandActivity;
import com.alvatec.platform.activity.ChooseFoodActivity;
import com.alvatec.platform.activity.ChooseSexActivity;
import com.alvatec.platform.activity.ChooseVarietiesActivity;
import com.alvatec.platform.activity.ChooseWeightActivity;
import com.alvatec.platform.activity.HealthyFeedActivity;
import com.alvatec.platform.activity.PetActiveActivity;
import com.alvatec.platform.activity.PetHeadAndNameActivity;
import com.alvatec.platform.activity.PetInfoActivity;
import com.alvatec.platform.entity.AddPetRequestEntity;
import com.alvatec.platform.entity.BindFeederRequest;
import com.alvatec.platform.entity.Pet;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.List;

import app.network.ApiService;
import app.network.RetrofitClient;
import app.pet.common.PetCache;

/** The pet list and profile, editing, deleting, and the healthy feeding advice. */
public class PetTest extends AppTest {

    /**
     * Rex's id, set by twoPets. It is used to bind the feeder and to check which pet survives a
     * delete.
     */
    private int rex;

    @Test
    public void editedPetShowsItsNewValuesAfterRestart() {
        twoPets();
        PetInfoActivity info = openPet(0);
        // Rex's profile exactly as created: 12.5 kg is shown as heavy, and the healthy daily
        // amount is 233 g.
        assertEquals(List.of("Rex", "Beagle", info.getString(R.string.male) + info.getString(R.string.un_sterilized), "12.5Kg",
                        info.getString(R.string.pet_weight_heavy), info.getString(R.string.activity_normal), "Acorn Valley/Adult Chicken & Rice", "233g"),
                List.of(text(info, R.id.tv_pet_name), text(info, R.id.tv_pet_category), text(info, R.id.tv_pet_sex), text(info, R.id.tv_pet_weight),
                        text(info, R.id.tv_pet_weight_state), text(info, R.id.tv_pet_activity), text(info, R.id.tv_food_info), text(info, R.id.tv_pet_health_feed)));

        tap(info.findViewById(R.id.rl_pet_activity));
        PetActiveActivity active = followTo(PetActiveActivity.class);
        tap(active.findViewById(R.id.rl_active));
        tap(active.findViewById(R.id.btn_save));
        // Saving is asynchronous; the screen finishing means its result is set.
        waitUntil("activity saved", active::isFinishing);
        giveResult(active, info);
        assertEquals(info.getString(R.string.activity_active), text(info, R.id.tv_pet_activity));

        // The weight goes through the wizard's ruler in update mode; the activity just set stays.
        tap(info.findViewById(R.id.rl_pet_weight));
        ChooseWeightActivity weight = followTo(ChooseWeightActivity.class);
        waitUntil("weight range", () -> weight.idealText != null);
        // Dragging the ruler from 12.5 kg to 11 kg moves the weight state from heavy to ideal.
        drag(weight.rulerView, 11f);
        click(weight, R.id.ll_banner_right);
        giveResult(weight, info);
        // An effectively final copy for the lambda, because info is reassigned after the restart.
        PetInfoActivity profile = info;
        waitUntil("weight saved", () -> text(profile, R.id.tv_pet_weight).equals("11.0Kg"));
        assertEquals(info.getString(R.string.pet_weight_ideal), text(info, R.id.tv_pet_weight_state));
        assertEquals(info.getString(R.string.activity_active), text(info, R.id.tv_pet_activity));

        // Avatar from the gallery (uploaded, then set) and a new name typed in the input popup.
        tap(info.findViewById(R.id.rl_head));
        PetHeadAndNameActivity head = followTo(PetHeadAndNameActivity.class);
        tap(head.findViewById(R.id.rl_pet_head));
        // The album entry starts an ACTION_GET_CONTENT intent, which is checked below.
        latestPopup().findViewById(R.id.ll_album).performClick();
        Intent gallery = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        // Registers bytes for the picked Uri, so the app reads them through its ContentResolver.
        // They are compared with the server's uploaded file after the restart.
        shadowOf(head.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(head).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        // Both conditions must hold: the pet's avatar is set, and the server holds a file under
        // that name.
        waitUntil("avatar saved", () -> head.pet.getAvatar() != null && server.uploadedFile(head.pet.getAvatar()) != null);
        tap(head.findViewById(R.id.rl_pet_name));
        ((TextView) latestPopup().findViewById(R.id.et_name)).setText("Rexy");
        latestPopup().findViewById(R.id.btn_save).performClick();
        waitUntil("name saved", () -> text(head, R.id.tv_name).equals("Rexy"));
        // Back finishes the screen with its result, which giveResult then hands to the profile.
        head.onBackPressed();
        giveResult(head, info);
        assertEquals("Rexy", text(info, R.id.tv_pet_name));

        // A restart: nothing cached, the profile comes from the server again.
        PetCache.instance = null;
        info = openPet(0);
        assertEquals(List.of("Rexy", "11.0Kg", info.getString(R.string.activity_active)),
                List.of(text(info, R.id.tv_pet_name), text(info, R.id.tv_pet_weight), text(info, R.id.tv_pet_activity)));
        assertArrayEquals(new byte[]{1, 2, 3}, server.uploadedFile(info.pet.getAvatar()));
    }

    @Test
    public void cameraAvatarWaitsForPermissionAndExplainsARefusal() {
        twoPets();
        PetInfoActivity info = openPet(0);
        tap(info.findViewById(R.id.rl_head));
        PetHeadAndNameActivity head = followTo(PetHeadAndNameActivity.class);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // Registers a camera activity, so Robolectric's package manager resolves
        // ACTION_IMAGE_CAPTURE.
        shadowOf(head.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        tap(head.findViewById(R.id.rl_pet_head));
        latestPopup().findViewById(R.id.ll_camera).performClick();
        // The first tap asks for permission instead of opening the camera; Robolectric records the
        // request as a started activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(head).getLastRequestedPermission();
        // Both grant results are denied.
        head.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        // The refusal is explained in a popup, and no capture intent is started.
        assertTrue(texts(latestPopup()).contains(head.getString(R.string.apply_camera_permission)));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Once granted at application level, the next tap goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        tap(head.findViewById(R.id.rl_pet_head));
        latestPopup().findViewById(R.id.ll_camera).performClick();
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo comes back as a Bitmap in the "data" extra, as ACTION_IMAGE_CAPTURE returns
        // when no output Uri is given.
        shadowOf(head).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        waitUntil("avatar saved", () -> head.pet.getAvatar() != null && server.uploadedFile(head.pet.getAvatar()) != null);
    }

    @Test
    public void breedBirthAndSexAreEditedOneAtATimeThroughTheWizardScreens() {
        twoPets();
        // Row 1 is Mimi, because list rows follow creation order.
        PetInfoActivity info = openPet(1);
        String spayedFemale = info.getString(R.string.female) + info.getString(R.string.sterilized);
        assertEquals(List.of("Mimi", "Ragdoll", spayedFemale), List.of(text(info, R.id.tv_pet_name), text(info, R.id.tv_pet_category), text(info, R.id.tv_pet_sex)));
        // Mimi's profile has no activity row.
        assertEquals(View.GONE, info.findViewById(R.id.rl_pet_activity).getVisibility());

        tap(info.findViewById(R.id.rl_pet_type));
        ChooseVarietiesActivity breed = followTo(ChooseVarietiesActivity.class);
        waitUntil("breeds", () -> breed.adapter != null);
        // The search "pers" narrows the list so that row 0 is Persian.
        type(breed, R.id.et_pet_type_search, "pers");
        row(breed.rvType, 0);
        click(breed, R.id.ll_banner_right);
        giveResult(breed, info);
        waitUntil("breed saved", () -> text(info, R.id.tv_pet_category).equals("Persian"));
        // Editing the breed leaves the sex unchanged.
        assertEquals(spayedFemale, text(info, R.id.tv_pet_sex));

        tap(info.findViewById(R.id.rl_pet_age));
        ChooseBirthActivity birth = followTo(ChooseBirthActivity.class);
        // The wheel opens on the stored birth date 20210310.
        assertEquals(new LocalDate(2021, 3, 10), birth.selectedDate);
        // Only the year changes; month and day stay, which gives 2019-03-10.
        AddPetTest.pick(birth.wheelYear, 2019);
        click(birth, R.id.ll_banner_right);
        giveResult(birth, info);
        waitUntil("birth saved", () -> info.pet.getBirth().equals(new LocalDate(2019, 3, 10)));

        tap(info.findViewById(R.id.rl_pet_sex));
        ChooseSexActivity sex = followTo(ChooseSexActivity.class);
        assertEquals(View.VISIBLE, sex.ivNoMMS.getVisibility());
        tap(sex.findViewById(R.id.rl_mm));
        click(sex, R.id.ll_banner_right);
        giveResult(sex, info);
        waitUntil("sex saved", () -> text(info, R.id.tv_pet_sex).equals(info.getString(R.string.female) + info.getString(R.string.un_sterilized)));
        // Earlier edits survive later ones: the breed and birth are still those set above.
        assertEquals(List.of("Persian", new LocalDate(2019, 3, 10)), List.of(info.pet.getCategory().getName(), info.pet.getBirth()));
    }

    @Test
    public void deleteIsAskedFirstAndRemovesThePetOnlyWhenConfirmed() {
        twoPets();
        AllPetsActivity all = openPetList(this);
        waitUntil("pet list", () -> all.adapter != null);
        row(all.rvAllPet, 1);
        PetInfoActivity info = followTo(PetInfoActivity.class);
        tap(info.findViewById(R.id.btn_delete_pet));
        // Cancel keeps the screen open, and the server still has both pets.
        latestPopup().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(info.isFinishing());
        assertEquals(2, api().listPets().blockingFirst().getData().size());

        tap(info.findViewById(R.id.btn_delete_pet));
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        waitUntil("deleted", info::isFinishing);
        // The result intent marks the deletion with is_delete.
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("is_delete", false));
        assertEquals(List.of(rex), ids(PetCache.getInstance().getPets()));
        // Both the cache and the server keep only Rex.
        assertEquals(List.of(rex), ids(api().listPets().blockingFirst().getData()));
        // Pausing and resuming the list makes it reload, and the wait holds until one row is left.
        AddPetTest.controllerOf(this, all).pause().resume();
        waitUntil("list reloaded", () -> all.adapter.getItemCount() == 1);
        assertEquals("Rex", texts(all.rvAllPet).get(0));
    }

    @Test
    public void healthyFeedingSplitsMealsChangesFoodAndSyncsToTheFeeder() {
        twoPets();
        // Binds feeder AABBCCDDEEFF to Rex only, so Rex can sync and Mimi cannot.
        RetrofitClient.createClient(1005).getApi().bindDevice(new BindFeederRequest("AABBCCDDEEFF", List.of(rex))).blockingFirst();
        PetInfoActivity info = openPet(0);
        tap(info.findViewById(R.id.rl_pet_health_feed));
        HealthyFeedActivity feed = followTo(HealthyFeedActivity.class);
        // 233 g split into two meals gives 117 g and 116 g, with the odd gram going to the first
        // meal.
        assertEquals(List.of("233g", String.format(feed.getString(R.string.feed_times), 2), "117g", "116g"),
                List.of(text(feed, R.id.tv_feeder_weight), text(feed, R.id.tv_feed_count), text(feed, R.id.tv_one_weight), text(feed, R.id.tv_two_weight)));

        tap(feed.findViewById(R.id.rl_change));
        latestPopup().findViewById(R.id.tv_three_count).performClick();
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        idle();
        // Split into three: 233 / 3 rounds down to 77 for the first two meals, and the last takes
        // the rest, 233 - 154 = 79.
        assertEquals(List.of(String.format(feed.getString(R.string.feed_times), 3), "77g", "77g", "79g"), List.of(text(feed, R.id.tv_feed_count),
                text(feed, R.id.tv_one_weight), text(feed, R.id.tv_two_weight), text(feed, R.id.tv_three_weight)));
        // The server stores the split as a comma-separated ratio.
        waitUntil("ratio saved", () -> "77,77,79".equals(api().listPets().blockingFirst().getData().get(0).getFeedRatio()));

        tap(feed.findViewById(R.id.tv_feed_food));
        ChooseBrandActivity brand = followTo(ChooseBrandActivity.class);
        waitUntil("brands", () -> brand.adapter != null);
        row(brand.rvType, 1);
        ChooseFoodActivity food = followTo(ChooseFoodActivity.class);
        waitUntil("foods", () -> food.foodAdapter != null);
        row(food.rvFood, 0);
        click(food, R.id.ll_banner_right);
        // Results pass back up the chain in order: the food screen to the brand screen, which must
        // finish before it hands on to the feeding screen.
        giveResult(food, brand);
        giveResult(brand, feed);
        waitUntil("food saved", () -> text(feed, R.id.tv_feed_food).equals("Brightpaw/Light Turkey"));

        assertEquals(View.VISIBLE, feed.btnSync.getVisibility());
        tap(feed.btnSync);
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        // The sync succeeded when the latest toast shows sync_success.
        waitUntil("synced", () -> feed.getString(R.string.sync_success).equals(ShadowToast.getTextOfLatestToast()));

        // A pet that no feeder lists has nothing to sync.
        Bundle mimiOnly = new Bundle();
        mimiOnly.putParcelable("pet", PetCache.getInstance().getPets().get(1));
        HealthyFeedActivity other = launch(HealthyFeedActivity.class, new Intent().putExtra("bundle_name", mimiOnly));
        // Mimi is listed by no feeder, so the sync button is hidden.
        assertEquals(View.GONE, other.btnSync.getVisibility());
    }

    // ---- helpers ----

    private void twoPets() {
        loggedInUser("erin", "secret1", "13800000005");
        // Rex is type 1, not sterilised, born 20200501 (a yyyyMMdd string), weighs 12.5 kg and
        // eats food 101.
        rex = api().addPet(pet(1, "Rex", 1, 1, 0, "20200501", 12.5f, 101)).blockingFirst().getData();
        // Mimi is type 2, female and sterilised; her id is not kept.
        api().addPet(pet(2, "Mimi", 26, 2, 1, "20210310", 5f, 302)).blockingFirst().getData();
    }

    private static ApiService api() {
        return RetrofitClient.createClient(1003).getApi();
    }

    private static List<Integer> ids(List<Pet> pets) {
        // Pet ids in list order, which lets order-sensitive list comparisons work.
        List<Integer> out = new java.util.ArrayList<>();
        for (Pet pet : pets) {
            out.add(pet.getId());
        }
        return out;
    }

    private static AddPetRequestEntity pet(int type, String name, int categoryId, int sex, int sterilised, String birth, float kg, int food) {
        AddPetRequestEntity p = new AddPetRequestEntity();
        p.setType(type);
        p.setName(name);
        p.setCategoryId(categoryId);
        p.setSex(sex);
        p.setSterilizationStatus(sterilised);
        p.setBirth(birth);
        p.setWeight(kg);
        p.setFoodProductId(food);
        return p;
    }

    private PetInfoActivity openPet(int position) {
        AllPetsActivity all = openPetList(this);
        waitUntil("pet list", () -> all.adapter != null);
        // Position 0 is Rex and position 1 is Mimi.
        row(all.rvAllPet, position);
        return followTo(PetInfoActivity.class);
    }

    static View latestPopup() {
        // The content view of the most recently shown popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Hands the result a finished screen set to the screen that started it, as the system does. */
    private static void giveResult(Activity from, Activity to) {
        // Only a finished screen has a final result to pass on.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs the work that onActivityResult posted before the caller checks the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
