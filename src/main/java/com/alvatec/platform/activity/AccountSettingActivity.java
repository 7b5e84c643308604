package com.alvatec.platform.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.entity.UserInfo;

/**
 * Account setting from the profile screen (request 9006): the same form and request as
 * ResetUsernameActivity, but it returns to the profile instead of logging in or out.
 */
@Route(path = "/app/AccountSettingActivity")
public class AccountSettingActivity extends ResetUsernameActivity {

    /**
     * The user info with the new username is cached by now, so the profile screen only needs
     * RESULT_OK to redraw.
     */
    @Override
    public void onUserInfoLoaded(int from, UserInfo data) {
        loadingDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Leaving without setting the account just goes back to the profile.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
