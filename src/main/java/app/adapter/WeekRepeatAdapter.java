/*
 * Shows weekday entries for a repeat setting. Each entry is a WeekRepeatEntity whose week runs
 * from 1 for Monday to 7 for Sunday and whose status is 1 when selected. In editable mode a tap
 * toggles the day in the entity itself and then hands the whole list to OnRepeatChangeListener.
 * Otherwise every day is drawn selected whatever its status, and no click handler is attached. The
 * list is shared with the caller, and setRepeatDays swaps it and redraws.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.WeekRepeatEntity;

import java.util.List;

public class WeekRepeatAdapter extends BaseAdapter {

    public Context context;

    public LayoutInflater inflater;

    public List<WeekRepeatEntity> repeatDays;

    public boolean editable;

    public OnRepeatChangeListener listener;

    public WeekRepeatAdapter(Context context, List<WeekRepeatEntity> repeatDays, boolean editable, OnRepeatChangeListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.repeatDays = repeatDays;
        this.editable = editable;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Maps week 1 to 7 onto Monday to Sunday. Any other value yields an empty label.
     */
    private String getWeekName(int week) {
        switch (week) {
            case 1:
                return context.getString(R.string.monday);
            case 2:
                return context.getString(R.string.tuesday);
            case 3:
                return context.getString(R.string.wednesday);
            case 4:
                return context.getString(R.string.thursday);
            case 5:
                return context.getString(R.string.friday);
            case 6:
                return context.getString(R.string.saturday);
            case 7:
                return context.getString(R.string.sunday);

            default:
                return "";
        }
    }

    /**
     * Counts entries with status 1. The click handler checks this count before it clears a day.
     */
    private int countSelected() {
        int count = 0;
        for (WeekRepeatEntity repeat : repeatDays) {
            if (repeat.getStatus() == 1) {
                count++;
            }
        }
        return count;
    }

    public void setRepeatDays(List<WeekRepeatEntity> repeatDays) {
        this.repeatDays = repeatDays;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return repeatDays.size();
    }

    @Override
    public Object getItem(int position) {
        return repeatDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final WeekRepeatHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_feed_repeat, parent, false);
            holder = new WeekRepeatHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WeekRepeatHolder) convertView.getTag();
        }
        // The label's tag keeps a Boolean copy of the selected state, so the click handler reads
        // the view's current state rather than the value captured at bind time.
        boolean selected = (repeatDays.get(position).getStatus() == 1);
        if (editable) {
            holder.label.setTag(selected);
            holder.label.setText(getWeekName(repeatDays.get(position).getWeek()));
            holder.label.setSelected(selected);
            // Example: with Monday and Wednesday selected, tapping Wednesday clears it because two
            // days are selected. Tapping Monday next finds a count of 1 and leaves it set. The
            // listener is called after every tap, even one that changed nothing.
            convertView.setOnClickListener(v -> {
                if (!(boolean) holder.label.getTag()) {
                    holder.label.setTag(true);
                    holder.label.setSelected(true);
                    repeatDays.get(position).setStatus(1);
                } else {
                    // at least one day must stay selected
                    if (countSelected() > 1) {
                        holder.label.setTag(false);
                        holder.label.setSelected(false);
                        repeatDays.get(position).setStatus(0);
                    }
                }
                listener.onRepeatChanged(repeatDays);
            });
        } else {
            holder.label.setTag(true);
            holder.label.setText(getWeekName(repeatDays.get(position).getWeek()));
            holder.label.setSelected(true);
        }
        return convertView;
    }

    public interface OnRepeatChangeListener {
        void onRepeatChanged(List<WeekRepeatEntity> repeatDays);
    }

    public static class WeekRepeatHolder {

        public TextView label;

        public WeekRepeatHolder(View view) {
            label = view.findViewById(R.id.tv_feed_repeat);
        }
    }
}
