/*
 * Shows a pet's avatar and name and lets the user change either one. Tapping the head row opens a
 * popup: its camera choice goes through takePhoto and the PetHeadPermission helper, and its album
 * choice calls openAlbum. Both selectors return under the same request code, and onActivityResult
 * uploads the compressed image. The upload's URL reaches applyAvatar, which updates the local pet,
 * redraws the avatar and sends the new avatar to PetPresenter. Tapping the name row opens an input
 * popup that sends the new name. onPetUpdated redraws both from the returned pet, and
 * onBackPressed hands the current pet back to the caller.
 */
package com.alvatec.platform.activity;

import app.util.log.LogUtils;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetUpdateDto;
import com.alvatec.platform.view.banner.HeadBanner;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import app.base.BaseActivity;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.permission.PetHeadPermission;
import app.feeder.presenter.PetPresenter;
import app.ui.popup.InputPopup;
import app.ui.popup.AlbumChoicePopup;
import app.ui.popup.ConfirmPopup;
import app.util.PictureImageEngine;
import app.util.Toasts;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.luck.picture.lib.config.PictureConfig;

@Route(path = "/app/PetHeadAndNameActivity")
@RuntimePermissions
public class PetHeadAndNameActivity extends BaseActivity {

    @BindView(R.id.hb_head_name)
    public HeadBanner hbHeadName;
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView tvName;

    /**
     * Every path shares this pet. initView reads it from the intent, onPetUpdated replaces it,
     * applyAvatar gives it a new avatar and onBackPressed returns it.
     */
    public Pet pet;

    @Override
    public int getLayoutId() {
        return R.layout.activity_head_name;
    }

