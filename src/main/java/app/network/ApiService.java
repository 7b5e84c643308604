/*
 * Declares the backend HTTP endpoints the app calls. They cover login and verification codes, user
 * profile and contact binding, pets and feed plans, feeder control and settings, device sharing,
 * system and device messages, shop products and banners, and app and firmware version checks.
 * Retrofit turns each method into a request against the base URL chosen in RetrofitClient. No path
 * starts with "/", so Retrofit resolves each one under that base path, such as provider-user-v2/,
 * instead of replacing the path. Every method returns an RxJava Observable of BaseResult, the type
 * BaseObserver consumes, and nothing is sent until the Observable is subscribed.
 */
package app.network;

import com.alvatec.platform.entity.AddPetRequestEntity;
import com.alvatec.platform.entity.AppVersionResponse;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindContactDto;
import com.alvatec.platform.entity.BindFeederRequest;
import com.alvatec.platform.entity.BindInfoEntity;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.ContactDto;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceShareInsertDto;
import com.alvatec.platform.entity.DeviceSharesEntity;
import com.alvatec.platform.entity.FeedBackInfoEntity;
import com.alvatec.platform.entity.FeedLogItemStatusDto;
import com.alvatec.platform.entity.FeedPlanItemDeleteDto;
import com.alvatec.platform.entity.FeedPlanItemInsertDto;
import com.alvatec.platform.entity.FeedPlanItemUpdateDto;
import com.alvatec.platform.entity.FeedPlanUpdateRepeatDto;
import com.alvatec.platform.entity.FeedPlanUpdateStatusDto;
import com.alvatec.platform.entity.FeedRecord;
import com.alvatec.platform.entity.FeedbackInsertDto;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.FeederNotifyDto;
import com.alvatec.platform.entity.FeederState;
import com.alvatec.platform.entity.FirmwareInfo;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.LightingStatusDto;
import com.alvatec.platform.entity.LightingTimeDto;
import com.alvatec.platform.entity.LoginResult;
import com.alvatec.platform.entity.ManualFeedDto;
import com.alvatec.platform.entity.ManualStatusDto;
import com.alvatec.platform.entity.ModelEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetFoodEntity;
import com.alvatec.platform.entity.PetTypeEntity;
import com.alvatec.platform.entity.PetUpdateDto;
import com.alvatec.platform.entity.PetWeightRanges;
import com.alvatec.platform.entity.ProductEntity;
import com.alvatec.platform.entity.RelieveDeviceShareDto;
import com.alvatec.platform.entity.ShareInfo;
import com.alvatec.platform.entity.SystemMessage;
import com.alvatec.platform.entity.UserInfo;
import com.alvatec.platform.entity.UserUpdateDto;
import com.alvatec.platform.entity.WeChatLoginDto;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API 接口
 */
public interface ApiService {

    /**
     * The DTO is written as the JSON body by the fastjson converter that RetrofitClient installs;
     * the parsed LoginResult arrives inside the BaseResult wrapper.
     */
    @POST("user/app/login/wechat")
    Observable<BaseResult<LoginResult>> loginWithWeChat(@Body WeChatLoginDto loginDto);

    /**
     * Registration returns the same LoginResult shape as the login calls, so a caller can treat a
     * new account like a login.
     */
    @POST("user/app/register")
    Observable<BaseResult<LoginResult>> registerApp(@Body ContactDto dto);

    @POST("user/app/login/normal")
    Observable<BaseResult<LoginResult>> loginWithPhoneCode(@Body ContactDto loginDto);

    /**
     * Sends the same request as loginWithPhoneCode; changing one path without the other makes them
     * diverge.
     */
    @POST("user/app/login/normal")
    Observable<BaseResult<LoginResult>> loginWithPasswordSecondary(@Body ContactDto loginDto);

    /**
     * Takes no arguments, so the only thing identifying the user is the Authorization header that
     * the header interceptor adds from the stored token.
     */
    @GET("user/device/list")
    Observable<BaseResult<List<DeviceEntity>>> listUserDevices();

    @POST("pet")
    Observable<BaseResult<Integer>> addPet(@Body AddPetRequestEntity addPetRequestEntity);

    @GET("user/pet/list")
    Observable<BaseResult<List<Pet>>> listPets();

