/*
 * Sends feed-plan changes (creating, updating and deleting items, the plan's on/off status, and
 * its repeat days) and reports each result to a FeedPlanCallback. Every method runs its request on
 * the RxJava io scheduler, delivers the outcome on the Android main thread, and forwards the
 * server's boolean to the view. The endpoint interface is the dataModel field from ModelHolder,
 * which the constructor fills only when it is still null.
 */
package app.feeder.presenter;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.FeedPlanItemDeleteDto;
import com.alvatec.platform.entity.FeedPlanItemInsertDto;
import com.alvatec.platform.entity.FeedPlanItemUpdateDto;
import com.alvatec.platform.entity.FeedPlanUpdateRepeatDto;
import com.alvatec.platform.entity.FeedPlanUpdateStatusDto;

import app.base.ModelHolder;
import app.callback.FeedPlanCallback;
import app.network.BaseObserver;
import app.network.RetrofitClient;

public class FeedPlanPresenter extends ModelHolder {
    /**
     * Receives all results on the main thread. It is set once in the constructor and never
     * null-checked.
     */
    public FeedPlanCallback feedPlanView;

    /**
     * An existing dataModel is kept and reused. A new client from createClient(1004) is created
     * only when the field is null.
     */
    public FeedPlanPresenter(FeedPlanCallback view) {
       this.feedPlanView=view;
       if(dataModel ==null) dataModel = RetrofitClient.createClient(1004).getApi();
    }

    /**
     * Saves changes to one plan item. The DTO is sent exactly as the caller built it.
     */
    public void updateFeedPlanItem(FeedPlanItemUpdateDto dto){
        dataModel.updateFeedPlanItem(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onPlanItemSaveFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        // A false result is still delivered here as a success. Only failures that
                        // BaseObserver reports reach onPlanItemSaveFailed.
                        feedPlanView.onPlanItemSaved(baseResultDate.getData());
                    }
                });
    }

    /**
     * The switch maps to the status value inverted: isOn true sends executedStatus 0, and isOn
     * false sends 1. For example, setFeedPlanStatus("d1", false) sends deviceId "d1" with status
     * 1. The status is set for a device id, not for a single plan item.
     */
    public void setFeedPlanStatus(String id,boolean isOn){
        FeedPlanUpdateStatusDto dto =new FeedPlanUpdateStatusDto();
        dto.setDeviceId(id);
        dto.setExecutedStatus(!isOn?1:0);
        dataModel.updateFeedPlanStatus(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onPlanStatusFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        // onPlanStatusChanged receives the server's boolean whichever direction was
                        // requested.
                        feedPlanView.onPlanStatusChanged(baseResultDate.getData());
                    }
                });
    }

    public void addFeedPlanItem(FeedPlanItemInsertDto dto){
        // Adding an item reports through the same onPlanItemSaveFailed and onPlanItemSaved pair
        // as updating one, so the view cannot tell the two apart.
        dataModel.createFeedPlanItem(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onPlanItemSaveFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        feedPlanView.onPlanItemSaved(baseResultDate.getData());
                    }
                });
    }

    /**
     * Wraps the device id and the repeatWeek string into one DTO. The string is passed through
     * without any check of its format.
     */
    public void updateFeedPlanRepeat(String id,String repeatWeek){
        FeedPlanUpdateRepeatDto dto = new FeedPlanUpdateRepeatDto(id,repeatWeek);
        dataModel.updateFeedPlanRepeat(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onPlanRepeatFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        feedPlanView.onPlanRepeatSaved(baseResultDate.getData());
                    }
                });
    }

    public void deleteFeedPlanItem(FeedPlanItemDeleteDto dto){
        dataModel.deleteFeedPlanItem(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        // A failed delete is reported through onPlanItemDeleteFailed, and success goes to
                        // onPlanItemDeleted.
                        feedPlanView.onPlanItemDeleteFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        // The boolean is forwarded as is, so a false answer reaches
                        // onPlanItemDeleted and not the failure callback.
                        feedPlanView.onPlanItemDeleted(baseResultDate.getData());
                    }
                });
    }

}
