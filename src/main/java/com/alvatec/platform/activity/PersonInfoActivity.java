/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, username, phone, email and
 * WeChat binding. Each row is read from the UserInfoDao cache, and binding state comes from
 * presenter.loadBindInfo, whose answer reaches onBindingsLoaded and is drawn by showUserInfo,
 * which also closes the loading dialog. An edit shows the waiting dialog, writes the new value
 * into the cache and sends a UserUpdateDto through the presenter. Success leads through
 * onUserUpdated, fetchUserInfo and onUserInfoLoaded back to loadBindInfo and a redraw, while
 * failures close the dialog and show the server message. A new avatar goes through
 * PictureSelector, a multipart upload and then an update carrying the returned URL. WeChat binding
 * begins with third-party authorization, and the bind request is sent only when a wx_login_result
 * event carrying true arrives over EventBus.
 */
package com.alvatec.platform.activity;

import app.util.log.LogUtils;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.database.UserInfoDao;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindInfoEntity;
import com.alvatec.platform.entity.EventMessage;
import com.alvatec.platform.entity.UserInfo;
import com.alvatec.platform.entity.UserUpdateDto;
import com.alvatec.platform.view.banner.HeadBanner;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.BaseActivity;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.permission.PersonInfoPermission;
import app.feeder.presenter.UserPresenter;
import app.util.PictureImageEngine;
import app.util.Toasts;
import app.ui.popup.ConfirmPopup;
import app.ui.popup.NicknameInputPopup;
import app.ui.popup.SexPopup;
import app.ui.popup.AlbumChoicePopup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import app.pet.common.ExtraKeys;
import com.luck.picture.lib.config.PictureConfig;

/**
 * Registered under an ARouter path so other screens open it by that string. The permission
 * annotations on openAlbum, openCamera and the two refusal handlers work together with the
 * PersonInfoPermission calls in takePhoto and onRequestPermissionsResult.
 */
@Route(path = "/app/PersonInfoActivity")
@RuntimePermissions
public class PersonInfoActivity extends BaseActivity {


    /**
     * Last phone number seen in the cache, handed to the phone binding screen. showUserInfo writes
     * it only when the cache has a non-empty number, so if the number is later removed, the old
     * value stays here.
     */
    public String boundPhone = "";

    /**
     * Last email seen in the cache, handed to the email binding screen. Like boundPhone, it is
     * only written when non-empty, so it never goes back to empty by itself.
     */
    public String boundEmail = "";

    /**
     * Created in initView and null until then. Every server call of this screen goes through it,
     * and its answers arrive in the overridden callbacks further down.
     */
    public UserPresenter presenter;

    /**
     * The view fields below are filled by PersonInfoActivity_ViewBinding and set back to null by
     * its unbind, so they can only be used between those two calls.
     */
    @BindView(R.id.tv_username)
    public TextView tvUsername;

    /**
     * Visible only while no username is set, which is also the only case in which the account
     * setting row opens a screen.
     */
    @BindView(R.id.iv_username_right)
    public ImageView ivUsernameRight;

    @BindView(R.id.hb_person)
    public HeadBanner headBanner;

    @BindView(R.id.iv_head)
    public ImageView ivHead;

    @BindView(R.id.tv_nick_name)
    public TextView tvNickName;

    @BindView(R.id.tv_sex)
    public TextView tvSex;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;

    @BindView(R.id.tv_wechat)
    public TextView tvWechat;

    @BindView(R.id.tv_email)
    public TextView tvEmail;

    /**
     * Hidden once WeChat is bound, because a tap on a bound row does nothing.
     */
    @BindView(R.id.iv_wechat_right)
    public ImageView ivWechatRight;

    /**
     * Written only by showUserInfo. While it is true, onViewClicked ignores taps on the WeChat
     * row.
     */
    public boolean isWechatBound;
    /**
     * Stays null until the first onBindingsLoaded; showUserInfo treats null as WeChat not
     * bound.
     */
    public List<BindInfoEntity> bindInfoList;

