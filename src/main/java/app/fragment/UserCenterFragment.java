/*
 * Drives the user-centre screen. initView binds the header, nickname, unread marker and pet strip,
 * and sends each row to a route on the host activity. onFragmentLoad fills the avatar and name
 * from UserInfoDao's stored record and fills the pet strip from PetCache. onResume starts
 * presenter loads for messages, unread counts and pets, and the overridden callbacks onPetsLoaded,
 * onUnreadSystemMessageCount and onUnreadSystemMessageCountFailed update the views. Both pet paths
 * rebuild the same shared pets list in place, so the adapter, created once, only needs a refresh.
 */
package app.fragment;

import com.alvatec.platform.activity.FastClickFilter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.platform.R;
import com.alvatec.platform.database.UserInfoDao;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.adapter.PetCircleAdapter;
import app.ui.popup.ConfirmPopup;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.PetPresenter;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import app.pet.common.PetCache;

import java.util.ArrayList;
import java.util.List;

public class UserCenterFragment extends BaseFragment {

    /**
     * Backing list shared with petAdapter. It holds at most five pets followed by one placeholder
     * whose isAdd() is true. It is cleared and refilled in place rather than replaced, so the
     * adapter keeps reading the same instance.
     */
    public List<Pet> pets = new ArrayList<>();
    /**
     * Built on the first pet load and reused afterwards; it is null until then.
     */
    public PetCircleAdapter petAdapter;

    public RecyclerView petImageList;

