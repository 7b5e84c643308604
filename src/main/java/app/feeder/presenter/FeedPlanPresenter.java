package app.feeder.presenter;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.FeedPlanItemDeleteDto;
import com.alvatec.platform.entity.FeedPlanItemInsertDto;
import com.alvatec.platform.entity.FeedPlanItemUpdateDto;
import com.alvatec.platform.entity.FeedPlanUpdateRepeatDto;
import com.alvatec.platform.entity.FeedPlanUpdateStatusDto;

import app.base.ModelHolder;
import app.callback.SwitchCallback;
import app.network.BaseObserver;
import app.network.RetrofitClient;

/**
 * Each method sends one feed plan request and reports the outcome to feedPlanView. The callback
 * pair depends on the request, not on the data.
 */
public class FeedPlanPresenter extends ModelHolder {
    public SwitchCallback feedPlanView;

    public FeedPlanPresenter(SwitchCallback view) {
       this.feedPlanView=view;
       // dataModel comes from ModelHolder and is created only when still null, so an existing
       // instance is reused. The 1004 is handed to createClient unchanged.
       if(dataModel ==null) dataModel = RetrofitClient.createClient(1004).getApi();
    }

    public void updateFeedPlanItem(FeedPlanItemUpdateDto dto){
        dataModel.updateFeedPlanItem(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onDisableFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        feedPlanView.onAvailabilityChanged(baseResultDate.getData());
                    }
                });
    }

    public void setFeedPlanStatus(String id,boolean isOn){
        FeedPlanUpdateStatusDto dto =new FeedPlanUpdateStatusDto();
        dto.setDeviceId(id);
        // The status is inverted: isOn true sends 0, and isOn false sends 1. Passing the switch's
        // new state as isOn relies on this mapping.
        dto.setExecutedStatus(!isOn?1:0);
        dataModel.updateFeedPlanStatus(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onToggleFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        // onSwitchOff receives the server's boolean whichever direction was
                        // requested.
                        feedPlanView.onSwitchOff(baseResultDate.getData());
                    }
                });
    }

    public void addFeedPlanItem(FeedPlanItemInsertDto dto){
        // Adding an item reports through the same onDisableFailed and onAvailabilityChanged pair
        // as updating one, so the view cannot tell the two apart.
        dataModel.createFeedPlanItem(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onDisableFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        feedPlanView.onAvailabilityChanged(baseResultDate.getData());
                    }
                });
    }

    public void updateFeedPlanRepeat(String id,String repeatWeek){
        // repeatWeek is passed through unchanged, and its format is whatever the server accepts.
        FeedPlanUpdateRepeatDto dto = new FeedPlanUpdateRepeatDto(id,repeatWeek);
        dataModel.updateFeedPlanRepeat(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int statusCode) {
                        feedPlanView.onAuthFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        feedPlanView.onSwitchOn(baseResultDate.getData());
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
                        // A failed delete is reported through onEnableFailed, and success goes to
                        // onEnabledChanged.
                        feedPlanView.onEnableFailed(errorResult, statusCode);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResultDate) {
                        feedPlanView.onEnabledChanged(baseResultDate.getData());
                    }
                });
    }

}
