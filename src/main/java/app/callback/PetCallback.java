/*
 * Declares the results of pet operations: listing, loading, adding, updating and deleting pets;
 * loading types, foods, brands and weight ranges; and syncing a feed plan. Each of the ten success
 * methods has a failure method taking a BaseErrorResult and an int requestId. There are no default
 * methods, so an implementer writes all twenty.
 */
package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetFoodEntity;
import com.alvatec.platform.entity.PetTypeEntity;
import com.alvatec.platform.entity.PetWeightRanges;

import java.util.List;

/**
 * 宠物
 */

public interface PetCallback {
    void onPetsLoaded(List<Pet> result);

    void onPetLoadFailed(BaseErrorResult error, int requestId);

    void onPetUpdated(Pet result);

    /**
     * Adding reports no payload, unlike updating, which hands back the updated Pet.
     */
    void onPetAdded();

    /**
     * The sync result is a boxed Boolean, so unboxing it throws if it is null.
     */
    void onFeedPlanSynced(Boolean result);

    void onPetDeleteFailed(BaseErrorResult error, int requestId);

    void onTypesLoaded(List<PetTypeEntity> result);

    void onFoodsLoaded(List<PetFoodEntity> result);

    void onPetUpdateFailed(BaseErrorResult error, int requestId);

    /**
     * Distinct from onPetsLoadFailed; implementers must handle both.
     */
    void onPetTypesFailed(BaseErrorResult error, int requestId);

    void onBrandsLoaded(List<FoodBrandEntity> result);

    void onBrandsLoadFailed(BaseErrorResult error, int requestId);

    /**
     * onPetLoaded returns the Pet itself, while onPetDeleted reports only a Boolean.
     */
    void onPetLoaded(Pet result);

    void onPetDeleted(Boolean result);

    void onWeightRangesFailed(BaseErrorResult error, int requestId);

    void onAddPetFailed(BaseErrorResult error, int requestId);

    void onWeightRangesLoaded(PetWeightRanges result);

    void onFeedPlanSyncFailed(BaseErrorResult error, int requestId);

    void onFoodsLoadFailed(BaseErrorResult error, int requestId);

    void onPetsLoadFailed(BaseErrorResult error, int requestId);
}