    /**
     * Redraws every row from the cached UserInfo plus bindInfoList, and ends the waiting state
     * opened by initView or by an edit. It calls UserInfoDao on each read instead of keeping one
     * UserInfo, so every row shows the cache as it is at that moment.
     */
    private void showUserInfo() {

        String headUrl = UserInfoDao.getInstance().getUserInfo().getAvatar();
        if (TextUtils.isEmpty(headUrl)){
            // With no avatar URL, the bundled default head is shown, cropped to a circle like a
            // real avatar so the row looks the same either way.
            com.bumptech.glide.Glide.with(this).load(R.mipmap.default_user_head).apply(RequestOptions.circleCropTransform()).into(ivHead);
        }else {
            // RESOURCE caching stores the decoded, circle-cropped image on disk rather than the
            // downloaded original.
            com.bumptech.glide.Glide.with(this).load(headUrl).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).apply(RequestOptions.circleCropTransform()).into(ivHead);
        }

        String nickName = UserInfoDao.getInstance().getUserInfo().getNickname();
        if (TextUtils.isEmpty(nickName)){
            nickName = getString(R.string.not_set);
        }
        tvNickName.setText(nickName);

        // Sex code 1 shows the man label and 2 the girl label. Any other value, for example 0 or
        // 3, shows not set.
        if (UserInfoDao.getInstance().getUserInfo().getSex() == 1){
            tvSex.setText(R.string.man);
        }else if (UserInfoDao.getInstance().getUserInfo().getSex() == 2){
            tvSex.setText(R.string.girl);
        }else {
            tvSex.setText(R.string.not_set);
        }

        if (TextUtils.isEmpty(UserInfoDao.getInstance().getUserInfo().getTel())){
            tvPhone.setText(R.string.unbind);
        }else {
            tvPhone.setText(R.string.bound);
            // Kept so the phone row can pass the current number to the binding screen.
            boundPhone = UserInfoDao.getInstance().getUserInfo().getTel();
        }

        //type为0且value为1表示已绑定微信
        if (bindInfoList!=null){
            // The loop stops at the first entry with type 0 and value 1, and each earlier entry
            // writes the unbound state. For example, with [type 0 value 0, type 0 value 1], the
            // first entry sets unbound and the second sets bound and breaks. An empty list runs no
            // pass at all, so the row and isWechatBound keep whatever they held before.
            for (BindInfoEntity bindInfoEntity : bindInfoList) {
                if (bindInfoEntity.getType()==0&&bindInfoEntity.getValue()==1) {
                    tvWechat.setText(R.string.bound);
                    isWechatBound = true;
                    ivWechatRight.setVisibility(View.GONE);
                    break;
                }else {
                    tvWechat.setText(R.string.unbind);
                    ivWechatRight.setVisibility(View.VISIBLE);
                    isWechatBound = false;
                }
            }
        }else {
            tvWechat.setText(R.string.unbind);
            ivWechatRight.setVisibility(View.VISIBLE);
            isWechatBound = false;
        }


        // An empty username shows not set together with the arrow. A set username is shown as text
        // with no arrow.
        String username = UserInfoDao.getInstance().getUserInfo().getUsername();
        if (TextUtils.isEmpty(username)){
            tvUsername.setText(R.string.not_set);
            ivUsernameRight.setVisibility(View.VISIBLE);
        }else {
            tvUsername.setText(username);
            ivUsernameRight.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(UserInfoDao.getInstance().getUserInfo().getEmail())){
            tvEmail.setText(R.string.unbind);
        }else {
            tvEmail.setText(R.string.bound);
            boundEmail = UserInfoDao.getInstance().getUserInfo().getEmail();
        }

