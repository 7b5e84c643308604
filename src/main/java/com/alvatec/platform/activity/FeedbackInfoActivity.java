/*
 * Shows one feedback entry: the user's text, time and images, and the platform's reply with its
 * time and images when a reply exists. initView picks the feedback id from the injected bundle and
 * creates the presenter. Every onResume asks the presenter to load that id. onFeedbackLoaded
 * passes the entity to showFeedback, which fills or hides each section. The two footer buttons
 * open a new feedback screen or a dial prompt.
 */
package com.alvatec.platform.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FeedBackInfoEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import com.bumptech.glide.Glide;
import app.base.BaseActivity;
import app.ui.popup.ConfirmPopup;
import app.feeder.presenter.UserPresenter;
import app.ui.decoration.RightSpacingDecoration;
import app.util.Toasts;

/**
 * Describe: 反馈详情页面
 */
@Route(path = "/app/FeedbackInfoActivity")
public class FeedbackInfoActivity extends BaseActivity {

    /**
     * Holds either a "push_params" JSON string or a plain "feedback_id" string; initView prefers
     * the JSON when it is non-empty.
     */
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    @BindView(R.id.hb_fb_info)
    public HeadBanner hbFbInfo;
    @BindView(R.id.tv_feed_back_time)
    public TextView tvFeedBackTime;
    @BindView(R.id.rv_feed_images)
    public RecyclerView rvFeedImages;
    @BindView(R.id.tv_reply_time)
    public TextView tvReplyTime;
    @BindView(R.id.rv_return_images)
    public RecyclerView rvReplyImages;
    @BindView(R.id.tv_fb_content)
    public TextView tvFbContent;
    @BindView(R.id.tv_reply_content)
    public TextView tvReplyContent;
    @BindView(R.id.ll_reply)
    public LinearLayout llReply;

    /**
     * Set once in initView and sent to the presenter on every resume.
     */
    public String feedbackId;

