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
    /**
     * Every *Failed method takes the error and the requestId; the other methods carry the loaded
     * or changed data.
     */
    void onPetsLoaded(List<Pet> result);

    void onListFailed(BaseErrorResult error, int requestId);

    void onPetSelected(Pet result);

    void onPetsRefreshed();

    void onPetDeleted(Boolean result);

    void onPetDeleteFailed(BaseErrorResult error, int requestId);

    void onTypesLoaded(List<PetTypeEntity> result);

    void onFoodsLoaded(List<PetFoodEntity> result);

    void onFoodFailed(BaseErrorResult error, int requestId);

    /**
     * Distinct from onTypeLoadFailed; implementers must handle both.
     */
    void onTypeFailed(BaseErrorResult error, int requestId);

    void onBrandsLoaded(List<FoodBrandEntity> result);

    void onBrandFailed(BaseErrorResult error, int requestId);

    /**
     * onPetUpdated returns the Pet itself, while onPetSaved reports only a Boolean.
     */
    void onPetUpdated(Pet result);

    void onPetSaved(Boolean result);

    void onPetSaveFailed(BaseErrorResult error, int requestId);

    void onUpdateFailed(BaseErrorResult error, int requestId);

    void onWeightRangesLoaded(PetWeightRanges result);

    void onWeightFailed(BaseErrorResult error, int requestId);

    void onPetFailed(BaseErrorResult error, int requestId);

    void onTypeLoadFailed(BaseErrorResult error, int requestId);
}
