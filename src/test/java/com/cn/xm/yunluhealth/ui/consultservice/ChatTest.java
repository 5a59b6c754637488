package com.cn.xm.yunluhealth.ui.consultservice;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cn.xm.yunluhealth.AppTestBase;
import com.cn.xm.yunluhealth.dao.MyDatabase;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealthd.R;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {
    private ActivityController<ChatActivity> controller;

    @Before
    public void cleanDatabase() {
        MyDatabase.clearTable(Chat.class);
        MyDatabase.clearTable(Question.class);
        signIn();
    }

    @After
    public void closeChat() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Opens the chat of a question as the lists do: the question is stored, its id is the extra. */
    private ChatActivity open(String id) throws Exception {
        Question q = new Gson().fromJson(server.store.find("questions", "id", id), Question.class);
        q.setDatabaseMsg();
        QuestionRepository.getInstance().saveQuestion(q);
        controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("sickdesId", id)).setup();
        return controller.get();
    }

    private static List<String> bubbles(ChatActivity chat) {
        List<String> texts = new ArrayList<String>();
        for (Chat c : chat.chats) texts.add(c.getTalktype() + ":" + c.getMessage());
        return texts;
    }

    @Test
    public void opensWithHeaderAndHistory() throws Exception {
        ChatActivity chat = open("118");
        waitFor(() -> chat.chats.size() == 2);
        assertEquals("[1:请问需要吃药吗, 2:多喝水，注意观察体温]", bubbles(chat).toString());
        assertEquals("周强", text(chat.getWindow().getDecorView(), R.id.tvName));
    }
}
