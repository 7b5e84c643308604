package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.SystemMessage;

import g.b.a.c.a.f_2;

public class SystemMessageAdapter extends f_2<SystemMessage, BaseViewHolder> {

    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    public void K(BaseViewHolder helper, SystemMessage item) {
        // The date text is written only when the execute time is non-null.
        if (item.getExecuteTime() != null) {
            helper.setText(R.id.tv_system_message_date, item.getExecuteTime().u0("MM / dd"));
        }
        // The unread marker is visible exactly when isRead is false.
        helper.setText(R.id.tv_system_message_title, item.getTitle())
                .setText(R.id.tv_system_message_content, item.getBody())
                .setVisible(R.id.v_is_read, !item.isRead());
    }
}