    /**
     * Both ints are appended as query parameters; for example brandId 3 and petType 1 give
     * food/product/list?brandId=3&petType=1.
     */
    @GET("food/product/list")
    Observable<BaseResult<CommonGetDataResult<PetFoodEntity>>> listFoodProducts(@Query("brandId") int brandId, @Query("petType") int petType);

    /**
     * Products and banners are filtered by the same displayStatus query parameter and share the
     * ProductEntity type.
     */
    @GET("taobao/product/list")
    Observable<BaseResult<List<ProductEntity>>> listProducts(@Query("displayStatus") int status);

    @GET("taobao/banner/list")
    Observable<BaseResult<List<ProductEntity>>> listBanners(@Query("displayStatus") int status);

    @POST("device/bind")
    Observable<BaseResult<String>> bindDevice(@Body BindFeederRequest bindFeederRequest);

    /**
     * The String argument fills the {deviceId} path segment, and Retrofit URL-encodes it because
     * encoded is left false.
     */
    @PUT("device/unbind/{deviceId}")
    Observable<BaseResult<Boolean>> unbindDevice(@Path("deviceId") String deviceCode);

    @GET("user/device/{id}")
    Observable<BaseResult<DeviceEntity>> getUserDevice(@Path(value = "id") String userDeviceId);

    @DELETE("pet/{petId}")
    Observable<BaseResult<Boolean>> deletePet(@Path(value = "petId") int petId);


    /**
     * Unlike most feeder commands, this one sends its data as a JSON body and puts no device id in
     * the path.
     */
    @PUT("feeder/feed/manual/status")
    Observable<BaseResult<Boolean>> updateManualFeedStatus(@Body ManualStatusDto manualStatusDto);

    @PUT("pet/feed/plan/sync/{petId}")
    Observable<BaseResult<Boolean>> syncPetFeedPlan(@Path(value = "petId") int petId);

    @GET("pet/{petId}")
    Observable<BaseResult<Pet>> getPet(@Path("petId") Integer petId);

    @GET("pet/weight/range")
    Observable<BaseResult<PetWeightRanges>> getPetWeightRange(@Query("categoryId") int categoryId, @Query("sex") int sex);

    @PUT("pet")
    Observable<BaseResult<Pet>> updatePet(@Body PetUpdateDto petUpdateDto);

    @PUT("feed/plan/init/{deviceId}")
    Observable<BaseResult<Boolean>> initFeedPlan(@Path("deviceId") String deviceId);

    /**
     * The day is sent as a plain String query value, so the caller alone decides its format.
     */
    @GET("date/feed/log")
    Observable<BaseResult<FeedRecord>> getFeedRecord(@Query("deviceId") String deviceId, @Query("day") String day);

    @POST("feed/log/item/manual")
    Observable<BaseResult<Boolean>> createManualFeedLogItem(@Body ManualFeedDto manualFeedDto);

    @PUT("feed/plan/status")
    Observable<BaseResult<Boolean>> updateFeedPlanStatus(@Body FeedPlanUpdateStatusDto feedPlanUpdateStatusDto);

    @PUT("feed/plan/item")
    Observable<BaseResult<Boolean>> updateFeedPlanItem(@Body FeedPlanItemUpdateDto feedPlanItemUpdateDto);

    @HTTP(method = "DELETE", path = "feed/plan/item", hasBody = true)
    Observable<BaseResult<Boolean>> deleteFeedPlanItem(@Body FeedPlanItemDeleteDto feedPlanItemDeleteDto);

    @POST("feed/plan/item")
    Observable<BaseResult<Boolean>> createFeedPlanItem(@Body FeedPlanItemInsertDto feedPlanItemInsertDto);

    @PUT("feed/plan/repeat")
    Observable<BaseResult<Boolean>> updateFeedPlanRepeat(@Body FeedPlanUpdateRepeatDto feedPlanUpdateRepeatDto);

    @PUT("feed/log/item/status")
    Observable<BaseResult<Boolean>> updateFeedLogItemStatus(@Body FeedLogItemStatusDto feedLogItemStatusDto);

    /**
     * The file part carries its own form name and filename, while the second part is sent under
     * the name "path".
     */
    @Multipart
    @POST("file/upload")
    Observable<BaseResult<String>> uploadFile(@Part MultipartBody.Part file, @Part("path") RequestBody path);