    @Override
    public void onPetUpdateFailed(BaseErrorResult result, int code) {
        // A failed update leaves pet and the shown name and avatar as they were, apart from an
        // avatar that applyAvatar has already set.
        onCommandFailed(result, code);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onPetUpdated(Pet pet) {
        // The screen stays open. The returned pet replaces the local one, so a later back press
        // passes on that copy.
        this.pet = pet;
        tvName.setText(pet.getName());
        com.bumptech.glide.Glide.with(this)
                .load(pet.getAvatar())
                .apply(RequestOptions.circleCropTransform())
                .into(ivHead);
    }

    /**
     * Opens the gallery to pick a single image, cropped and compressed; needs camera and storage permissions.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openAlbum() {
        // Only one image can be picked, and the gallery shows no camera tile. Crop and compress
        // are on, and the result comes back to onActivityResult under CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isCamera(false)
                .previewImage(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .freeStyleCropEnabled(true)
                .minimumCompressSize(1024)
                .circleDimmedLayer(true)
                .enableCrop(true)
                .compress(true)
                .loadImageEngine(PictureImageEngine.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Runs when the user has refused these permissions for good. The confirm button opens this
     * app's system settings page, built from its package name, and cancel only shows a toast.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraNeverAskAgain() {
        ConfirmPopup confirmPopup = new ConfirmPopup(this);
        confirmPopup.setTitleText(getString(R.string.apply_camera_permission));
        confirmPopup.setContentText(getString(R.string.need_camera_permission_desc));
        confirmPopup.setConfirmListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        confirmPopup.setCancelListener(v -> Toasts.showShortMessageToastIn(context, getString(R.string.permission_denied_desc)));
        confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraPermissionDenied() {
        Toasts.showShortResourceToastIn(this, R.string.permission_denied_desc);
    }

    /**
     * Opens the camera for a cropped, compressed photo if a camera app is available; needs camera and storage permissions.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {
        // With no app able to take a picture, nothing opens and no message is shown.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Uses the same crop and compress settings as openAlbum, so onActivityResult treats
            // camera and gallery results alike.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .previewImage(true)
                    .rotateEnabled(true)
                    .scaleEnabled(true)
                    .freeStyleCropEnabled(true)
                    .minimumCompressSize(1024)
                    .circleDimmedLayer(true)
                    .enableCrop(true)
                    .compress(true)
                    .loadImageEngine(PictureImageEngine.getInstance())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    @Override
    public void initView() {
        // Uses the same intent layout as the activity-level screen: a bundle named "bundle_name"
        // holding a Parcelable named "pet".
        Bundle bundle = getIntent().getBundleExtra("bundle_name");
        if (null != bundle) pet = bundle.getParcelable("pet");
        if (null == pet) {
            finish();
        }
    }

    @Override
    public void initData() {
        hbHeadName.setRightVisibility(false);
        // The header's back button goes through onBackPressed so that it also returns the pet to
        // the caller.
        hbHeadName.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                PetHeadAndNameActivity.this.onBackPressed();
            }
        };
        tvName.setText(pet.getName());
        // RESOURCE keeps the decoded, circle-cropped image in the disk cache rather than the raw
        // download.
        com.bumptech.glide.Glide.with(this)
                .load(pet.getAvatar())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .apply(RequestOptions.circleCropTransform())
                .into(ivHead);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                LogUtils.d(logTag, "\u538b\u7f29::" + media.getCompressPath());
                LogUtils.d(logTag, "\u539f\u56fe::" + media.getPath());
                LogUtils.d(logTag, "\u88c1\u526a::" + media.getCutPath());
                LogUtils.d(logTag, "\u662f\u5426\u5f00\u542f\u539f\u56fe::" + media.isOriginal());
                LogUtils.d(logTag, "\u539f\u56fe\u8def\u5f84::" + media.getOriginalPath());
                LogUtils.d(logTag, "Android Q \u7279\u6709Path::" + media.getAndroidQToPath());
                // Each picked item is uploaded from its compressed path, and openAlbum limits the
                // pick to one item. The log lines above only trace the selector's paths.
                uploadAvatar(new File(media.getCompressPath()));
            }
        }
    }

    private void takePhoto() {
        // openCamera repeats this capture check itself.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app the permission request is skipped and the tap does nothing;
        // otherwise the helper is handed this activity.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            PetHeadPermission.requestCameraPermissions(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with the current pet, so name and avatar changes made here
        // reach the caller when the screen is left by back.
        Intent intent = new Intent();
        intent.putExtra("pet", pet);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request code and grant results are passed to PetHeadPermission, together with
        // this activity; super is not called.
        PetHeadPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnClick({R.id.rl_pet_head, R.id.rl_pet_name})
    public void onViewClicked(View view) {
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_pet_head:
                // The window is dimmed to half alpha while the popup is open, and the dismiss
                // listener sets it back to 1 however the popup closes.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 0.5f;
                getWindow().setAttributes(attributes);
                AlbumChoicePopup mAlbumPopup = new AlbumChoicePopup(this);
                mAlbumPopup.setAnimationStyle(R.style.bottom_pop_anim);
                mAlbumPopup.setOnDismissListener(() -> {
                    WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
                    attributes1.alpha = 1f;
                    getWindow().setAttributes(attributes1);

                });
                // The camera choice first checks for a camera app and goes through
                // PetHeadPermission, while the album choice calls openAlbum directly.
                mAlbumPopup.onCameraClickListener = v -> takePhoto();
                mAlbumPopup.onAlbumClickListener = v -> openAlbum();
                mAlbumPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.rl_pet_name:
                // Dims the window the same way for the name popup, which opens with the current
                // name filled in and resizes for the keyboard.
                WindowManager.LayoutParams attributesName = getWindow().getAttributes();
                attributesName.alpha = 0.5f;
                getWindow().setAttributes(attributesName);
                // Each confirmed name makes a fresh presenter and sends only the id and the new
                // name. The shown name changes only when onPetUpdated runs.
                PopupWindow mNamePopup = new InputPopup(this, pet.getName(), false, newName -> {
                    PetUpdateDto pt = new PetUpdateDto();
                    pt.setName(newName);
                    pt.setId(pet.getId());
                    new PetPresenter(this).updatePet(pt);
                });
                mNamePopup.setAnimationStyle(R.style.bottom_pop_anim);
                mNamePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mNamePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mNamePopup.setOnDismissListener(() -> {
                    WindowManager.LayoutParams attributes2 = getWindow().getAttributes();
                    attributes2.alpha = 1f;
                    getWindow().setAttributes(attributes2);
                });
                break;
        }
    }

    /**
     * Static entry used by the upload observer; it only forwards the URL to applyAvatar on the
     * given activity.
     */
    public static void onAvatarUploaded(PetHeadAndNameActivity activity, String imageUrl) {
        activity.applyAvatar(imageUrl);
    }

    private void uploadAvatar(File file) {
        // The image goes out as a multipart part named "file" with its own file name and a JPEG
        // media type. Beside it is a plain-text part holding the target folder "pet/avatar/".
        RequestBody fileBody =
                RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        RequestBody pathBody =
                RequestBody.create(MediaType.parse("text/plain"), "pet/avatar/");
        // The request runs on the IO scheduler and the observer's callbacks run on the main
        // thread, so those callbacks may touch views.
        RetrofitClient.createClient(1001).getApi().uploadFile(filePart, pathBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onFailure(BaseErrorResult result, int code) {
                        PetHeadAndNameActivity.this.onCommandFailed(result, code);
                        Toasts.showShortMessageToastIn(PetHeadAndNameActivity.this.context, result.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        // The response's data string is taken as the URL of the uploaded image.
                        onAvatarUploaded(PetHeadAndNameActivity.this, result.getData());
                    }
                });
    }

    private void applyAvatar(String avatar) {
        // The local pet takes the new avatar first, so a back press returns it even before the
        // server update finishes.
        pet.setAvatar(avatar);
        // Glide refuses loads for a destroyed activity, and the upload can finish after the screen
        // has closed.
        if (!isDestroyed()) {
            com.bumptech.glide.Glide.with(this).load(avatar).apply(RequestOptions.circleCropTransform()).into(ivHead);
        }
        // Only the id and avatar are sent. The name popup sends the id and name the same way, so
        // neither update carries the other field.
        PetUpdateDto pet = new PetUpdateDto();
        pet.setAvatar(avatar);
        pet.setId(this.pet.getId());
        new PetPresenter(this).updatePet(pet);

        // Clear the picture selector's cached images once the avatar is applied
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        PictureFileUtils.deleteAllCacheDirFile(this);
    }
}
