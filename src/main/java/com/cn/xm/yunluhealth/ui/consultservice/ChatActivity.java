/*
 * Shows one consultation and its chat. The question header comes from the local
 * QuestionRepository, or is fetched after a token refresh when it is not stored. Messages are read
 * from ChatRepository ten at a time, and older pages load on pull-to-refresh. A background
 * PollingTask asks the server for new messages every five seconds through token-refresh callbacks.
 * Text, camera and album messages are added to the shared chats list before they are sent. On
 * leaving, the newest message is copied into the question, which is returned through setResult or
 * posted on the EventBus.
 */
package com.cn.xm.yunluhealth.ui.consultservice;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.dao.ChatRepository;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.Chat;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.ChatAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.DateUtils;
import com.cn.xm.yunluhealth.util.FileDownloader;
import com.cn.xm.yunluhealth.util.FileUtils;
import com.cn.xm.yunluhealth.util.LogUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.BottomSelectDialog;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshBase;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshConfig;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshHelper;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * 咨询详情及聊天Activity
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener,PullToRefreshBase.OnRefreshListener<ListView>{
	
	/** 语音按钮 */
	private TextView voiceButton;
	
	/** 语音键盘切换 */
	private ImageView voiceKeyboardButton;
	
	/** 语音布局 */
	private RelativeLayout voiceLayout;
	
	/** 拍照布局 */
	private RelativeLayout takePhotoLayout;
	
	/** 模板布局 */
	private RelativeLayout modelLayout;
	
	/** 发送按钮 */
	TextView sendButton;
	/**
	 * Hidden while voice mode is on. Its text becomes the outgoing message when the send button is
	 * tapped.
	 */
	EditText inputEditText;
	
	public PullToRefreshListView listView; //消息列表
	private PullToRefreshHelper refreshHelper;
	
	
	public ChatAdapter chatAdapter;
	/**
	 * Backs chatAdapter. It is reassigned from chatDao.loadChats, which is also handed the current
	 * list.
	 */
	public ArrayList<Chat> chats; // 消息记录列表
	public Question question; // 当前咨询
	/**
	 * Holds the list size recorded just before a page of older messages is loaded in
	 * loadMoreMessages.
	 */
	int lastCount;
	
	private Chat pendingImageChat;//进行发送的图片信息
	
	Intent intent;//系统调用相机拍照和相册接收回传对象
	/**
	 * Set to 1 when chats is non-empty and 0 when it is empty, each time checkNewMessages runs.
	 */
	int historyState;
	
	VoiceRecorder voiceRecorder;
	
	public String sickDesId; //传进来的咨询id
	/**
	 * Holds the id of the last locally loaded message. It is forced to "0" when chats is empty.
	 */
	public String lastMessageId; //用于保存最后的消息id
	/**
	 * This is the loop condition of PollingTask and the guard in checkNewMessages. Both the back
	 * button and onDestroy set it to false, which ends the thread after its current sleep.
	 */
	public boolean polling = false;//轮询标识
	/**
	 * While this is true, PollingTask keeps sleeping but sends no request. Nothing in this class
	 * clears it.
	 */
	public boolean skipPolling = true;//屏蔽轮询的控制标识

	String picturePath;//相册选中图片的路径
	int pageIndex = 1;
	
	ChatRepository chatDao;
	Dialog photoDialog;//选择相册照像对话框
	Uri photoUri;//获取照片uri
	
	/**
	 * Must run after setContentView, because every findViewById here depends on the inflated
	 * chat_activity layout.
	 */
	private void initViews()
	{
		// onCreate sets this flag to true before setContentView, so it stays true only while the
		// layout is inflated.
		PullToRefreshConfig.initializing = false;
		voiceLayout = (RelativeLayout) findViewById(R.id.rlVoice);
		takePhotoLayout = (RelativeLayout) findViewById(R.id.rlTakePhoto);
		modelLayout = (RelativeLayout)findViewById(R.id.rlModle);
		sendButton = (TextView) findViewById(R.id.tvSend);
		voiceButton = (TextView)findViewById(R.id.tvVoice);
		inputEditText = (EditText) findViewById(R.id.etContent);
		voiceKeyboardButton = (ImageView)findViewById(R.id.ivVoiceKeyboard);
		listView = (PullToRefreshListView) findViewById(R.id.rLV);
		refreshHelper = new PullToRefreshHelper(context, listView.getRefreshableView());
		refreshHelper.initialize();
		// 文本框查看监听
		inputEditText.addTextChangedListener(inputWatcher);
		inputEditText.setOnTouchListener(this);
		voiceButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		takePhotoLayout.setOnClickListener(this);
		modelLayout.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		// loadQuestion passes this id to Integer.parseInt, so the extra must be a decimal integer
		// string.
		sickDesId = getIntent().getStringExtra("sickdesId");
		// The default is 0. Only the values 5 and 1001 make leaving the screen return the question
		// through setResult instead of the EventBus.
		questionType = getIntent().getIntExtra("type", 0);
		setRightButtonListener(new TransferClickListener(this));
	}
	
	private int questionType;//用于区分进入聊天页面的来源
	
	View questionHeaderView;
	
	/**
	 * 加载问诊详情数据
	 */
	private void loadQuestion() {
		// The local database is tried first. The header view is added here only when a stored
		// question exists.
		question = QuestionRepository.getInstance().getQuestion(Integer.parseInt(sickDesId));
		if (question == null) {
			LoginManager.refreshToken(context, new QuestionInfoRequestListener(this));//数据库无数据时刷新Token后联网请求详情
		} else {
			//加载头部
			questionHeaderView =  new QuestionHeaderView(context, question);
			// This is called before setupChat calls setAdapter, which older ListView versions
			// require for header views.
			listView.getRefreshableView().addHeaderView(questionHeaderView);
		}
	}

	/**
	 * 初始化对话信息
	 */
	private void setupChat() {
		// Must run first, because the adapter below reads question.getPhoto() when the row exists.
		loadQuestion();
		
		chats = new ArrayList<Chat>();
		// The photo is null whenever the question was not found locally.
		chatAdapter = new ChatAdapter(chats, context, itemClickListener, question == null ? null : question.getPhoto());
		//给消息列表加载数据
		listView.setAdapter(chatAdapter);
		// Go to bottom
		listView.getRefreshableView().setSelection(chatAdapter.getCount());
		
		/*
		 * 启动后台线程，一直请求新的消息过来
		 */
		// checkNewMessages at the end of this method only sends a request while polling is true,
		// and the thread's loop ends at once while it is false, so this assignment comes first.
		polling = true;
		// The thread sleeps before its first check. The immediate request comes from the
		// checkNewMessages call at the end of this method.
		new Thread(new PollingTask()).start();
		
		// The recorder is tied to this consultation id. The back paths call stopRecorder on it.
		voiceRecorder = new VoiceRecorder(this, sickDesId);
		voiceRecorder.init();
		//加载本地保存的消息
		loadLocalMessages();
		//检查有没有最新消息
		checkNewMessages();

	}
	
	/**
	 * 服务器轮询消息
	 */
	class PollingTask implements Runnable {
		@Override
		public void run() {
			while (polling) {
				try {
					// The sleep comes first, so the thread's first request happens five seconds
					// after it starts.
					Thread.sleep(5000); // 5 seconds
					if (!skipPolling && NetworkUtils.isNetworkConnected(context)) {
						// This runs on the polling thread, not the main thread, so the
						// refreshToken call in checkNewMessages starts from there as well.
						checkNewMessages();
					}
				} catch (Exception e) {
					// Every exception, including an interrupted sleep, is only printed, and the
					// loop continues while polling is true.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Check new messages. 检查新消息。
	 */
	private void checkNewMessages() {
		// For example, with three messages shown, historyState is 1 and lastMessageId is left as
		// is. With none, historyState is 0 and lastMessageId becomes "0".
		if (chats.size() > 0) {
			historyState = 1; //有聊天记录
		} else {
			historyState = 0; //没有聊天记录
			lastMessageId = "0";
		}
		if(polling)
		{
			LoginManager.refreshToken(context, new PollingCallback(this));//刷新Token用于新消息轮询请求
		}
	}
	
	/**
	 * 从数据库加载本地保存的消息
	 */
	private void loadLocalMessages() {
		// Reads at most 10 rows, starting at pageOffset, which is 0 on first entry. The list is
		// redrawn only when rows came back.
		chats = (ArrayList<Chat>) chatDao.loadChats(chats, sickDesId, 10, pageOffset);
		if (chats !=null && chats.size() > 0) {
			lastMessageId = chats.get(chats
					.size() - 1).getId();
			refreshList();
		}
	}
	
	private int pageOffset = 0;
	
	/**
	 * onRefresh sets pageOffset to chats.size() first. With 10 messages shown, this reads up to 10
	 * more starting at offset 10. The scroll is posted to the main thread 50 ms later.
	 */
	private void loadMoreMessages() {
		lastCount = chats.size();
		chats = (ArrayList<Chat>) chatDao.loadChats(chats, sickDesId, 10, pageOffset);
		new Handler().postDelayed(new ChatScrollRunnable(this), 50);
	}
	
	/**
	 * chatDao is assigned before initViews and setupChat because loadLocalMessages reads from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		PullToRefreshConfig.initializing = true;
		setContentView(R.layout.chat_activity);
		setTitleText(R.string.main_consult);
		setLeftButtonImage(R.drawable.regist_back);
		setLeftButtonListener(this);
		setRightButtonText("转诊");
		chatDao = ChatRepository.getInstance();
		initViews();
		setupChat();
		
	}
	
	/**
	 * Returns false so the EditText still handles the touch itself, taking focus and opening the
	 * keyboard, after the list jumps to its end.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.etContent: if(chatAdapter != null && chats.size() > 0) {
				listView.getRefreshableView().setSelection(chatAdapter.getCount());
				}
			break;
		};
		return false;
	}
	
	/**
	 * Refresh list adapter
	 */
	final void refreshList() {
		chatAdapter.notifyDataSetChanged();
		listView.getRefreshableView().setSelection(chatAdapter.getCount());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.rlVoice:
				// The selected state of voiceKeyboardButton records voice mode. Each tap swaps the
				// voice button and the text field.
				if (!voiceKeyboardButton.isSelected()) {
					voiceKeyboardButton.setSelected(true);
					voiceButton.setVisibility(View.VISIBLE);
					inputEditText.setVisibility(View.GONE);
					CommonUtils.hideKeyboard(inputEditText);
				} else {
					voiceKeyboardButton.setSelected(false);
					voiceButton.setVisibility(View.GONE);
					inputEditText.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.rlTakePhoto:
				CommonUtils.hideKeyboard(inputEditText);
				photoDialog = BottomSelectDialog.createDefault(context, new ChatMenuClickListener(this));
				photoDialog.show();
				break;
			// Switches back to text mode so the template text added under request code 2 is
			// visible.
			case R.id.rlModle:
				voiceKeyboardButton.setSelected(false);
				voiceButton.setVisibility(View.GONE);
				inputEditText.setVisibility(View.VISIBLE);
				Intent i = new Intent(context,ChatModleActivity.class);
				i.putExtra("ChatActivity", true);
				startActivityForResult(i, 2);
				break;
				
			case R.id.tvSend:
				
				// Without a network nothing is added, and the typed text stays in the field.
				if (NetworkUtils.checkNetworkAvailable(context))
				{
					LoginManager.refreshToken(context, new TextSendListener(this));//刷新Token用于发送文本信息
					Chat chat = new Chat();
					// mtype is "1" for text here and "2" for images in onActivityResult.
					// handleChatMessage treats "3" as voice. Every message sent from this screen
					// gets talktype "2".
					chat.setMtype("1");
					chat.setTalktype("2");
					chat.setOnLoading(false);
					chat.setTalktype("2");
					chat.setMessage(inputEditText.getText().toString());
					chat.setCreatetime(DateUtils.getCurrentDateTime());
					chats.add(chats.size(), chat);
					refreshList();
					
					inputEditText.setText("");
				}
				break;
			// Does the same work as onBackPressed, but ends with finish().
			case R.id.imgbtn_title_left:
				if (chats != null && chats.size() > 0) {
					// Copies the newest message into the question so the screen that opened this
					// chat can show it.
					question.setLastmessage(chats.get(chats.size() - 1).getMessage());
					question.setLastcreatedate(chats.get(chats.size() - 1).getCreatetime());
					question.setLastmessageid(chats.get(chats.size() - 1).getId());
					question.setDatabaseMsg();
					question.setLastmessagetype(chats.get(chats.size() - 1).getMtype());
					question.setLasttalktype(chats.get(chats.size() - 1).getTalktype());
				}
				polling = false;
				if (chatAdapter != null) {
					chatAdapter.stopPlaying();
				}
				voiceRecorder.stopRecorder();
				// For types 5 and 1001 the question goes back to the caller as a result. Any other
				// type posts a map under "refreshQuestion" on the EventBus.
				if(questionType == 5 || questionType == 1001){
					Intent intent = new Intent();
		        	intent.putExtra("question", question);
		        	setResult(RESULT_OK, intent);
				} else {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("refreshQuestion", question);
					EventBus.getDefault().post(map);
				}
				finish();
				break;
		}
		
	}
	
	/**
	 * 打开系统相册
	 */
	final void startPickImage() {
		// The chosen image comes back under request code 12.
		intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 12);
	}
	
	/**
	 * 调用相机做照片拍摄
	 */
	final void startTakePhoto() {
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss"); 
		String timeStamp = timeStampFormat.format(new Date());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The URI is kept in a field because case 11 of onActivityResult reads it, not the
			// returned intent.
			photoUri = FileUtils.getMediaFileUri(1);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 11);
		} else {
			CommonUtils.showToast(activity, R.string.msg_nosdcard);
		}
	}
	
	/**
	 * 释放MediaPlayer，防止Activity中内存泄露
	 */
	@Override
	public void onPause() {
		// Releases the adapter's player and clears its reference, so playback has to create a new
		// one later.
		if (chatAdapter != null && chatAdapter.mediaPlayer != null) {
			chatAdapter.mediaPlayer.release();
			chatAdapter.mediaPlayer = null;
		}
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 2://聊天模板返回
					// Appends the chosen template to whatever is already typed.
					inputEditText.setText((inputEditText.getText().toString()) + data.getStringExtra("value"));
					break;
				case 11://拍摄
					if (NetworkUtils.checkNetworkAvailable(context)) {
						LogUtils.logError(CommonUtils.stripFilePrefix(photoUri.toString()));
						// This image message is kept in a field for the upload, unlike the local
						// Chat in the album branch.
						pendingImageChat = new Chat();
						pendingImageChat.setMtype("2");
						pendingImageChat.setTalktype("2");
						pendingImageChat.setMessage(photoUri.toString());
						pendingImageChat.setOnLoading(false);
						pendingImageChat.setCreatetime(DateUtils.getCurrentDateTime());
						chats.add(chats.size(), pendingImageChat);
						refreshList();
						LoginManager.refreshToken(context, new FileSendListener(this));//刷新Token用于发送图像信息
					}
					break;
				case 12://从相册获取，后续处理与拍摄返回的异曲同工
					Uri imageUri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					// Looks up the DATA column of the picked image's URI to get its file path,
					// reading the first row.
					Cursor cursor = managedQuery(imageUri, filePathColumn, null,
							null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					picturePath = cursor.getString(column_index);
					if (NetworkUtils.checkNetworkAvailable(context)) {
						Chat chat = new Chat();
						chat.setMtype("2");
						chat.setTalktype("2");
						// Prefixed with "file://" so the message holds a file URI string, like the
						// camera branch.
						chat.setMessage("file://" + picturePath);
						chat.setOnLoading(false);
						chat.setCreatetime(DateUtils.getCurrentDateTime());
						chats.add(chats.size(), chat);
						refreshList();
						LoginManager.refreshToken(context, new AlbumImageSendListener(this));//刷新Token用于发送图像信息
					}
					break;
				// After a completed referral, this screen closes and reports RESULT_OK to the
				// screen that opened it.
				case 110://转诊完成之后关闭页面
					activity.setResult(RESULT_OK, new Intent());
					activity.finish();
					break;
			}
		}
	}

	TextWatcher inputWatcher = new InputTextWatcher(this);
	
	/**
	 * Voice messages (mtype "3") with a non-empty URL are downloaded and handed to
	 * VoiceSaveCallback. A voice message with an empty URL is not saved at all. All other types
	 * are saved directly.
	 */
	void handleChatMessage(Chat chat) {
		//是语音消息则先下载
		if (chat.getMtype().equals("3")) {
			if (!CommonUtils.isEmpty(chat.getMessage())) {
				FileDownloader downloader = new FileDownloader();
				downloader.download(new VoiceSaveCallback(this, chat), chat.getMessage());
			}
		}else {
			chatDao.saveChat(chat);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops PollingTask's loop so the thread ends after its current sleep.
		polling = false;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		if (chats != null && chats.size() > 0) {
			question.setLastmessage(chats.get(chats.size() - 1).getMessage());
			question.setLastcreatedate(chats.get(chats.size() - 1).getCreatetime());
			question.setLastmessageid(chats.get(chats.size() - 1).getId());
			question.setDatabaseMsg();
			question.setLastmessagetype(chats.get(chats.size() - 1).getMtype());
			question.setLasttalktype(chats.get(chats.size() - 1).getTalktype());
		}
		polling = false;
		if (chatAdapter != null) {
			chatAdapter.stopPlaying();
		}
		voiceRecorder.stopRecorder();
		if(questionType == 5 || questionType == 1001){
			intent = new Intent();
        	intent.putExtra("question", question);
        	setResult(RESULT_OK, intent);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("refreshQuestion", question);
			EventBus.getDefault().post(map);
		}
		super.onBackPressed();
	}
	
	/**
	 * These callbacks are created with each activity instance and hold a reference to it.
	 */
	AjaxCallBack<String> questionInfoCallback = new ChatHeaderCallback(this);
	
	View.OnClickListener itemClickListener = new ImageClickListener(this);
	
	AjaxCallBack<String> textSendCallback = new ChatMessageCallback(this);
	AjaxCallBack<String> imageSendCallback = new ImageSendCallback(this);
	AjaxCallBack<String> pollCallback = new ChatHistoryCallback(this);

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Completes the pull gesture at once, because the next page is read synchronously from the
		// database.
		listView.onRefreshComplete();
		pageOffset = chats.size();
		loadMoreMessages();
	}
}
