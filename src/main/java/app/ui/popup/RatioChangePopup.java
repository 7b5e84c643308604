/*
 * Lets the user split a total weight in grams into one, two or three portions. The three count
 * buttons set the mode, and refreshView restyles the buttons and switches between the single total
 * label and the seek bar with its portion labels. The seek bar's listener recomputes the portions
 * as the thumbs move, and confirm passes the current portions and mode to the caller. The starting
 * state comes from a comma-separated ratio string, and its piece count sets the initial mode.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;
import com.jaygoo.widget.RangeSeekBar;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

import com.jaygoo.widget.OnRangeChangedListener;

public class RatioChangePopup extends BasePopupWindow {
    public Context context;
    /**
     * This is the whole amount being split; it sets the seek bar's upper bound and is the value
     * shown in one-portion mode.
     */
    public int totalGrams;
    /**
     * Mode 1, 2 or 3 is the number of portions. It picks the refreshView branch and the update
     * rule in the range listener, and it is sent to the caller as eatCount.
     */
    public int mode;

    public TextView oneCountView;
    public TextView twoCountView;
    public TextView threeCountView;

    public TextView oneValueView;
    public TextView lowValueView;
    public TextView middleValueView;
    public TextView bigValueView;

    public RangeSeekBar rangeSeekBar;

    /**
     * These hold the thumb positions: the left thumb sits at lowValue and, in three-portion mode,
     * the right thumb at lowValue plus middleValue.
     */
    public int sliderStart;
    public int sliderEnd;

    /**
     * These are the current portions in grams. In two-portion mode middleValue is not
     * recalculated, so it keeps its earlier value, 0 if it was never set.
     */
    public int lowValue;
    public int middleValue;
    public int bigValue;


    public interface OnRatioConfirmListener {
        void onRatioConfirmed(int lowRatio, int centerRatio, int upRatio, int eatCount);
    }

    public RatioChangePopup(BaseActivity activity,
                            String currentRatio,
                            int total,
                            OnRatioConfirmListener onConfirm) {
        super(activity);
        context = activity;
        totalGrams = total;

        setupView(R.layout.popuwindow_change_ratio,
                ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelOffset(R.dimen.dp_129),
                true);

        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The current field values are passed as they stand, so if no thumb has moved they are
            // still the values parsed from currentRatio.
            onConfirm.onRatioConfirmed(lowValue, middleValue, bigValue, mode);
            dismiss();
        });

        oneCountView = getContentView().findViewById(R.id.tv_one_count);
        oneCountView.setOnClickListener(v -> {
            // This only restyles the view; the portion values stay as they were until a thumb
            // moves.
            mode = 1;
            refreshView();
        });

        twoCountView = getContentView().findViewById(R.id.tv_two_count);
        twoCountView.setOnClickListener(v -> {
            mode = 2;
            refreshView();
        });

        threeCountView = getContentView().findViewById(R.id.tv_three_count);
        threeCountView.setOnClickListener(v -> {
            mode = 3;
            refreshView();
        });

        oneValueView = getContentView().findViewById(R.id.tv_one_value);

        lowValueView = getContentView().findViewById(R.id.tv_low_value);
        middleValueView = getContentView().findViewById(R.id.tv_middle_value);
        bigValueView = getContentView().findViewById(R.id.tv_big_value);

        rangeSeekBar = getContentView().findViewById(R.id.range_seek_bar);
        // The bar runs from 1 to total grams in steps of 1, so every portion the listener derives
        // is a whole number of grams.
        rangeSeekBar.setRange(1, total, 1);

        // init data
        String[] ratios = currentRatio.split(",");
        // The piece count sets the mode: "10,15,5" gives mode 3 with low 10, middle 15 and big 5,
        // "12,18" gives mode 2 with low 12 and big 18, and "30" gives mode 1. Each piece must
        // parse as an integer.
        mode = ratios.length;
        lowValue = Integer.valueOf(ratios[0]);
        if (mode == 3) {
            middleValue = Integer.valueOf(ratios[1]);
            bigValue = Integer.valueOf(ratios[2]);
            sliderStart = lowValue;
            // The right thumb marks the end of the middle portion, so for "10,15,5" the thumbs go
            // to 10 and 25.
            sliderEnd = sliderStart + middleValue;
        }

        if (mode == 2) {
            bigValue = Integer.valueOf(ratios[1]);
            sliderStart = lowValue;
        }

        // refreshView moves the thumbs to default positions, so the saved positions are applied
        // after it; this order keeps the thumbs on the values from currentRatio.
        refreshView();

        if (mode == 3) {
            rangeSeekBar.setProgress(sliderStart, sliderEnd);
        }

        if (mode == 2) {
            rangeSeekBar.setProgress(sliderStart);
        }

        // refreshView has already hidden the bar in this mode.
        if (mode == 1) {
            rangeSeekBar.setVisibility(View.GONE);

        }

        lowValueView.setText(lowValue + "g");
        middleValueView.setText(middleValue + "g");
        bigValueView.setText(bigValue + "g");

        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The left thumb gives the first portion, the gap between the thumbs gives the
                // second, and the remainder gives the third. With total 30 and thumbs at 10 and
                // 25, the portions are 10, 15 and 5.
                if (mode == 3) {
                    lowValue = (int)leftValue;
                    sliderStart = lowValue;

                    middleValue = (int)(rightValue - lowValue);

                    bigValue = total - middleValue - lowValue;
                    // The last portion is kept at least 1 by taking a gram from the middle
                    // portion, or from the first when the middle is only 1. For example, with
                    // total 30, thumbs at 10 and 30 give 10, 19 and 1, and thumbs at 29 and 30
                    // give 28, 1 and 1, so the sum stays at the total.
                    if (bigValue == 0) {
                        bigValue = 1;
                        if (middleValue == 1) {
                            lowValue -= 1;
                        }
                        else {
                            middleValue -= 1;
                        }
                    }
                }
                else if (mode == 2) {
                    lowValue = (int)leftValue;
                    sliderStart = lowValue;

                    // With total 30 and the thumb at 12, the portions are 12 and 18. A thumb at 30
                    // would leave 0, so it becomes 29 and 1.
                    bigValue = total - lowValue;
                    if (bigValue == 0) {
                        bigValue = 1;

                        lowValue -= 1;
                    }
                }

                lowValueView.setText(String.format("%dg", lowValue));
                middleValueView.setText(String.format("%dg", middleValue));
                bigValueView.setText(String.format("%dg", bigValue));
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
    }

    /**
     * Highlights the selected count button with origin_button_bg and white text and greys out the
     * other two. It then shows either the single total label or the seek bar with its portion
     * labels. The labels show the stored portion values, not the new default thumb positions.
     */
    private void refreshView() {
        switch (mode) {
            case 1:
                oneCountView.setTextColor(Color.WHITE);
                oneCountView.setBackground(context.getResources().getDrawable(R.drawable.origin_button_bg));
                twoCountView.setTextColor(Color.parseColor("#FF999999"));
                twoCountView.setBackground(null);
                threeCountView.setTextColor(Color.parseColor("#FF999999"));
                threeCountView.setBackground(null);

                rangeSeekBar.setVisibility(View.GONE);
                lowValueView.setVisibility(View.GONE);
                middleValueView.setVisibility(View.GONE);
                bigValueView.setVisibility(View.GONE);
                oneValueView.setText(totalGrams + "g");
                oneValueView.setVisibility(View.VISIBLE);
                break;
            case 2:
                oneCountView.setTextColor(Color.parseColor("#FF999999"));
                oneCountView.setBackground(null);
                twoCountView.setTextColor(Color.WHITE);
                twoCountView.setBackground(context.getResources().getDrawable(R.drawable.origin_button_bg));
                threeCountView.setTextColor(Color.parseColor("#FF999999"));
                threeCountView.setBackground(null);

                oneValueView.setVisibility(View.GONE);
                // single thumb
                rangeSeekBar.setSeekBarMode(1);
                // Switching to two portions moves the single thumb to half the total, so with
                // total 30 it goes to 15.
                rangeSeekBar.setProgress(totalGrams / 2);
                rangeSeekBar.setVisibility(View.VISIBLE);
                lowValueView.setText(lowValue + "g");
                lowValueView.setVisibility(View.VISIBLE);
                middleValueView.setVisibility(View.GONE);
                bigValueView.setText(bigValue + "g");
                bigValueView.setVisibility(View.VISIBLE);
                break;
            case 3:
                oneCountView.setBackground(null);
                oneCountView.setTextColor(Color.parseColor("#FF999999"));
                twoCountView.setBackground(null);
                twoCountView.setTextColor(Color.parseColor("#FF999999"));
                threeCountView.setTextColor(Color.WHITE);
                threeCountView.setBackground(context.getResources().getDrawable(R.drawable.origin_button_bg));

                oneValueView.setVisibility(View.GONE);
                oneValueView.setVisibility(View.GONE);
                // range with two thumbs
                rangeSeekBar.setSeekBarMode(2);
                // Switching to three portions moves the thumbs to a third and two thirds of the
                // total using integer division, so total 30 gives 10 and 20, and total 10 gives 3
                // and 6.
                rangeSeekBar.setProgress(totalGrams / 3, totalGrams / 3 * 2);
                rangeSeekBar.setVisibility(View.VISIBLE);
                lowValueView.setText(lowValue + "g");
                lowValueView.setVisibility(View.VISIBLE);
                middleValueView.setText(middleValue + "g");
                middleValueView.setVisibility(View.VISIBLE);
                bigValueView.setText(bigValue + "g");
                bigValueView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
