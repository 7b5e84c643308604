/*
 * Sends pet, pet category, food and weight range requests and delivers each result to a
 * PetCallback. Each method builds one call on the inherited dataModel, runs it on the RxJava IO
 * scheduler, delivers on the Android main thread and routes the outcome to one success method and
 * one failure method of view. The three list loaders unwrap a CommonGetDataResult and pass only
 * its records. The other methods pass BaseResult.getData() directly, except addPet, which passes
 * nothing. In this class dataModel is assigned only in the constructor, and only while it is still
 * null.
 */
package app.feeder.presenter;

import com.alvatec.platform.entity.AddPetRequestEntity;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetFoodEntity;
import com.alvatec.platform.entity.PetTypeEntity;
import com.alvatec.platform.entity.PetUpdateDto;
import com.alvatec.platform.entity.PetWeightRanges;

import app.base.ModelHolder;
import app.callback.PetCallback;
import app.network.RetrofitClient;
import app.network.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PetPresenter extends ModelHolder {

    /**
     * Set once by the constructor and read inside each observer on the main thread when a response
     * arrives.
     */
    public PetCallback view;

    /**
     * dataModel comes from ModelHolder. The null check keeps any value already set there and
     * otherwise builds a client with argument 1003. Which API every request here uses therefore
     * depends on whether ModelHolder filled dataModel before this constructor body runs.
     */
    public PetPresenter(PetCallback view){
        this.view = view;
        if (dataModel == null) {
            dataModel = RetrofitClient.createClient(1003).getApi();
        }
    }

    /**
     * petLevel is passed to listPetCategories unchanged. This class does not check its range.
     */
    public void loadPetTypes(int petLevel){
        dataModel.listPetCategories(petLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonGetDataResult<PetTypeEntity>>() {

                    @Override
                    public void onSuccess(BaseResult<CommonGetDataResult<PetTypeEntity>> result) {
                        // getRecords() is called directly on getData(), so the payload must not be
                        // null here. An empty records list still reaches onTypesLoaded.
                        view.onTypesLoaded(result.getData().getRecords());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onPetTypesFailed(error,errorType);
                    }
                });
    }

    /**
     * page and pageSize go straight to listFoodProducts, and the paging base and limits are the
     * server's. Each call delivers one page's records, not a running total.
     */
    public void loadPetFoods(int page,int pageSize){
        dataModel.listFoodProducts(page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonGetDataResult<PetFoodEntity>>() {

                    @Override
                    public void onSuccess(BaseResult<CommonGetDataResult<PetFoodEntity>> result) {
                        view.onFoodsLoaded(result.getData().getRecords());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onFoodsLoadFailed(error,errorType);
                    }
                });
    }

    /**
     * foodProductId selects which product's brands listFoodBrands returns. As with the other list
     * loaders, only the records reach view.
     */
    public void loadFoodBrands(int foodProductId){
        dataModel.listFoodBrands(foodProductId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonGetDataResult<FoodBrandEntity>>() {

                    @Override
                    public void onSuccess(BaseResult<CommonGetDataResult<FoodBrandEntity>> result) {
                        view.onBrandsLoaded(result.getData().getRecords());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onBrandsLoadFailed(error,errorType);
                    }
                });
    }

    /**
     * Both ints are passed to getPetWeightRange unchanged, and the PetWeightRanges payload goes to
     * onWeightRangesLoaded.
     */
    public void loadWeightRanges(int birthYear,int massGram){
        dataModel.getPetWeightRange(birthYear,massGram)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PetWeightRanges>() {
                    @Override
                    public void onSuccess(BaseResult<PetWeightRanges> result) {
                        view.onWeightRangesLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onWeightRangesFailed(error,errorType);
                    }
                });
    }

    public void addPet(AddPetRequestEntity petRequestEntity) {
        dataModel.addPet(petRequestEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseResult<Integer> result) {
                        // The Integer in the response is ignored, so view learns only that the add
                        // succeeded and gets no data about the new pet from this call.
                        view.onPetAdded();
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onAddPetFailed(error,errorType);
                    }
                });
    }

    public void deletePet(int petId) {
        dataModel.deletePet(petId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // The Boolean from deletePet is forwarded to onPetDeleted.
                        view.onPetDeleted(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onPetDeleteFailed(error,errorType);
                    }
                });
    }

    public void updatePet(PetUpdateDto petUpdateDto) {
        dataModel.updatePet(petUpdateDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Pet>() {
                    @Override
                    public void onSuccess(BaseResult<Pet> result) {
                        view.onPetUpdated(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onPetUpdateFailed(error,errorType);
                    }
                });
    }

    /**
     * value is passed to getPet as given. It is an Integer, so a null passes through this class
     * unchecked.
     */
    public void getPet(Integer value) {
        dataModel.getPet(value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Pet>() {
                    @Override
                    public void onSuccess(BaseResult<Pet> result) {
                        view.onPetLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onPetLoadFailed(error,errorType);
                    }
                });
    }

    /**
     * Takes no arguments. The whole List<Pet> from listPets goes to onPetsLoaded in one call.
     */
    public void loadPets() {
        dataModel.listPets()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<Pet>>() {
                    @Override
                    public void onSuccess(BaseResult<List<Pet>> result) {
                        view.onPetsLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onPetsLoadFailed(error,errorType);
                    }
                });
    }

    public void syncFeedPlan(int petId) {
        // Sends syncPetFeedPlan for petId. The Boolean outcome goes to onFeedPlanSynced.
        dataModel.syncPetFeedPlan(petId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onFeedPlanSynced(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onFeedPlanSyncFailed(error,errorType);
                    }
                });
    }
}