    /**
     * onResume dereferences this, so it must be assigned before the first resume.
     */
    public UserPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_info;
    }


    /**
     * 展示大图
     */
    private void showLargeImage(String url) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_photo, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Tapping anywhere on the inflated layout closes the preview.
        v.setOnClickListener(v1 -> dialog.cancel());
        ImageView imgView = v.findViewById(R.id.iv_large_image);
        Glide.with(this).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into(imgView);
        dialog.setView(v);
        Window window = dialog.getWindow();
        // The transparent window background leaves only the image visible; the null check skips
        // this when the dialog has no window yet.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.show();
    }

    @Override
    public void initView() {
        String pushParams = bundle.getString("push_params");
        // A push with params {"feedbackId":"42"} gives the id "42". A null or empty "push_params"
        // falls back to the "feedback_id" value.
        if (TextUtils.isEmpty(pushParams)) {
            feedbackId = bundle.getString("feedback_id");
        } else {
            JSONObject pushObject = JSON.parseObject(pushParams);
            feedbackId = pushObject.getString("feedbackId");
        }
        presenter = new UserPresenter(this, this);
    }


    /**
     * Runs on every successful load, so each section is reset to VISIBLE or GONE from the new
     * entity rather than relying on earlier state.
     */
    private void showFeedback(FeedBackInfoEntity feedBackInfoEntity) {
        // Formats the creation time as year/month/day with a 24-hour clock and inserts it into the
        // localized template.
        String feedBackTime = String.format(getString(R.string.feed_back_time), feedBackInfoEntity.getCreated().toString("yyyy/MM/dd HH:mm"));
        tvFeedBackTime.setText(feedBackTime);
        tvFbContent.setText(feedBackInfoEntity.getContent());
        // Lets long text scroll inside the fixed-size TextView.
        tvFbContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The reply block is shown only for non-empty reply text, and only then is the reply time
        // read and formatted.
        if (!TextUtils.isEmpty(feedBackInfoEntity.getReply())) {
            llReply.setVisibility(View.VISIBLE);
            String replyTime = String.format(getString(R.string.reply_time), feedBackInfoEntity.getReplyTime().toString("yyyy/MM/dd HH:mm"));
            tvReplyTime.setText(replyTime);
            tvReplyContent.setText(feedBackInfoEntity.getReply());
            tvReplyContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        } else {
            llReply.setVisibility(View.GONE);
        }

        // A null or empty image list hides the strip instead of leaving an empty RecyclerView.
        if (feedBackInfoEntity.getImages() != null && feedBackInfoEntity.getImages().size() > 0) {
            rvFeedImages.setVisibility(View.VISIBLE);
            ProblemImageAdapter feedImageAdapter = new ProblemImageAdapter();
            // A RecyclerView keeps its decorations when the adapter is replaced, and this method
            // runs on every resume. Without this check, the right spacing would be added again on
            // each reload.
            if (rvFeedImages.getItemDecorationCount() == 0) {
                rvFeedImages.addItemDecoration(new RightSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
            }
            // A fresh adapter replaces the previous one on each load, so no stale images remain.
            rvFeedImages.setAdapter(feedImageAdapter);
            // Looks up the clicked item's URL and opens it in the full-size dialog.
            feedImageAdapter.setOnItemClickListener((adapter, view, position) -> showLargeImage(feedImageAdapter.getItem(position)));
            feedImageAdapter.setNewData(feedBackInfoEntity.getImages());
        } else {
            rvFeedImages.setVisibility(View.GONE);
        }

        // Same handling as the feedback images, applied to the reply's image list.
        if (feedBackInfoEntity.getReplyImages() != null && feedBackInfoEntity.getReplyImages().size() > 0) {
            rvReplyImages.setVisibility(View.VISIBLE);
            ProblemImageAdapter imageAdapter = new ProblemImageAdapter();
            if (rvReplyImages.getItemDecorationCount() == 0) {
                rvReplyImages.addItemDecoration(new RightSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.dp_5)));
            }
            rvReplyImages.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener((adapter, view, position) -> showLargeImage(imageAdapter.getItem(position)));
            imageAdapter.setNewData(feedBackInfoEntity.getReplyImages());
        } else {
            rvReplyImages.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Hides the header's right action; the left action closes this screen.
        hbFbInfo.setRightVisibility(false);
        hbFbInfo.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen shows current data.
        presenter.loadFeedbackInfo(feedbackId);
    }

    @OnClick({R.id.tv_feed_back_again, R.id.tv_concat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_feed_back_again:
                //再次反馈
                navigateWithFinish("/app/ProblemFeedBackActivity", false);
                break;
            case R.id.tv_concat:
                //平台技术客服电话
                final ConfirmPopup confirmPopup = new ConfirmPopup(this);
                // Only the title is shown, carrying the formatted support number.
                confirmPopup.setContentVisible(false);
                String platformPhone = "400-555-0100";
                confirmPopup.setTitleText(String.format(getString(R.string.contact_tel), platformPhone));
                confirmPopup.setConfirmText(getString(R.string.call));
                confirmPopup.setConfirmListener(v -> {
                    //跳转到拨号界面
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + platformPhone);
                    intent.setData(data);
                    startActivity(intent);
                });
                // Only cancel dismisses the popup explicitly; confirm just starts the dialer.
                confirmPopup.setCancelListener(v -> confirmPopup.dismiss());
                // Centred over the whole window; the offsets are passed as -1.
                confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                break;
            default:
        }
    }

    @Override
    public void onFeedbackLoaded(FeedBackInfoEntity feedBackInfoEntity) {
        super.onFeedbackLoaded(feedBackInfoEntity);
        showFeedback(feedBackInfoEntity);
    }

    /**
     * Lists image URLs as thumbnails, using the same item layout as the editable picker.
     */
    public static class ProblemImageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<String, BaseViewHolder> {

        public ProblemImageAdapter() {
            super(R.layout.item_problem_image);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            // The item layout has a delete icon; it is hidden because the images here are
            // read-only.
            helper.getView(R.id.iv_delete).setVisibility(View.GONE);
            // RESOURCE caches only the decoded, transformed image on disk, not the original
            // download.
            Glide.with(getContext()).load(item).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).into((ImageView) helper.getView(R.id.iv_img));
        }
    }

    @Override
    public void onFeedbackLoadFailed(BaseErrorResult errorResult, int command) {
        super.onFeedbackLoadFailed(errorResult, command);
        onCommandFailed(errorResult, command);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
    }
}
