/*
 * Gson target for the polled message list; MessageListCallback reads its status, then the server
 * time and Chat list from data.
 */
package com.cn.xm.yunluhealth.entity.wrapper;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.ListEntity;

public class MessageListWrapper extends EntityWrapper {
    private ListEntity<Chat> data;

    public ListEntity<Chat> getData() {
        return data;
    }

    public void setData(ListEntity<Chat> data) {
        this.data = data;
    }
}