    @POST("feedback")
    Observable<BaseResult<String>> submitFeedback(@Body FeedbackInsertDto feedbackInsertDto);

    @GET("feedback/{id}")
    Observable<BaseResult<FeedBackInfoEntity>> getFeedback(@Path("id") String id);

    /**
     * Paging values go out as query parameters; for example page 1 with size 20 requests
     * user/system/message/list?pageNum=1&pageSize=20.
     */
    @GET("user/system/message/list")
    Observable<BaseResult<CommonGetDataResult<SystemMessage>>> listSystemMessages(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Marking one message read uses PATCH, while marking them all read below uses PUT.
     */
    @PATCH("system/message/read/{id}")
    Observable<BaseResult<Boolean>> markSystemMessageRead(@Path("id") int id);

    @PUT("system/message/read/all")
    Observable<BaseResult<Boolean>> markAllSystemMessagesRead();

    @PATCH("third/platform/app/wechat/bind")
    Observable<BaseResult<Boolean>> bindWeChat(@Body WeChatLoginDto dto);

    @GET("third/platform/user/bind")
    Observable<BaseResult<List<BindInfoEntity>>> listThirdPlatformBindings();

    /**
     * The type is an int here, while sendChangeContactCode takes its type path segment as a
     * String.
     */
    @PATCH("third/platform/unbind/{type}")
    Observable<BaseResult<Boolean>> unbindThirdPlatform(@Path("type") int type);

    @GET("user")
    Observable<BaseResult<UserInfo>> getUserInfo();

    @GET("user/{userId}")
    Observable<BaseResult<UserInfo>> getUserById(@Path("userId") int userId);

    @PATCH("user/username")
    Observable<BaseResult<Boolean>> updateUsername(@Body ContactDto dto);

    @PUT("user")
    Observable<BaseResult<Boolean>> updateUser(@Body UserUpdateDto dto);

    /**
     * Both token calls have no body, so the server gets only the headers, including the current
     * token as Authorization.
     */
    @PUT("user/token/clean")
    Observable<BaseResult<Boolean>> cleanToken();

    @PUT("user/token/refresh")
    Observable<BaseResult<Boolean>> refreshToken();

    @POST("user/login/code")
    Observable<BaseResult<Boolean>> sendLoginCode(@Body ContactDto dto);

    @POST("user/forget/password/code")
    Observable<BaseResult<Boolean>> sendForgetPasswordCode(@Body ContactDto dto);

    @PATCH("user/password/reset")
    Observable<BaseResult<Boolean>> resetPassword(@Body ContactDto dto);

    @POST("user/register/code")
    Observable<BaseResult<Boolean>> sendRegisterCode(@Body ContactDto dto);

    @GET("food/brand/list")
    Observable<BaseResult<CommonGetDataResult<FoodBrandEntity>>> listFoodBrands(@Query("petType") int petType);

    @GET("pet/category/list")
    Observable<BaseResult<CommonGetDataResult<PetTypeEntity>>> listPetCategories(@Query("petType") int petType);

    @GET("device/model/list")
    Observable<BaseResult<List<ModelEntity>>> listDeviceModels();

    @GET("feeder/info/{deviceId}")
    Observable<BaseResult<FeederMachine>> getFeederInfo(@Path("deviceId") String deviceId);

    @GET("feeder/state/{deviceId}")
    Observable<BaseResult<FeederState>> getFeederState(@Path("deviceId") String deviceId);

    @PATCH("taobao/product/click/{id}")
    Observable<BaseResult<Boolean>> recordProductClick(@Path("id") int productId);

    @PATCH("taobao/banner/click/{id}")
    Observable<BaseResult<Boolean>> recordBannerClick(@Path("id") int productId);

    @GET("feeder/electricity/{deviceId}")
    Observable<BaseResult<Integer>> getFeederElectricity(@Path("deviceId") String deviceId);

    @GET("feeder/weigh/{deviceId}")
    Observable<BaseResult<Integer>> getWeighData(@Path("deviceId") String deviceId);

    /**
     * Both app-version calls take no parameters and return the same AppVersionResponse type; they
     * differ only in path.
     */
    @GET("app/ota/latest")
    Observable<BaseResult<AppVersionResponse>> getLatestAppVersion();

    @GET("app/ota/version")
    Observable<BaseResult<AppVersionResponse>> getAppVersion();

    @GET("feeder/ota/publish")
    Observable<BaseResult<FirmwareInfo>> getFirmwareInfo();

    /**
     * The feeder maintenance commands below each send no body and identify the feeder only by the
     * id in the path.
     */
    @PUT("feeder/wifi/reset/{deviceId}")
    Observable<BaseResult<Boolean>> resetFeederWifi(@Path("deviceId") String deviceId);

    /**
     * Unlike the other reset commands, which return Boolean, this one returns a Date that the
     * fastjson converter parses from the response data.
     */
    @PUT("feeder/desiccant/time/reset/{deviceId}")
    Observable<BaseResult<Date>> resetDesiccantTime(@Path("deviceId") String deviceId);

    @PUT("feeder/weigh/calibration/{deviceId}")
    Observable<BaseResult<Boolean>> calibrateWeigher(@Path("deviceId") String deviceId);

    @PUT("feeder/weigh/reset/{deviceId}")
    Observable<BaseResult<Boolean>> resetWeigher(@Path("deviceId") String deviceId);

    @PUT("feeder/motor/fix/{deviceId}")
    Observable<BaseResult<Boolean>> fixFeederMotor(@Path("deviceId") String deviceId);

    @PUT("feeder/lighting/time")
    Observable<BaseResult<Boolean>> updateLightingTime(@Body LightingTimeDto lightingTimeDto);

    @PUT("feeder/lighting/status")
    Observable<BaseResult<Boolean>> updateLightingStatus(@Body LightingStatusDto lightingStatusDto);

    @PUT("feeder/notify")
    Observable<BaseResult<Boolean>> updateFeederNotify(@Body FeederNotifyDto feederNotifyDto);

    @POST("device/share")
    Observable<BaseResult<String>> createDeviceShare(@Body DeviceShareInsertDto dto);

    @GET("device/share/{id}")
    Observable<BaseResult<ShareInfo>> getDeviceShare(@Path("id") String shareId);

    @GET("device/share/user/list")
    Observable<BaseResult<List<DeviceSharesEntity>>> listDeviceShareUsers(@Query("deviceId") String deviceId);

    @POST("user/contact/bind/code")
    Observable<BaseResult<Boolean>> sendBindContactCode(@Body BindContactDto dto);

    /**
     * Returns a String in data, while the other contact-code calls return Boolean.
     */
    @POST("user/contact/change/code/check")
    Observable<BaseResult<String>> checkContactChangeCode(@Body BindContactDto dto);

    @POST("user/contact/change/new/code")
    Observable<BaseResult<Boolean>> sendNewContactCode(@Body BindContactDto dto);

    /**
     * Sends no body; the contact type is the only input and becomes part of the path.
     */
    @POST("user/contact/change/code/{type}")
    Observable<BaseResult<Boolean>> sendChangeContactCode(@Path("type") String type);

    @PUT("user/contact/bind")
    Observable<BaseResult<Boolean>> bindContact(@Body BindContactDto dto);

    @PUT("device/share/receive/{id}")
    Observable<BaseResult<Boolean>> receiveDeviceShare(@Path("id") String shareId);

    @PUT("device/share/relieve")
    Observable<BaseResult<Boolean>> relieveDeviceShare(@Body RelieveDeviceShareDto dto);

    @PUT("device/share/cancel/{deviceId}")
    Observable<BaseResult<Boolean>> cancelDeviceShare(@Path("deviceId") String deviceId);

    /**
     * Pages the same way as listSystemMessages, through pageNum and pageSize query parameters.
     */
    @GET("user/device/message/list")
    Observable<BaseResult<CommonGetDataResult<DeviceMessage>>> listDeviceMessages(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("device/message/unread/count")
    Observable<BaseResult<Integer>> getUnreadDeviceMessageCount();

    @PATCH("device/message/read/{id}")
    Observable<BaseResult<Boolean>> markDeviceMessageRead(@Path("id") String id);

    @PUT("device/message/read/all")
    Observable<BaseResult<Boolean>> markAllDeviceMessagesRead();

    /**
     * Mirrors getUnreadDeviceMessageCount for system messages; both return the count as an Integer
     * in data.
     */
    @GET("system/message/unread/count")
    Observable<BaseResult<Integer>> getUnreadSystemMessageCount();


}
