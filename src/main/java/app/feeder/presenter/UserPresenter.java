/*
 * Drives the account screens by turning each user action into one request on the shared dataModel
 * API client and reporting the result to the UserCallback view. Every request method has the same
 * shape: build the call, run it on the RxJava io scheduler, switch to the Android main thread,
 * then route a BaseObserver's onSuccess or onFailure to a matching view callback, a toast or a log
 * line. All requests share the view, the context and the dataModel set up in the constructor, and
 * results reach the view through getView. Two methods chain further requests: loginWithWeChat
 * starts refreshToken, and its success starts fetchUserInfo, which caches the user through
 * UserInfoDao before notifying the view.
 */
package app.feeder.presenter;

import app.util.log.LogUtils;
import android.content.Context;

import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.database.UserInfoDao;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindInfoEntity;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.ContactDto;
import com.alvatec.platform.entity.FeedBackInfoEntity;
import com.alvatec.platform.entity.FeedbackInsertDto;
import com.alvatec.platform.entity.LoginResult;
import com.alvatec.platform.entity.SystemMessage;
import com.alvatec.platform.entity.UserInfo;
import com.alvatec.platform.entity.UserUpdateDto;
import com.alvatec.platform.entity.WeChatLoginDto;

import app.base.ModelHolder;
import app.callback.UserCallback;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.util.Toasts;

import java.util.List;

/**
 * The dataModel and context used below are not declared here, so they come from ModelHolder; the
 * constructor fills them before any request method can run.
 */
public class UserPresenter extends ModelHolder {
    /**
     * Used as the log tag for the success log in refreshToken; markAllSystemMessagesRead logs
     * without it.
     */
    public static final String TAG = "UserPresenter";
    /**
     * Set once by the constructor. getView reads this field each time a response arrives, so
     * results go to whatever view the field holds at that moment.
     */
    public UserCallback view;

    /**
     * Stores the view and context, then builds the API client through RetrofitClient with the
     * fixed argument 1002; every request method below goes through this one client.
     */
    public UserPresenter(UserCallback view, Context context) {
        this.view = view;
        this.context = context;
        dataModel = RetrofitClient.createClient(1002).getApi();
    }

