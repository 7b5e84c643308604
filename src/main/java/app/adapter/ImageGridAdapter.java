/*
 * Feeds a draggable image grid from a caller-owned list of ProblemImage entries, one of which can
 * be an add tile. The grid asks isFixed to keep that tile from moving. The adapter never edits the
 * list itself: a drag goes out through reorderItems to the IndexCallback's onRangeChanged, and a
 * delete tap goes out as onIndexSelected with the row position. The caller must change the shared
 * list and refresh the grid before either shows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.ProblemImage;

import androidx.annotation.Nullable;

import app.callback.IndexCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dordano.library.customview.ChawGridView;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter implements ChawGridView.DragAdapter {

    public Context context;

    public List<ProblemImage> images;

    public IndexCallback listener;

    public ImageGridAdapter(Context context, List<ProblemImage> images, IndexCallback listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    /**
     * Passes the drag's start and end positions on unchanged, so the new order is left entirely to
     * the callback.
     */
    @Override
    public void reorderItems(int startPosition, int endPosition) {
        listener.onRangeChanged(startPosition, endPosition);
    }

    @Nullable
    @Override
    public ProblemImage getItem(int position) {
        return images.get(position);
    }

    /**
     * The id is just the position, so after a reorder an id points at whichever image now sits
     * there.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    /**
     * Only the add tile is fixed: the screen keeps it last, where each new picture goes before it.
     */
    @Override
    public boolean isFixed(int position) {
        return images.get(position).isAdd();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ImageGridHolder holder;
        // View holder pattern: a new view stores its holder as its tag, so recycled views skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_problem_image, null);
            holder = new ImageGridHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }

        if (images.get(position).isAdd()) {
            holder.deleteButton.setVisibility(View.GONE);
            Glide.with(convertView)
                    .load(R.drawable.ic_image_add)
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.image);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            Glide.with(convertView)
                    .load(images.get(position).getPath())
                    .apply(new RequestOptions().centerCrop())
                    .into(holder.image);
        }

        // Reassigned on every bind because a recycled view would otherwise still report the
        // position it showed before. On the add tile the button is GONE, so it takes no taps.
        holder.deleteButton.setOnClickListener(v -> {
            listener.onIndexSelected(position);
        });

        return convertView;
    }

    public static class ImageGridHolder {

        public ImageView image;

        public ImageView deleteButton;

        public ImageGridHolder(View view) {
            image = view.findViewById(R.id.iv_img);
            deleteButton = view.findViewById(R.id.iv_delete);
        }
    }
}
