package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.SystemMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemMessage item) {
        // The date text is written only when the execute time is non-null.
        if (item.getExecuteTime() != null) {
            helper.setText(R.id.tv_system_message_date, item.getExecuteTime().toString("MM / dd"));
        }
        // The unread marker is visible exactly when isRead is false.
        helper.setText(R.id.tv_system_message_title, item.getTitle())
                .setText(R.id.tv_system_message_content, item.getBody())
                .setVisible(R.id.v_is_read, !item.isRead());
    }
}