    public ImageView headerIcon;
    public TextView nickNameText;
    /**
     * Unread system-message marker, switched by onUnreadSystemMessageCount and hidden when the
     * message row is tapped.
     */
    public ImageView messageCountIcon;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_usercenter;
    }

    @Override
    public void initView(View view) {
        petImageList = view.findViewById(R.id.rv_mine_pet_img);
        headerIcon = view.findViewById(R.id.header_icon);
        nickNameText = view.findViewById(R.id.tv_nick_name);
        messageCountIcon = view.findViewById(R.id.iv_message_count);
        view.findViewById(R.id.rl_setting).setOnClickListener(v -> {
            // Taps that FastClickFilter.isFastClick flags are dropped before routing.
            if (FastClickFilter.isFastClick()) return;
            hostActivity.navigateWithFinish("/app/MoreSettingActivity", false);
        });

        // Contact row: shows a confirm popup titled with the formatted contact number. Confirming
        // opens the dialer with the number filled in through ACTION_DIAL, which does not place the
        // call by itself.
        view.findViewById(R.id.rl_concat).setOnClickListener(v -> {

            ConfirmPopup confirmPopup = new ConfirmPopup(hostActivity);
            // Only the title and the two buttons are used; the content area is hidden.
            confirmPopup.setContentVisible(false);
            confirmPopup.setTitleText(String.format(getString(R.string.contact_tel), "000-555-0100"));
            confirmPopup.setConfirmText(getString(R.string.call));
            confirmPopup.setConfirmListener(v14 -> {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "000-555-0100"));
                hostActivity.startActivity(intent);
            });
            confirmPopup.setCancelListener(v1 -> confirmPopup.dismiss());
            // Anchored to the activity's decor view, so the popup is centred over the whole
            // window.
            confirmPopup.showAtLocation(hostActivity.getWindow().getDecorView(), Gravity.CENTER, -1, -1);
        });
        view.findViewById(R.id.rl_mine_pet_title).setOnClickListener(v -> {
            hostActivity.navigateWithFinish("/app/AllPetsActivity", false);
        });
        view.findViewById(R.id.rl_system_message).setOnClickListener(v -> {
            // The unread marker is hidden as soon as the row is tapped, before any new count
            // arrives through onUnreadSystemMessageCount.
            messageCountIcon.setVisibility(View.GONE);
            hostActivity.navigateWithFinish("/app/MessageCenterActivity", false);
        });
        view.findViewById(R.id.rl_user_info).setOnClickListener(v -> {
            hostActivity.navigateWithFinish("/app/PersonInfoActivity", false);
        });
        view.findViewById(R.id.rl_problem_feedback).setOnClickListener(v -> {
            hostActivity.navigateWithFinish("/app/ProblemFeedBackActivity", false);
        });
    }

    @Override
    public void onPetsLoaded(List<Pet> petList) {
        super.onPetsLoaded(petList);
        pets.clear();
        if (petList.size() > 5) {
            for (int i = 0; i < 5; i++) {
                pets.add(petList.get(i));
            }
        } else {
            pets.addAll(petList);
        }
        Pet addPet = new Pet();
        addPet.setAdd(true);
        pets.add(addPet);
        // Only the first call sets up the horizontal layout and the adapter over the shared pets
        // list; later calls skip this block and only refresh.
        if (petAdapter == null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(hostActivity);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            petImageList.setLayoutManager(mLinearLayoutManager);
            petAdapter = new PetCircleAdapter(pets);
            petImageList.setAdapter(petAdapter);
            // Position indexes the shared pets list. The trailing add placeholder routes to type
            // selection, and any other item passes that Pet as the parcelable extra "pet" to the
            // detail screen.
            petAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (FastClickFilter.isFastClick()) return;
                if (pets.get(position).isAdd()) {
                    hostActivity.navigateWithFinish("/app/ChooseTypeActivity", false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pet", pets.get(position));
                    hostActivity.navigateTo("/app/PetInfoActivity", bundle, false);
                }
            });
        }

        // Needed on every call because pets was changed in place; on the first call it follows
        // setAdapter and does no harm.
        petAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserInfoLoaded(int state, UserInfo userInfo) {
    }

    @Override
    public void onFragmentInitLoad() {
        super.onFragmentInitLoad();
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        //加载用户信息
        UserInfo userInfo = UserInfoDao.getInstance().getUserInfo();
        if (userInfo != null) {
            String iconUrl = userInfo.getAvatar();
            // A null or empty avatar URL falls back to the bundled default head image. Both
            // branches circle-crop the image and keep the transformed result in the disk cache
            // (RESOURCE).
            if (TextUtils.isEmpty(iconUrl)) {
                Glide.with(this).load(R.mipmap.default_user_head)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .apply(RequestOptions.circleCropTransform())
                        .into(headerIcon);
            } else {
                Glide.with(this).load(iconUrl)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .apply(RequestOptions.circleCropTransform())
                        .into(headerIcon);
            }
            // The nickname is shown when it is non-empty; otherwise the username is shown instead.
            if (TextUtils.isEmpty(UserInfoDao.getInstance().getUserInfo().getNickname())) {
                nickNameText.setText(UserInfoDao.getInstance().getUserInfo().getUsername());
            } else {
                nickNameText.setText(UserInfoDao.getInstance().getUserInfo().getNickname());
            }
        }
        //加载宠物头像
        List<Pet> petList = PetCache.getInstance().getPets();
        pets.clear();
        if (petList.size() > 5) {
            for (int i = 0; i < 5; i++) {
                pets.add(petList.get(i));
            }
        } else {
            pets.addAll(petList);
        }
        Pet addPet = new Pet();
        addPet.setAdd(true);
        pets.add(addPet);
        if (petAdapter == null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(hostActivity);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            petImageList.setLayoutManager(mLinearLayoutManager);
            petAdapter = new PetCircleAdapter(pets);
            petImageList.setAdapter(petAdapter);
            petAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (FastClickFilter.isFastClick()) return;
                if (pets.get(position).isAdd()) {
                    hostActivity.navigateWithFinish("/app/ChooseTypeActivity", false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("pet", pets.get(position));
                    hostActivity.navigateTo("/app/PetInfoActivity", bundle, false);
                }
            });
        }

        petAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnreadSystemMessageCount(int count) {
        // A count of zero or below hides the marker.
        if (count > 0) {
            messageCountIcon.setVisibility(View.VISIBLE);
        } else {
            messageCountIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds new presenters bound to this fragment and starts four loads: system
        // messages, the unread system-message count, the unread device-message count and the pet
        // list.
        new UserPresenter(this, context).loadSystemMessages(3);
        new UserPresenter(this, context).loadUnreadSystemMessageCount();
        new DevicePresenter(this).loadUnreadDeviceMessageCount();
        new PetPresenter(this).loadPets();
    }

    @Override
    public void onUnreadSystemMessageCountFailed(BaseErrorResult errorResult, int state) {
        // Passes the failure to the host activity's shared handler, then shows the error's message
        // as a short toast.
        hostActivity.onCommandFailed(errorResult, state);
        Toasts.showShortMessageToastIn(this.context, errorResult.getMessage());
    }
}
