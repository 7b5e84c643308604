/*
 * Collects a feedback report made of a description with a 500-character countdown, optional
 * contact details and up to four photos, then submits it through UserPresenter and closes on
 * success. Photos come from the gallery or the camera through PictureSelector after runtime
 * permission checks. Each chosen image is uploaded at once, and its server path is stored with its
 * local path in images. That list backs the grid adapter and keeps an add tile while slots remain,
 * while imgRemain and ready2UploadImg track free slots and pending uploads. Submission sends only
 * the server paths already stored in images.
 */
package com.alvatec.platform.activity;

import app.util.log.LogUtils;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordano.library.customview.ChawGridView;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.FeedbackInsertDto;
import com.alvatec.platform.entity.ProblemImage;
import com.alvatec.platform.view.banner.HeadBanner;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import app.permission.ProblemFeedBackPermission;
import app.adapter.ImageGridAdapter;
import app.base.BaseActivity;
import app.callback.IndexCallback;
import app.ui.popup.AlbumChoicePopup;
import app.ui.popup.ConfirmPopup;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.util.PictureImageEngine;
import app.util.Toasts;
import app.feeder.presenter.UserPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 反馈帮助
 */
@Route(path = "/app/ProblemFeedBackActivity")
@RuntimePermissions
public class ProblemFeedBackActivity extends BaseActivity implements IndexCallback {


