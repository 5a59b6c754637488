/*
 * Eager singleton that saves Chat rows and pages them back per sickdesid. Both methods go through
 * MyDatabase.getChatDao, so they rely on MyDatabase.init having set up the helper.
 */
package com.cn.xm.yunluhealth.dao;

import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChatRepository {

	private static ChatRepository instance = new ChatRepository();

	private ChatRepository() {
	}

	public static ChatRepository getInstance() {
		return instance;
	}

	public void saveChat(Chat chat) {
		// dateTime is derived from createtime here so that loadChats can order on it.
		chat.setDateTime(DateUtils.parseToMillis(chat.getCreatetime()));
		try {
			MyDatabase.getChatDao().createOrUpdate(chat);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public List<Chat> loadChats(ArrayList<Chat> origin, String sickdesid, int limit, int offset) {
		try {
			// Sorted newest first by dateTime for one sickdesid, skipping offset rows and taking
			// up to limit; offset 20 and limit 10 give the 21st to 30th newest chats.
			PreparedQuery<Chat> pq = MyDatabase.getChatDao().queryBuilder()
					.orderBy("dateTime", false).offset(offset).limit(limit).where()
					.eq("sickdesid", sickdesid).prepare();
			List<Chat> newChats = MyDatabase.getChatDao().query(pq);
			if (newChats != null && newChats.size() >= 1) {
				for (int i = 0; i < newChats.size(); i++) {
					// Each row is inserted at index 0, so newest-first rows [c3, c2, c1] end up
					// oldest-first as [c1, c2, c3] ahead of the chats already in origin.
					origin.add(0, newChats.get(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception makes the method return null instead of origin, so callers must check
			// for null.
			origin = null;
		}
		return origin;
	}

}
