/*
 * Sends the device, message, binding and sharing requests of the feeder screens and passes each
 * outcome to one FeederCallback. Every public method has the same shape: call one deviceApi
 * endpoint, run it on the RxJava io scheduler, switch to the Android main thread, and subscribe a
 * BaseObserver whose onFailure and onSuccess forward to matching deviceView methods. Nothing is
 * kept between calls beyond the two fields, so methods can be called in any order and several
 * requests may be in flight at once. Their callbacks then arrive in whatever order the responses
 * finish.
 */
package app.feeder.presenter;

import app.util.log.LogUtils;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindFeederRequest;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceShareInsertDto;
import com.alvatec.platform.entity.DeviceSharesEntity;
import com.alvatec.platform.entity.ModelEntity;
import com.alvatec.platform.entity.RelieveDeviceShareDto;
import com.alvatec.platform.entity.ShareInfo;

import app.base.ModelHolder;
import app.callback.FeederCallback;
import app.network.ApiService;
import app.network.BaseObserver;
import app.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class DevicePresenter extends ModelHolder {

    /**
     * Receives every result and error on the main thread, because each chain observes on
     * AndroidSchedulers.mainThread, so implementations may update views directly. It is set once
     * in the constructor and used without a null check.
     */
    public FeederCallback deviceView;
    /**
     * Endpoint interface used by every request in this class, built once in the constructor from
     * the client that RetrofitClient.createClient returns for 1005.
     */
    public ApiService deviceApi;

    /**
     * The API client is built eagerly, so creating the presenter already goes through
     * RetrofitClient even if no request is ever made.
     */
    public DevicePresenter(FeederCallback deviceView) {
        this.deviceView = deviceView;
        this.deviceApi = RetrofitClient.createClient(1005).getApi();
    }


    /**
     * Fetches one device by id. On success the payload of the BaseResult, not the wrapper, goes to
     * onDeviceLoaded. Any failure goes to onDeviceLoadFailed with the error result and status code
     * that BaseObserver supplies.
     */
    public void loadDevice(String id){
        // subscribeOn moves the network call off the caller's thread, and observeOn brings both
        // callbacks back to the main thread. Every method below repeats this pattern.
        deviceApi.getUserDevice(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeviceEntity>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onDeviceLoadFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<DeviceEntity> baseResultDate) {
                        deviceView.onDeviceLoaded(baseResultDate.getData());
                    }
                });
    }

    /**
     * Requests listUserDevices, which takes no arguments, and forwards the returned list to
     * onDevicesLoaded as received, without sorting or filtering.
     */
    public void loadDevices(){
        deviceApi.listUserDevices()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DeviceEntity>>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onDevicesLoadFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<List<DeviceEntity>> baseResultDate) {
                        deviceView.onDevicesLoaded(baseResultDate.getData());
                    }
                });
    }

    /**
     * Requests the given page of device messages with the page size fixed at 10. The page number
     * goes to the server unchecked, so rejecting zero or negative values is left to the server.
     * The whole CommonGetDataResult wrapper reaches onMessagesLoaded, and the view reads the items
     * from it.
     */
    public void loadMessages(int page){
        deviceApi.listDeviceMessages(page,10)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonGetDataResult<DeviceMessage>>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        // A failure while listing messages is reported through onDeviceMessagesFailed.
                        // Views must handle it there.
                        deviceView.onDeviceMessagesFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<CommonGetDataResult<DeviceMessage>> baseResultDate) {
                        deviceView.onMessagesLoaded(baseResultDate.getData());
                    }
                });
    }

    /**
     * Asks the server for the unread message count. Nothing is counted locally.
     */
    public void loadUnreadDeviceMessageCount(){
        deviceApi.getUnreadDeviceMessageCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onUnreadDeviceMessageCountFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Integer> baseResultDate) {
                        // The unread count goes to onUnreadDeviceMessageCount exactly as the server returned
                        // it.
                        deviceView.onUnreadDeviceMessageCount(baseResultDate.getData());
                    }
                });
    }

    /**
     * Marks every device message read in one request. The view hears nothing on success, so a view
     * that shows unread counts must refresh them itself, for example by calling
     * loadUnreadDeviceMessageCount.
     */
    public void markAllDeviceMessagesRead(){
        deviceApi.markAllDeviceMessagesRead()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onMarkAllDeviceMessagesReadFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        // On success this only logs, and deviceView is not called. Only a failure
                        // reaches the view, through onMarkAllDeviceMessagesReadFailed.
                        LogUtils.d("一键清除设备消息成功");
                    }
                });
    }

    public void markDeviceMessageRead(String id){
        // This sends markDeviceMessageRead for the given id. On success the same id comes back
        // through onDeviceMessageRead, so the view learns which entry changed.
        deviceApi.markDeviceMessageRead(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        // A failed read mark is reported through onFeedbackFailed. The view gets
                        // no id here and cannot tell which message stayed unread.
                        deviceView.onFeedbackFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        // id is the method parameter captured by the callback, not a value read
                        // from the response.
                        deviceView.onDeviceMessageRead(id);
                    }
                });
    }

    public void unbindDevice(String id){
        // This sends unbindDevice for the id. onDeviceUnbound receives the server's boolean together
        // with the id.
        deviceApi.unbindDevice(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onDeviceUnbindFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        // The boolean is forwarded as is, so a false result still reaches
                        // onDeviceUnbound and does not take the failure path.
                        deviceView.onDeviceUnbound(baseResultDate.getData(), id);
                    }
                });
    }

    /**
     * Loads the list of device models and forwards it unchanged to onModelsLoaded.
     */
    public void loadModels(){
        deviceApi.listDeviceModels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ModelEntity>>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onModelsLoadFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<List<ModelEntity>> baseResultDate) {
                        deviceView.onModelsLoaded(baseResultDate.getData());
                    }
                });
    }

    /**
     * Binds a device under a single model by wrapping type in a one-element list. For example,
     * bindFeeder("A1", 3) sends a BindFeederRequest with id "A1" and models [3]. This method
     * cannot send several models in one request.
     */
    public void bindFeeder(String id,int type){
        ArrayList<Integer> models=new ArrayList<>();
        models.add(type);
        BindFeederRequest b=new BindFeederRequest(id,models);
        deviceApi.bindDevice(b)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onDeviceBindFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<String> baseResultDate) {
                        // The string returned by the bind request goes to onDeviceBound unchanged.
                        deviceView.onDeviceBound(baseResultDate.getData());
                    }
                });
    }

    /**
     * Creates a share from a DTO the caller builds. The string returned on success is handed to
     * onShareCodeReceived.
     */
    public void shareDevice(DeviceShareInsertDto dto){
        deviceApi.createDeviceShare(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onShareCreateFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<String> baseResultDate) {
                        deviceView.onShareCodeReceived(baseResultDate.getData());
                    }
                });
    }

    /**
     * Removes the share that the DTO describes. The server's boolean goes to onShareUserRemoved,
     * so a false answer is still delivered as a success.
     */
    public void relieveShare(RelieveDeviceShareDto dto){
        deviceApi.relieveDeviceShare(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onRemoveShareUserFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        deviceView.onShareUserRemoved(baseResultDate.getData());
                    }
                });
    }

    public void leaveShare(String id){
        // This sends cancelDeviceShare. The returned boolean is dropped, and onShareLeft runs on
        // any success.
        deviceApi.cancelDeviceShare(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onLeaveShareFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        deviceView.onShareLeft();
                    }
                });
    }

    /**
     * Accepts the share with this id. As in leaveShare, the returned boolean is ignored, and
     * onShareReceived takes no arguments.
     */
    public void receiveShare(String id){
        deviceApi.receiveDeviceShare(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onReceiveShareFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        deviceView.onShareReceived();
                    }
                });
    }

    /**
     * Loads the share details for one id and forwards the ShareInfo payload to onShareInfoLoaded.
     */
    public void loadShareInfo(String id){
        deviceApi.getDeviceShare(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShareInfo>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onShareInfoFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<ShareInfo> baseResultDate) {
                        deviceView.onShareInfoLoaded(baseResultDate.getData());
                    }
                });
    }

    /**
     * Lists the users a device is shared with. The resulting list goes to onSharesLoaded, and a
     * failure goes to onShareUsersFailed.
     */
    public void loadShares(String id){
        deviceApi.listDeviceShareUsers(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<DeviceSharesEntity>>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        deviceView.onShareUsersFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<List<DeviceSharesEntity>> baseResultDate) {
                        deviceView.onSharesLoaded(baseResultDate.getData());
                    }
                });
    }

}