    @BindView(R.id.hb_problem)
    public HeadBanner hbProblem;
    @BindView(R.id.et_problem_content)
    public EditText etProblemContent;
    @BindView(R.id.tv_last_count)
    public TextView tvLastCount;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.rv_imgs)
    public ChawGridView cgvImgs;
    @BindView(R.id.et_contact_info)
    public EditText etContactInfo;

    //问题图片集合
    public List<ProblemImage> images = new ArrayList<>();

    /**
     * Created once in initView over the images list; every change to that list is followed by
     * notifyDataSetChanged so the grid redraws.
     */
    public ImageGridAdapter imageAdapter;

    //意见反馈提交实体
    public FeedbackInsertDto feedback;

    //待上传图片
    public int ready2UploadImg = 0;
    //剩余可上传的图片数量
    public int imgRemain = 4;

    /**
     * Built in initView and used by submitFeedback to send the finished report.
     */
    public UserPresenter presenter;


    /**
     * Called from the upload observer's onSuccess with the server path and the local file path; it
     * only forwards to addImageItem, which updates the grid and the counters.
     */
    public static void notifyImageUploaded(ProblemFeedBackActivity activity, String uploadPath, String path) {
        activity.addImageItem(uploadPath, path);
    }

    /**
     * Once the report is stored, this removes the picker's cached files, confirms with a toast and
     * closes the screen.
     */
    @Override
    public void onFeedbackCreated(String id) {
        super.onFeedbackCreated(id);


        clearPictureCache();
        Toasts.showShortResourceToastIn(this, R.string.submit_success);
        finish();
    }

    /**
     * Clears both the image-type cache and the picker's whole cache directory through
     * PictureFileUtils.
     */
    private void clearPictureCache() {
        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        PictureFileUtils.deleteAllCacheDirFile(this);
    }

    /**
     * Passes the error to the shared onCommandFailed handling and shows the server message; the
     * screen stays open so the user can try again.
     */
    @Override
    public void onFeedbackFailed(BaseErrorResult bean, int code) {
        super.onFeedbackFailed(bean, code);
        onCommandFailed(bean, code);
        Toasts.showShortMessageToastIn(context, bean.getMessage());
    }

    /**
     * Seeds images with a single add tile so an empty grid still offers a way to pick photos, then
     * wires the counter, the grid and its clicks.
     */
    @Override
    public void initView() {
        presenter = new UserPresenter(this, this);
        images.add(new ProblemImage(true));
        etProblemContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 500: with 120 characters typed the label shows 380, and once
                // the length reaches 500 every further change also shows a warning toast.
                int length = s.length();
                if (length >= 500) {
                    Toasts.showShortMessageToastIn(context, getString(R.string.content_up_to_500));
                }
                tvLastCount.setText(String.valueOf(500 - length));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cgvImgs.setMode(ChawGridView.Mode.LONG_PRESS);
        // The null check keeps a single adapter across repeated initView calls, so the grid stays
        // bound to the same images list.
        if (imageAdapter == null) {
            imageAdapter = new ImageGridAdapter(this, images, this);
            cgvImgs.setAdapter(imageAdapter);
        }

        // The add tile opens the source chooser; any photo tile opens a full-size preview of its
        // local path.
        cgvImgs.setOnItemClickListener((parent, view, position, id) -> {
            if (images.get(position).isAdd()) {
                showImageSourcePopup();
            } else {
                showLargeImage(images.get(position).getPath());
            }
        });

        mImmersionBar.keyboardEnable(true);

    }

    /**
     * Shows the local image in a dialog; tapping anywhere on the inflated layout cancels it, and
     * Glide stores only the decoded resource in its disk cache.
     */
    private void showLargeImage(String path) {
        View layoutView = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        layoutView.setOnClickListener(v -> dialog.cancel());
        ImageView largeImageView = layoutView.findViewById(R.id.iv_large_image);
        com.bumptech.glide.Glide.with(this).load(path).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(largeImageView);
        dialog.setView(layoutView);
        Window window = dialog.getWindow();
        if (null != window) {
            // A transparent background keeps the dialog from drawing a frame around the picture.
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.show();
    }

    /**
     * 打开相机
     */
    private void takePhoto() {
        // Permission is requested only when some app can handle an image-capture intent; otherwise
        // choosing the camera does nothing.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            ProblemFeedBackPermission.requestCameraPermissions(this);
        }

    }

    /**
     * Removes the photo at index and frees a slot, then restores the add tile if the grid has
     * fewer than four entries and none of them is an add tile. Example: four photos, delete index
     * 1, leaving three photos and no add tile, so an add tile is appended and imgRemain goes from
     * 0 to 1.
     */
    @Override
    public void onIndexSelected(int index) {
        images.remove(index);
        ++imgRemain;
        imageAdapter.notifyDataSetChanged();
        if (images.size() < 4) {
            boolean hasAdd = false;
            for (ProblemImage image : images) {
                if (image.isAdd()) {
                    hasAdd = true;
                    break;
                }
            }
            if (!hasAdd) {
                images.add(new ProblemImage(true));
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Swaps the two entries instead of shifting the ones in between, so a move from 0 to 2
     * exchanges only tiles 0 and 2; the add tile takes part in a swap like any other entry.
     */
    @Override
    public void onRangeChanged(int start, int target) {
        ProblemImage startImage = images.get(start);
        ProblemImage endImage = images.get(target);

        images.set(start, endImage);
        images.set(target, startImage);

        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    public void initData() {
        // Hides the right header action and routes the back arrow through onBackPressed, so the
        // discard confirmation applies there too.
        hbProblem.setRightVisibility(false);
        hbProblem.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                onBackPressed();
            }
        };
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results for the picker's CHOOSE_REQUEST are handled; a cancelled pick
        // leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(intent);
                    // Logs every path variant the picker reports, although the upload below uses
                    // only the compressed path.
                    for (LocalMedia media : list) {
                        LogUtils.d(logTag, "压缩::" + media.getCompressPath());
                        LogUtils.d(logTag, "原图::" + media.getPath());
                        LogUtils.d(logTag, "裁剪::" + media.getCutPath());
                        LogUtils.d(logTag, "是否开启原图::" + media.isOriginal());
                        LogUtils.d(logTag, "原图路径::" + media.getOriginalPath());
                        LogUtils.d(logTag, "Android Q 特有Path::" + media.getAndroidQToPath());
                    }
                    uploadSelectedMedia(list);
                    break;
            }

        }
    }

    /**
     * Sets the pending count to the number of images picked before starting the uploads;
     * addImageItem counts it down and hides the waiting dialog at zero.
     */
    private void uploadSelectedMedia(List<LocalMedia> list) {
        loadingDialog.setMessage(getString(R.string.processing));
        loadingDialog.showWaiting(true);
        ready2UploadImg = list.size();
        for (LocalMedia bean : list) {
            // Each upload is subscribed separately on the IO scheduler, so tiles are added in the
            // order the server answers rather than the order they were picked.
            uploadImage(bean.getCompressPath());
        }
    }

    private void uploadImage(final String path) {
        File file = new File(path);
        // Sends the file as a multipart part named file under its own file name, together with a
        // plain-text category part holding user/feedback/imgs/.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        RequestBody category = RequestBody.create(MediaType.parse("text/plain"), "user/feedback/imgs/");
        // Network work runs on the IO scheduler, and results come back on the main thread because
        // they touch views and the images list.
        RetrofitClient.createClient(1001).getApi()
                .uploadFile(body, category)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onFailure(BaseErrorResult bean, int code) {
                        // A failed upload only shows the server message; that image is never added
                        // to the grid.
                        onCommandFailed(bean, code);
                        Toasts.showShortMessageToastIn(context, bean.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult<String> resultBean) {
                        // The returned data is the server-side path that is sent later with the
                        // report; the local path is kept for previews.
                        String imgUploadPath = resultBean.getData();
                        notifyImageUploaded(ProblemFeedBackActivity.this, imgUploadPath, path);
                    }
                });
    }

    /**
     * Inserts the new photo before the last entry, which is where initView and onIndexSelected
     * place the add tile. If the list already held four entries, the last one is removed
     * afterwards to keep the grid at four, so three photos plus the add tile become four photos.
     * Each call marks one upload as done and one slot as used.
     */
    private void addImageItem(String uploadPath, String path) {
        ProblemImage image = new ProblemImage();
        image.setAdd(false);
        image.setPath(path);
        image.setUploadPath(uploadPath);

        if (images.size() == 4) {
            images.add(images.size() - 1, image);
            imageAdapter.notifyDataSetChanged();
            images.remove(images.size() - 1);
            imageAdapter.notifyDataSetChanged();
        } else {
            images.add(images.size() - 1, image);
            imageAdapter.notifyDataSetChanged();
        }

        --ready2UploadImg;
        --imgRemain;
        // Closes the waiting dialog once the last pending upload of the batch has been added.
        if (ready2UploadImg == 0) loadingDialog.dismiss();
    }

    /**
     * Runs once both permissions are granted. maxSelectNum caps the pick at the free slots, for
     * example 2 when two photos are already shown. The picker's own camera button is turned off
     * because the camera has a separate entry.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openGalleryPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(imgRemain)
                .isCamera(false)
                .previewImage(true)
                .minimumCompressSize(1024)
                .compress(true)
                .loadImageEngine(PictureImageEngine.getInstance())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Shown when the user refuses either permission; no picker opens.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionDenied() {
        Toasts.showShortResourceToastIn(this, R.string.permission_denied_desc);
    }

    /**
     * When further prompts are blocked, offers to open this app's system settings page, where the
     * permissions can be granted by hand; cancelling shows only the denial toast.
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
        confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
    }


    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCameraPicker() {
        // Same capture-app guard as takePhoto. The photo returns through onActivityResult under
        // CHOOSE_REQUEST.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .previewImage(true)
                    .minimumCompressSize(1024)
                    .compress(true)
                    .loadImageEngine(PictureImageEngine.getInstance())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }

    /**
     * Dims the activity window to half opacity while the chooser is open; the dismiss listener
     * restores full opacity however the popup closes.
     */
    private void showImageSourcePopup() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5F;
        getWindow().setAttributes(params);
        AlbumChoicePopup inputPopup = new AlbumChoicePopup(this);
        inputPopup.setAnimationStyle(R.style.bottom_pop_anim);
        inputPopup.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.alpha = 1.0F;
            getWindow().setAttributes(layoutParams);
        });

        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.onCameraClickListener = v -> takePhoto();
        // The camera choice goes through the capture-app check in takePhoto, while the album
        // choice asks the permission helper directly.
        inputPopup.onAlbumClickListener = v -> ProblemFeedBackPermission.requestGalleryPermissions(this);
        inputPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, -2, -2);
    }

    @OnClick({R.id.btn_submit})
    public void onViewClicked(View view) {
        // Repeated taps in quick succession are dropped before any popup is built.
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_submit:
                // Only the description is required, and contact details and photos may be empty;
                // whitespace-only text passes this check because it is not trimmed.
                if (TextUtils.isEmpty(etProblemContent.getText().toString())) {
                    Toasts.showShortMessageToastIn(context, getString(R.string.please_fill_feedback_content));
                } else {
                    //再次确认用户是否提交
                    ConfirmPopup popup = new ConfirmPopup(this);
                    popup.setContentVisible(false);
                    popup.setTitleText(getString(R.string.confirm_submit));
                    popup.setCancelListener(v -> {
                    });
                    popup.setConfirmListener(v -> {
                        loadingDialog.setMessage(getString(R.string.submitting));
                        loadingDialog.showWaiting(true);
                        // The same DTO is reused on later confirms, and its content and contact
                        // are overwritten each time.
                        if (null == feedback) feedback = new FeedbackInsertDto();
                        feedback.setContent(etProblemContent.getText().toString());
                        feedback.setContact(etContactInfo.getText().toString());
                        submitFeedback();
                    });
                    popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                }
                break;
        }
    }

    /*提交反馈*/
    private void submitFeedback() {
        // Sends only photos whose server path is set and skips the add tile; a photo still
        // uploading at submit time is not yet in images, so it is left out.
        if (images.size() > 0) {
            List<String> urls = new ArrayList<>();
            for (ProblemImage image : images) {
                if (!image.isAdd()) {
                    String url = image.getUploadPath();
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(url);
                    }
                }
            }
            feedback.setImages(urls);
            presenter.submitFeedback(feedback);
        } else {
            presenter.submitFeedback(feedback);
        }
    }

    @Override
    public void onBackPressed() {
        // Leading and trailing spaces are ignored here, so a blank description leaves without a
        // prompt; otherwise leaving needs confirmation because the typed text would be lost.
        if (!TextUtils.isEmpty(etProblemContent.getText().toString().trim())) {
            //确认是否退出并清空已填写内容
            ConfirmPopup popup = new ConfirmPopup(this);
            popup.setContentVisible(false);
            popup.setTitleText(getString(R.string.exit_clear_confirm));
            popup.setCancelListener(v -> {
            });
            popup.setConfirmListener(v -> {
                super.onBackPressed();
            });
            popup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Forwards the request code and grant results to ProblemFeedBackPermission; the base class
     * method is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        ProblemFeedBackPermission.handlePermissionResult(this, requestCode, grantResults);
    }
}