        // Reached after every successful loadBindInfo, so this is where the dialog from the
        // initial load and from each edit chain is closed.
        loadingDialog.dismiss();
    }

    /**
     * Dims the activity window to half opacity while the photo source popup is open, and the
     * dismiss listener restores full opacity when it closes. The camera choice goes through
     * takePhoto, and the album choice calls openAlbum directly.
     */
    private void showSelectPhotoWindow() {
        //设置屏幕透明度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);

        AlbumChoicePopup popSelectPhotoWindow = new AlbumChoicePopup(this);
        //设置window的显示动画
        popSelectPhotoWindow.setAnimationStyle(R.style.bottom_pop_anim);
        popSelectPhotoWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
            layoutParams1.alpha = 1f;
            getWindow().setAttributes(layoutParams1);
        });
        popSelectPhotoWindow.onCameraClickListener = view -> takePhoto();
        popSelectPhotoWindow.onAlbumClickListener = view -> openAlbum();
        popSelectPhotoWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Opens the sex picker set to the cached value. The callback receives the chosen sex code.
     */
    private void showEditSexWindow() {

        //设置屏幕透明度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);

        SexPopup editSexWindow = new SexPopup(this,UserInfoDao.getInstance().getUserInfo().getSex(), widget -> {
            // Only a changed value sends a request, so picking the current sex neither opens the
            // dialog nor calls the server.
            if (UserInfoDao.getInstance().getUserInfo().getSex() != widget) {
                loadingDialog.setMessage(getString(R.string.edit_sex));
                loadingDialog.showWaiting(true);

                // The cache is changed and saved before the server answers; onUserUpdateFailed
                // refetches user info if the request fails.
                UserInfo userInfo = UserInfoDao.getInstance().getUserInfo();
                // The cached object is changed and saved to the DAO, which keeps the new value if
                // the screen redraws before the server answers.
                userInfo.setSex(widget);
                UserInfoDao.getInstance().saveUserInfo(userInfo);

                // Only sex is set on this DTO.
                UserUpdateDto userUpdateDto = new UserUpdateDto();
                userUpdateDto.setSex(widget);
                presenter.updateUserInfo(userUpdateDto);
            }
        });

        //设置window的显示动画
        editSexWindow.setAnimationStyle(R.style.bottom_pop_anim);

        editSexWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Opens the nickname input filled with the cached nickname. An empty entry is ignored, so the
     * nickname can never be cleared from this screen.
     */
    private void showEditNickNameWindow() {

        String nickname = UserInfoDao.getInstance().getUserInfo().getNickname();

        //设置屏幕透明度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.4f;
        getWindow().setAttributes(layoutParams);

        NicknameInputPopup editNickNameWindow = new NicknameInputPopup(this,nickname, widget -> {
            if (!TextUtils.isEmpty(widget)) {
                loadingDialog.setMessage(getString(R.string.edit_nickname));
                loadingDialog.showWaiting(true);

                // Sets the nickname on the cached object before the server answers. If the request
                // fails, onUserUpdateFailed refetches user info.
                UserInfoDao.getInstance().getUserInfo().setNickname(widget);
                UserUpdateDto userUpdateDto = new UserUpdateDto();
                userUpdateDto.setNickname(widget);
                presenter.updateUserInfo(userUpdateDto);
            }
        });

        //设置window的显示动画
        editNickNameWindow.setAnimationStyle(R.style.bottom_pop_anim);

        // ADJUST_RESIZE lets the popup resize for the soft keyboard so the input field stays in
        // view while typing.
        editNickNameWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editNickNameWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dismiss listener is attached after the popup is shown. It puts the window opacity
        // back to full when the popup closes.
        editNickNameWindow.setOnDismissListener(() -> {
            WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
            layoutParams1.alpha = 1f;
            getWindow().setAttributes(layoutParams1);
        });
    }

    /**
     * Sends the image as a multipart form, with the file under the field name file and a text part
     * naming the storage folder. On success, the data string of the response is passed to
     * updateAvatar as the new avatar URL. The request runs on the IO scheduler and its callbacks
     * on the main thread, so they may touch views.
     */
    private void uploadAvatar(File file) {

        // The part is always labelled image/jpeg, whatever the file's real format.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        RequestBody pathPart = RequestBody.create(MediaType.parse("text/plain"), "user/avatar/");

        RetrofitClient.createClient(1001)
                .getApi()
                .uploadFile(filePart, pathPart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onFailure(BaseErrorResult baseErrorResult, int errCode) {
                        // A failed upload ends here: the dialog closes and no profile update is
                        // sent, so the old avatar stays both on screen and in the cache.
                        onCommandFailed(baseErrorResult,errCode);
                        Toasts.showShortMessageToastIn(context,baseErrorResult.getMessage());
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        //上传成功
                        updateAvatar(result.getData());

                    }
                });

    }

    /**
     * Clears PictureSelector's cached image files now that the upload is done, shows the new URL
     * at once and then saves it to the server. The refetch chain after a successful update redraws
     * the remaining rows.
     */
    private void updateAvatar(String url) {

        PictureFileUtils.deleteCacheDirFile(this, PictureMimeType.ofImage());
        PictureFileUtils.deleteAllCacheDirFile(this);

        // The avatar is written into the cache before the server confirms. A failure is handled by
        // the refetch in onUserUpdateFailed.
        UserInfoDao.getInstance().getUserInfo().setAvatar(url);
        com.bumptech.glide.Glide.with(this).load(url).apply(RequestOptions.circleCropTransform()).into(ivHead);

        UserUpdateDto userUpdateDto = new UserUpdateDto();
        userUpdateDto.setAvatar(url);
        presenter.updateUserInfo(userUpdateDto);
    }

    /**
     * Opens the gallery for a single image with the camera tile hidden, followed by a free-style
     * crop and compression. circleDimmedLayer shows a round crop overlay that matches the round
     * avatar, and the result comes back to onActivityResult under CHOOSE_REQUEST.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openAlbum() {

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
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
     * Reached through PersonInfoPermission.requestCameraPermissions from takePhoto. It uses the same request code
     * and the same crop and compress settings as openAlbum.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openCamera() {

        //单独拍照
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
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
     * Requests the permissions only when some app can handle an image capture intent, and
     * otherwise the tap does nothing. The intent is used only for that check and is never started;
     * the photo itself is taken through openCamera.
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            PersonInfoPermission.requestCameraPermissions(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    /**
     * Registers with EventBus so that onBusEvent receives the WeChat authorization result.
     * onDestroy unregisters it.
     */
    @Override
    public void initData() {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

    }

    @Override
    public void initView() {
        // The presenter has to exist before loadBindInfo below. The waiting dialog opened here
        // closes in showUserInfo on success or in onBindingsFailed on failure.
        presenter = new UserPresenter(this,this);
        headBanner.setRightVisibility(false);
        // The back arrow in the banner closes the screen, and the banner's right action is hidden.
        headBanner.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };

        loadingDialog.showWaiting(true);
        presenter.loadBindInfo();

    }


    /**
     * Runs once the permissions have been refused permanently. The confirm button opens this app's
     * page in system settings so they can be granted there, and cancel only shows the denial
     * toast.
     */
    @OnNeverAskAgain(value = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraNeverAskAgain(){

        ConfirmPopup applyPermissionWindow = new ConfirmPopup(this);
        applyPermissionWindow.setTitleText(getString(R.string.apply_camera_permission));
        applyPermissionWindow.setContentText(getString(R.string.need_camera_permission_desc));
        applyPermissionWindow.setConfirmListener(v1 -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        applyPermissionWindow.setCancelListener(v1 -> Toasts.showShortMessageToastIn(context,getString(R.string.permission_denied_desc)));
        applyPermissionWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,-2,-2);

    }

    @OnPermissionDenied(value = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onCameraPermissionDenied(){
        // A plain refusal only shows a toast, so the user can tap the photo row again to be asked
        // once more.
        Toasts.showShortResourceToastIn(this,R.string.permission_denied_desc);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results go to PersonInfoPermission and are not passed to the base implementation.
        PersonInfoPermission.handlePermissionResult(this,requestCode,grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or an account edit that was left without
        // saving changes nothing.
        if (resultCode == RESULT_OK) {
            //188为选择图片的请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                // maxSelectNum is 1, so the loop normally runs once. Each entry in the list would
                // start its own upload.
                for (LocalMedia localMedia : selectList) {
                    LogUtils.d(logTag,"压缩::" + localMedia.getCompressPath());
                    LogUtils.d(logTag,"原图::" + localMedia.getPath());
                    LogUtils.d(logTag,"裁剪::" + localMedia.getCutPath());
                    LogUtils.d(logTag,"是否开启原图::" + localMedia.isOriginal());
                    LogUtils.d(logTag,"原图路径::" + localMedia.getOriginalPath());
                    LogUtils.d(logTag,"Android Q 特有Path::" + localMedia.getAndroidQToPath());

                    loadingDialog.showWaiting(true);

                    // Uploads the compressed copy, not the original or the cropped file.
                    File file = new File(localMedia.getCompressPath());
                    uploadAvatar(file);
                }
            }
            //9006为绑定账号页面的请求码
            if (requestCode == ExtraKeys.requestCodeAccountEdit){

                // The email, phone and account setting screens all return under this code.
                // Reloading the bindings also redraws every row from the cache.
                presenter.loadBindInfo();

            }
        }

    }

    @Override
    public void onUserUpdateFailed(BaseErrorResult baseErrorResult, int errCode) {
        // After a failed edit, the dialog closes and the server message is shown. The refetch then
        // leads through onUserInfoLoaded to a fresh loadBindInfo and a redraw.
        super.onUserUpdateFailed(baseErrorResult, errCode);
        loadingDialog.dismiss();
        Toasts.showShortMessageToastIn(this,baseErrorResult.getMessage());
        presenter.fetchUserInfo(3);
    }

    /**
     * Part of the edit chain: update success, then fetchUserInfo, then this, then loadBindInfo, and
     * finally showUserInfo. The base version (login routing, initUserData) is not run here.
     */
    @Override
    public void onUserInfoLoaded(int from, UserInfo data) {

        // from and data are not used here. The redraw reads UserInfoDao once the bindings come
        // back.
        presenter.loadBindInfo();
        loadingDialog.dismiss();
    }

    @Override
    public void onWeChatBound() {
        super.onWeChatBound();
        // A successful bind reloads the bindings so the WeChat row switches to bound and its taps
        // stop starting authorization.
        presenter.loadBindInfo();

    }

    @Override
    public void onBindingsLoaded(List<BindInfoEntity> data) {
        super.onBindingsLoaded(data);
        // The new list replaces the old one as a whole. The redraw uses it only for the WeChat row
        // and takes every other row from the cache.
        bindInfoList = data;
        showUserInfo();
    }


    @Override
    public void onBindingsFailed(BaseErrorResult baseErrorResult, int errCode) {
        super.onBindingsFailed(baseErrorResult, errCode);
        // On failure the rows keep their previous values, and only the dialog closes.
        loadingDialog.dismiss();
    }

    /**
     * Single handler for all seven rows. FastClickFilter drops a tap that follows the previous one
     * too closely, on top of the debouncing listener the binding class attaches.
     */
    @OnClick({R.id.rl_head, R.id.rl_nick_name, R.id.rl_sex, R.id.rl_wechat, R.id.rl_email, R.id.rl_phone, R.id.rl_account_setting})
    public void onViewClicked(View view) {
        if (FastClickFilter.isFastClick()) {
            return;
        }

        Bundle bundle;

        switch (view.getId()) {
            case R.id.rl_head:
                showSelectPhotoWindow();
                break;
            case R.id.rl_nick_name:
                showEditNickNameWindow();

                break;
            case R.id.rl_sex:
                showEditSexWindow();
                break;
            case R.id.rl_wechat:

                // Only an unbound account starts authorization. onStart and onComplete are empty,
                // so after a successful authorization the dialog stays up until onBusEvent or a
                // presenter callback closes it.
                if (!isWechatBound){
                    loadingDialog.setMessage(getString(R.string.wechat_binding));
                    loadingDialog.showWaiting(true);
                    UMShareAPI mShareAPI = UMShareAPI.get(context);
                    if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {

                        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                Toasts.showShortResourceToastIn(context,R.string.authorization_error);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                Toasts.showShortResourceToastIn(context,R.string.cancel_authorization);
                                loadingDialog.dismiss();
                            }
                        });

                    } else {
                        // Without WeChat installed, the dialog closes at once and a toast explains
                        // why.
                        Toasts.showShortResourceToastIn(context, R.string.wechat_not_detected);
                        loadingDialog.dismiss();
                    }
                }
                break;

            case R.id.rl_email:
                // The current email, empty if none is bound, goes to the binding screen. Its
                // result returns under requestCodeAccountEdit and triggers loadBindInfo.
                bundle = new Bundle();
                bundle.putString("bind_contact", boundEmail);
                navigateForResultWithBundle("/app/BindEmailActivity",ExtraKeys.requestCodeAccountEdit,bundle);
                break;
            case R.id.rl_phone:
                bundle = new Bundle();
                // Same flow as the email row, but with the bound phone number.
                bundle.putString("bind_contact", boundPhone);
                navigateForResultWithBundle("/app/BindPhoneActivity",ExtraKeys.requestCodeAccountEdit,bundle);
                break;
            case R.id.rl_account_setting:
                // Opens the account setting screen only while no username is set. Once one exists,
                // the row does nothing, matching the hidden arrow.
                if (TextUtils.isEmpty(UserInfoDao.getInstance().getUserInfo().getUsername())){
                    navigateForResult("/app/AccountSettingActivity",ExtraKeys.requestCodeAccountEdit);
                }
                break;

                default:
                    break;
        }
    }


    @Override
    public void onUserInfoFailed(BaseErrorResult baseErrorResult, int errCode) {
        super.onUserInfoFailed(baseErrorResult, errCode);
        onCommandFailed(baseErrorResult,errCode);
        Toasts.showShortMessageToastIn(context,baseErrorResult.getMessage());
        // The dialog closes but the rows are not redrawn, so they keep the values from the last
        // successful load.
        loadingDialog.dismiss();
    }

    @Override
    public void onWeChatBindFailed(BaseErrorResult baseErrorResult, int errCode) {
        super.onWeChatBindFailed(baseErrorResult, errCode);
        onCommandFailed(baseErrorResult,errCode);
        Toasts.showShortMessageToastIn(context,baseErrorResult.getMessage());
        // Reloads the bindings after a failed bind so the WeChat row shows the server's state.
        presenter.loadBindInfo();
        loadingDialog.dismiss();
    }

    @Override
    public void onCacheCleared() {
        super.onCacheCleared();
        // Reloads the bindings, which redraws all rows from the cache.
        presenter.loadBindInfo();
    }

    @Override
    public void onUserUpdated() {
        super.onUserUpdated();
        // Every successful edit, the avatar update included, reaches this point and restarts the
        // refresh by fetching user info.
        presenter.fetchUserInfo(3);
    }

    @Override
    public void onHeightFailed(BaseErrorResult baseErrorResult, int errCode) {
        super.onHeightFailed(baseErrorResult, errCode);
        onCommandFailed(baseErrorResult,errCode);
        // Shows the server message, but unlike the other failure handlers it leaves the loading
        // dialog as it is.
        Toasts.showShortMessageToastIn(context,baseErrorResult.getMessage());
    }



    /**
     * POSTING delivers the event on the thread that posted it. The toast and dialog calls below
     * need that thread to be the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEvent(EventMessage<Boolean> eventMessage) {
        String eventType = eventMessage.getType();
        if ("wx_login_result".equals(eventType)) {
            // A true result starts server-side binding; onWeChatBound or onWeChatBindFailed
            // then refreshes the screen.
            if (eventMessage.getMsg()) {
                presenter.bindWeChat();

            } else {
                // A refused authorization removes wx_token from MMKV's default instance so no
                // stale token stays stored, then ends the waiting state.
                MMKV.defaultMMKV().remove("wx_token");
                Toasts.showShortMessageToastIn(context,getString(R.string.wechat_auth_failed));
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, pairing with the registration in initData, so events no
        // longer reach a destroyed screen.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