    /**
     * 微信登录/绑定
     */
    public void bindWeChat() {
        // Sends a newly built WeChatLoginDto with no fields set here, which is why the method
        // takes no arguments; loginWithWeChat builds its request the same way.
        dataModel.bindWeChat(new WeChatLoginDto())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // The Boolean payload is not read; reaching onSuccess alone is treated as
                        // a completed binding.
                        getView(UserPresenter.this).onWeChatBound();
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onWeChatBindFailed(errorResult, dataNull);
                    }

                });
    }

    /**
     * 提交反馈
     */
    public void submitFeedback(FeedbackInsertDto requestDto) {
        // The request DTO is forwarded unchanged; on success the view gets the String payload from
        // the response, not the DTO that was sent.
        dataModel.submitFeedback(requestDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        getView(UserPresenter.this).onFeedbackCreated(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onFeedbackFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 获取第三方登录绑定信息
     */
    public void loadBindInfo() {
        // Takes no arguments; whatever getData returns, including an empty list, is passed to the
        // view without checks.
        dataModel.listThirdPlatformBindings()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<BindInfoEntity>>() {
                    @Override
                    public void onSuccess(BaseResult<List<BindInfoEntity>> result) {
                        getView(UserPresenter.this).onBindingsLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onBindingsFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 获取反馈信息
     */
    public void loadFeedbackInfo(String Id) {
        // The id string goes straight into the request with no check for null or blank.
        dataModel.getFeedback(Id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeedBackInfoEntity>() {
                    @Override
                    public void onSuccess(BaseResult<FeedBackInfoEntity> result) {
                        getView(UserPresenter.this).onFeedbackLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onFeedbackLoadFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 获取系统通知数量
     */
    public void loadUnreadSystemMessageCount() {
        dataModel.getUnreadSystemMessageCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseResult<Integer> result) {
                        // intValue() unboxes the Integer, so this path expects the response data
                        // to hold a number; the view receives a primitive int.
                        getView(UserPresenter.this).onUnreadSystemMessageCount(result.getData().intValue());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onUnreadSystemMessageCountFailed(errorResult, dataNull);
                    }

                });
    }

    /**
     * 获取系统消息
     */
    public void loadSystemMessages(int Page) {
        // The page size is fixed at 10 and only the page number comes from the caller, who keeps
        // the page counter; the paged CommonGetDataResult is handed to the view whole.
        dataModel.listSystemMessages(Page, 10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonGetDataResult<SystemMessage>>() {
                    @Override
                    public void onSuccess(BaseResult<CommonGetDataResult<SystemMessage>> result) {
                        getView(UserPresenter.this).onSystemMessagesLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onSystemMessagesFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void fetchUserInfo(int code) {
        // The code argument is not sent to the server; the closure carries it and hands it back in
        // onUserInfoLoaded so the view can tell which flow asked for the user. refreshToken
        // forwards its own code here, so the WeChat login chain arrives with code 1.
        dataModel.getUserInfo().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onSuccess(BaseResult<UserInfo> result) {
                        // The DAO save is called before the view callback, so any synchronous save
                        // has finished by the time onUserInfoLoaded runs and reads of the cached
                        // user there see the new data.
                        UserInfoDao.getInstance().saveUserInfo(result.getData());
                        getView(UserPresenter.this).onUserInfoLoaded(code, result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onUserInfoFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 根据用户id获取用户信息
     */
    public void fetchUserInfoById(int id) {
        // Unlike fetchUserInfo, this does not save the result through UserInfoDao, but it shares
        // the onUserInfoLoaded and onUserInfoFailed callbacks with it.
        dataModel.getUserById(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserInfo>() {
            @Override
            public void onSuccess(BaseResult<UserInfo> result) {
                // Passes the fixed code 3, which lets the view tell this lookup apart from
                // fetchUserInfo results, provided callers of fetchUserInfo use other codes.
                getView(UserPresenter.this).onUserInfoLoaded(3, result.getData());
            }

            @Override
            public void onFailure(BaseErrorResult errorResult, int dataNull) {
                getView(UserPresenter.this).onUserInfoFailed(errorResult, dataNull);
            }
        });
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Asks the server to clear the token through cleanToken; the view learns only whether this
        // succeeded or failed.
        dataModel.cleanToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        getView(UserPresenter.this).onLogoutSucceeded();
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        // onLogoutFailed takes no arguments, so the error result and code are
                        // dropped here.
                        getView(UserPresenter.this).onLogoutFailed();
                    }
                });
    }

    /**
     * 密码登录
     */
    public void loginWithUsernamePassword(ContactDto contactDto) {
        // Password login and phone-code login share onLoginSucceeded and onLoginFailed, so the
        // view handles both the same way; only the endpoint differs.
        dataModel.loginWithPasswordSecondary(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResult>() {
                    @Override
                    public void onSuccess(BaseResult<LoginResult> result) {
                        getView(UserPresenter.this).onLoginSucceeded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onLoginFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 验证码登录
     */
    public void loginWithPhoneCode(ContactDto contactDto) {
        // Unlike loginWithWeChat, neither this nor password login starts refreshToken or
        // fetchUserInfo afterwards; the LoginResult goes to the view as is.
        dataModel.loginWithPhoneCode(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResult>() {
                    @Override
                    public void onSuccess(BaseResult<LoginResult> result) {
                        getView(UserPresenter.this).onLoginSucceeded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onLoginFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * Marks every system message read with no view callback on either path. Success only writes a
     * debug log, and failure shows the server's message as a short toast in the stored context.
     */
    public void markAllSystemMessagesRead() {
        dataModel.markAllSystemMessagesRead()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        LogUtils.d("一键清除系统消息成功");
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int errorCode) {
                        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
                    }
                });
    }

    /**
     * 标记消息已读
     */
    public void markSystemMessageRead(int messageId) {
        // The closure captures the message id and passes it back in onStatusChanged, so the view
        // knows which entry changed without keeping state of its own.
        dataModel.markSystemMessageRead(messageId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        getView(UserPresenter.this).onStatusChanged(messageId);
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        // Failure is reported through onFeedbackFailed, the same callback
                        // submitFeedback uses.
                        getView(UserPresenter.this).onFeedbackFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 刷新鉴权
     */
    public void refreshToken(int code) {
        // This is the middle step of the WeChat login chain and can also be called on its own;
        // code is not sent and only travels on to fetchUserInfo.
        dataModel.refreshToken()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        LogUtils.d(TAG, "刷新Token成功");
                        // User info is requested only after the refresh reports success. If the
                        // refresh fails, no user fetch happens and the view gets
                        // onTokenRefreshFailed instead.
                        fetchUserInfo(code);
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onTokenRefreshFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 重置密码
     */
    public void resetPassword(ContactDto contactDto) {
        // Only success or failure reaches the view; the Boolean payload is ignored.
        dataModel.resetPassword(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        getView(UserPresenter.this).onPasswordReset();
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onPasswordResetFailed(errorResult, dataNull);
                    }

                });
    }

    /**
     * 获取重置密码验证码
     */
    public void sendForgetPasswordCode(ContactDto contactDto) {
        // Success only shows a toast and never calls the view. sendForgetPasswordCode, sendLoginCode and
        // sendRegisterCode all report failure through onCodeSendFailed, so the view cannot tell which of
        // them failed.
        dataModel.sendForgetPasswordCode(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // The string is resolved from the application context, while the toast is
                        // shown in the presenter's stored context.
                        Toasts.showShortMessageToastIn(context, MyApplication.getAppContext().getString(R.string.send_code_successful));
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onCodeSendFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 获取登录验证码
     */
    public void sendLoginCode(ContactDto contactDto) {
        dataModel.sendLoginCode(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // Passes the string resource id directly instead of resolving it first, as
                        // the other two code senders do; the text shown comes from the same
                        // resource.
                        Toasts.showShortResourceToastIn(context, R.string.send_code_successful);
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onCodeSendFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 获取注册验证码
     */
    public void sendRegisterCode(ContactDto contactDto) {
        // Failure goes to the same onCodeSendFailed as the other code senders, and success shows
        // the same toast.
        dataModel.sendRegisterCode(contactDto).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        Toasts.showShortMessageToastIn(context, MyApplication.getAppContext().getString(R.string.send_code_successful));
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onCodeSendFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 设置用户名和密码
     */
    public void setUsernameAndPassword(ContactDto contactDto) {
        // One updateUsername request carries the whole ContactDto; success and failure go to
        // onAccountSet and onAccountSetFailed.
        dataModel.updateUsername(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        getView(UserPresenter.this).onAccountSet();
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onAccountSetFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(UserUpdateDto requestDto) {
        // Reports only success or failure. The updated fields are neither fetched back nor saved
        // through UserInfoDao, so the cached user stays as it was until fetchUserInfo runs again.
        dataModel.updateUser(requestDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        getView(UserPresenter.this).onUserUpdated();
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onUserUpdateFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * 注册
     */
    public void signUp(ContactDto contactDto) {
        // Registration returns a LoginResult like the login methods but goes to its own onSignedUp
        // callback; no token refresh or user fetch follows.
        dataModel.registerApp(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResult>() {
                    @Override
                    public void onSuccess(BaseResult<LoginResult> result) {
                        getView(UserPresenter.this).onSignedUp(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onSignUpFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * Sends unbindThirdPlatform with the fixed argument 3 and nothing from the caller; success is
     * reported as onSyncStarted and failure as onTimeoutFailed.
     */
    public void checkAccountStatus() {
        dataModel.unbindThirdPlatform(3)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        getView(UserPresenter.this).onSyncStarted();
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onTimeoutFailed(errorResult, dataNull);
                    }
                });
    }


    /**
     * This shares the updateUser endpoint with updateUserInfo but reports to onCacheCleared
     * and onHeightFailed.
     */
    public void saveUserSettings(UserUpdateDto requestDto) {
        // Like updateUserInfo, this does not write anything through UserInfoDao.
        dataModel.updateUser(requestDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        getView(UserPresenter.this).onCacheCleared();
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onHeightFailed(errorResult, dataNull);
                    }
                });
    }

    /**
     * Starts a three-step chain: this login, then refreshToken(1), then fetchUserInfo(1), which
     * saves the user and calls onUserInfoLoaded with code 1.
     */
    public void loginWithWeChat() {
        dataModel.loginWithWeChat(new WeChatLoginDto())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResult>() {

                    @Override
                    public void onSuccess(BaseResult<LoginResult> result) {
                        // The view hears about the login before the token refresh starts, so the
                        // full path gives two notifications: onWeChatLoggedIn now, and later
                        // either onUserInfoLoaded(1, user) or onTokenRefreshFailed.
                        getView(UserPresenter.this).onWeChatLoggedIn(result.getData());
                        // 刷新Token
                        refreshToken(1);
                    }

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int dataNull) {
                        getView(UserPresenter.this).onWeChatLoginFailed(errorResult, dataNull);
                    }

                });
    }

    /**
     * V层回调
     */
    public static UserCallback getView(UserPresenter presenter) {
        // Reads the view field at call time. Every observer above goes through here, so all of
        // them deliver to the view the presenter holds when the response arrives.
        return presenter.view;
    }
}
