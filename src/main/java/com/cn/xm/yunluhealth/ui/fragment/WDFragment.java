/*
 * Shows a doctor's consultation questions in three pull-to-refresh lists (new for the department,
 * unanswered, answered), switched by a row of tabs, plus two tabs that only change the selection.
 * Every load goes through LoginManager.refreshToken with a ResultCallback that issues the
 * DoctorApi request. The matching AjaxCallBack parses the reply and calls onNewQuestionsLoaded,
 * onUnansweredLoaded or onAnsweredLoaded, which append to the backing list and advance its page
 * counter. The selected tab text decides which list a scroll or pull affects. EventBus map events
 * either trigger a full reload or drop a question by id.
 */
package com.cn.xm.yunluhealth.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.pc.ioc.event.EventBus;
import com.cn.xm.yunluhealth.dao.QuestionRepository;
import com.cn.xm.yunluhealth.entity.Question;
import com.cn.xm.yunluhealth.ui.consultservice.ChatActivity;
import com.cn.xm.yunluhealth.ui.consultservice.adapter.ConsultListAdapter;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshBase;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshHelper;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class WDFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

    private View networkLayout;

    private RelativeLayout newQLayout;
    private TextView newQText;
    private ImageView newQIcon;
    private TextView emptyView;

    private RelativeLayout unAnsLayout;
	/**
	 * Package-private so UnansweredListCallback can end its refresh animation.
	 */
	PullToRefreshListView unansweredListView;
    private TextView unAnsText;
    private ImageView unAnsIcon;
    private TextView unreadCountText;

    private RelativeLayout alreadyAnsLayout;
    private PullToRefreshListView answeredListView;
    private TextView alreadyAnsText;
    private ImageView alreadyAnsIcon;

    private RelativeLayout telLayout;
    private TextView telText;
    private ImageView telIcon;

    private RelativeLayout closedLayout;
    private TextView closedText;
    private ImageView closedIcon;

    private PullToRefreshListView newListView;

    private PullToRefreshHelper newListHelper;
    private PullToRefreshHelper unansweredListHelper;
    private PullToRefreshHelper answeredListHelper;

    private ConsultListAdapter newAdapter;
    private ConsultListAdapter unansweredAdapter;
    private ConsultListAdapter answeredAdapter;
    
    /**
     * Value of getKeshi() from the stored login, read in refreshData and sent with every
     * new-questions request.
     */
    String department;

    /**
     * Backing list of newAdapter, cleared and refilled in place so the adapter keeps the same
     * reference; package-private like the other shared fields.
     */
    ArrayList<Question> allQuestions;
    private ArrayList<Question> unansweredQuestions;
    private ArrayList<Question> answeredQuestions;

    /**
     * One-based page numbers for the next request of each list. A full page bumps the number and a
     * reset sets it back to 1.
     */
    int newPage = 1;
    int answeredPage = 1;
    int unansweredPage = 1;

    /**
     * Set to false when a page comes back short. While false, reaching the end of that list loads
     * nothing until a reset sets it to true again.
     */
    private boolean newHasMore = true;
    private boolean answeredHasMore = true;
    private boolean unansweredHasMore = true;

    /**
     * Assigned at the end of initViews; the answered and unanswered callbacks save fetched
     * questions through it.
     */
    QuestionRepository questionDao;

    /**
     * Created once with the fragment and reused for every request, so each kind of reply always
     * lands in the same handler.
     */
    AjaxCallBack<String> newCallback = new NewListCallback(this);
    AjaxCallBack<String> unansweredCallback = new UnansweredListCallback(this);
    AjaxCallBack<String> answeredCallback = new AnsweredListCallback(this);

	@Override
	public int getLayoutId() {
		return R.layout.fragment_wd;
	}

    /**
     * Views must exist before refreshData because it toggles networkLayout. Events posted before
     * the register call at the end are not delivered to this fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        refreshData();
        EventBus.getDefault().register(this);
    }

    /**
     * With no connection, only the network banner is shown and nothing loads; tapping the banner
     * calls back in here. Otherwise the department is read before the token refresh because
     * RefreshAllCallback sends it.
     */
    private void refreshData() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            networkLayout.setVisibility(View.VISIBLE);
            return;
        }
        networkLayout.setVisibility(View.GONE);
        department = LoginManager.loadLogin(context).getKeshi();
        LoginManager.refreshToken(context, new RefreshAllCallback(this));
    }

    /**
     * Each loader only schedules a token refresh. The request itself is sent by the
     * ResultCallback, using the page counter as it stands at that moment.
     */
    private void loadNewQuestions() {
        LoginManager.refreshToken(context, new NewPageCallback(this));
    }

    private void loadUnansweredQuestions() {
        LoginManager.refreshToken(context, new UnansweredPageCallback(this));
    }

    private void loadAnsweredQuestions() {
        LoginManager.refreshToken(context, new AnsweredPageCallback(this));
    }

    /**
     * The three question lists are created before the init*List calls, so each adapter wraps the
     * same instance that is later changed in place.
     */
    private void initViews() {
        allQuestions = new ArrayList<>();
        unansweredQuestions = new ArrayList<>();
        emptyView=(TextView) context.findViewById(R.id.tvNullWD);
        answeredQuestions = new ArrayList<>();
		newQLayout = (RelativeLayout) context.findViewById(R.id.rlNewQ);
		newQText = (TextView) context.findViewById(R.id.tvNewQ);
		newQIcon = (ImageView) context.findViewById(R.id.ivNewQ);
        // Selecting the layout also selects its children, so newQText reads as selected and scroll
        // and pull act on the new list from the start.
        newQLayout.setSelected(true);
        newQIcon.setVisibility(View.VISIBLE);
		unAnsLayout = (RelativeLayout) context.findViewById(R.id.rlUnAns);
		unAnsText = (TextView) context.findViewById(R.id.tvUnAns);
		unAnsIcon = (ImageView) context.findViewById(R.id.ivUnAns);
        unreadCountText = (TextView) context.findViewById(R.id.tvNum);
		alreadyAnsLayout = (RelativeLayout) context.findViewById(R.id.rlAlreadyAns);
		alreadyAnsText = (TextView) context.findViewById(R.id.tvAlreadyAns);
		alreadyAnsIcon = (ImageView) context.findViewById(R.id.ivAlreadyAns);
		telLayout = (RelativeLayout) context.findViewById(R.id.rlTel);
		telText = (TextView) context.findViewById(R.id.tvTel);
		telIcon = (ImageView) context.findViewById(R.id.ivTel);
		closedLayout = (RelativeLayout) context.findViewById(R.id.rlClosed);
		closedText = (TextView) context.findViewById(R.id.tvClosed);
		closedIcon = (ImageView) context.findViewById(R.id.ivClosed);
        networkLayout = context.findViewById(R.id.rlNetWork);

        initAnsweredList();
        initUnansweredList();
        initNewList();

        networkLayout.setOnClickListener(this);
        newQLayout.setOnClickListener(this);
        unAnsLayout.setOnClickListener(this);
        alreadyAnsLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        closedLayout.setOnClickListener(this);
        // The new list gets a QuestionItemClickListener rather than this fragment's onItemClick,
        // which only indexes the unanswered and answered lists.
        newListView.setOnItemClickListener(new QuestionItemClickListener(this));
        newListView.setVisibility(View.VISIBLE);
        answeredListView.setVisibility(View.GONE);
        unansweredListView.setVisibility(View.GONE);

        // questionDao is used only by the list callbacks, which run after a request completes, so
        // assigning it last is early enough.
        questionDao=QuestionRepository.getInstance();
	}

    /**
     * Each list is paired with a PullToRefreshHelper whose footer stays hidden until
     * onLastItemVisible starts a page load. This fragment handles refresh, end of list and item
     * clicks for the list.
     */
    private void initAnsweredList() {
        answeredListView = (PullToRefreshListView) context.findViewById(R.id.lvReply);
        answeredListHelper = new PullToRefreshHelper(context, answeredListView.getRefreshableView());
        answeredListHelper.hideFooter();
        answeredAdapter = new ConsultListAdapter(context, answeredQuestions, 3);
        answeredListView.setAdapter(answeredAdapter);
        answeredListView.setOnRefreshListener(WDFragment.this);
        answeredListView.setOnLastItemVisibleListener(WDFragment.this);
        answeredListView.setOnItemClickListener(WDFragment.this);
    }

    private void initUnansweredList() {
        unansweredListView = (PullToRefreshListView) context.findViewById(R.id.lvUnReply);
        unansweredListHelper = new PullToRefreshHelper(context, unansweredListView.getRefreshableView());
        unansweredListHelper.hideFooter();
        unansweredAdapter = new ConsultListAdapter(context, unansweredQuestions, 3);
        unansweredListView.setAdapter(unansweredAdapter);
        unansweredListView.setOnRefreshListener(WDFragment.this);
        unansweredListView.setOnLastItemVisibleListener(WDFragment.this);
        unansweredListView.setOnItemClickListener(WDFragment.this);
    }

    /**
     * Same wiring as the other lists, except that item clicks are set in initViews.
     */
    private void initNewList() {
        newListView = (PullToRefreshListView) context.findViewById(R.id.lvWD);
        newListHelper = new PullToRefreshHelper(context, newListView.getRefreshableView());
        newListHelper.hideFooter();
        newAdapter = new ConsultListAdapter(context, allQuestions, 3);
        newListView.setAdapter(newAdapter);
        newListView.setOnRefreshListener(WDFragment.this);
        newListView.setOnLastItemVisibleListener(WDFragment.this);
    }

	/**
	 * Each of the three list tabs shows only its own list and selects its own text and icon. The
	 * Tel and Closed tabs only move the selection and leave the visible list on screen. Loads and
	 * refreshes depend on the selected text, so while Tel or Closed is selected, neither a pull
	 * nor a scroll to the end loads anything.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlNewQ:
			newListView.setVisibility(View.VISIBLE);
			answeredListView.setVisibility(View.GONE);
			unansweredListView.setVisibility(View.GONE);
			newQText.setSelected(true);
			newQIcon.setVisibility(View.VISIBLE);
			unAnsText.setSelected(false);
			unAnsIcon.setVisibility(View.INVISIBLE);
			alreadyAnsText.setSelected(false);
			alreadyAnsIcon.setVisibility(View.INVISIBLE);
			telText.setSelected(false);
			telIcon.setVisibility(View.INVISIBLE);
			closedText.setSelected(false);
			closedIcon.setVisibility(View.INVISIBLE);
            // Re-evaluates the shared empty view for the tab just shown.
            updateEmptyView(allQuestions, newQText);
			break;
		case R.id.rlUnAns:
			newListView.setVisibility(View.GONE);
			answeredListView.setVisibility(View.GONE);
			unansweredListView.setVisibility(View.VISIBLE);
			newQText.setSelected(false);
			newQIcon.setVisibility(View.INVISIBLE);
			unAnsText.setSelected(true);
			unAnsIcon.setVisibility(View.VISIBLE);
			alreadyAnsText.setSelected(false);
			alreadyAnsIcon.setVisibility(View.INVISIBLE);
			telText.setSelected(false);
			telIcon.setVisibility(View.INVISIBLE);
			closedText.setSelected(false);
			closedIcon.setVisibility(View.INVISIBLE);
            updateEmptyView(unansweredQuestions, unAnsText);
			break;
		case R.id.rlAlreadyAns:
			newListView.setVisibility(View.GONE);
			answeredListView.setVisibility(View.VISIBLE);
            unansweredListView.setVisibility(View.GONE);
			newQText.setSelected(false);
			newQIcon.setVisibility(View.INVISIBLE);
			unAnsText.setSelected(false);
			unAnsIcon.setVisibility(View.INVISIBLE);
			alreadyAnsText.setSelected(true);
			alreadyAnsIcon.setVisibility(View.VISIBLE);
			telText.setSelected(false);
			telIcon.setVisibility(View.INVISIBLE);
			closedText.setSelected(false);
			closedIcon.setVisibility(View.INVISIBLE);
            updateEmptyView(answeredQuestions, alreadyAnsText);
			break;
		case R.id.rlTel:
			newQText.setSelected(false);
			newQIcon.setVisibility(View.INVISIBLE);
			unAnsText.setSelected(false);
			unAnsIcon.setVisibility(View.INVISIBLE);
			alreadyAnsText.setSelected(false);
			alreadyAnsIcon.setVisibility(View.INVISIBLE);
			telText.setSelected(true);
			telIcon.setVisibility(View.VISIBLE);
			closedText.setSelected(false);
			closedIcon.setVisibility(View.INVISIBLE);
			break;
		case R.id.rlClosed:
			newQText.setSelected(false);
			newQIcon.setVisibility(View.INVISIBLE);
			unAnsText.setSelected(false);
			unAnsIcon.setVisibility(View.INVISIBLE);
			alreadyAnsText.setSelected(false);
			alreadyAnsIcon.setVisibility(View.INVISIBLE);
			telText.setSelected(false);
			telIcon.setVisibility(View.INVISIBLE);
			closedText.setSelected(true);
			closedIcon.setVisibility(View.VISIBLE);
			break;
        case R.id.rlNetWork:
            // The retry runs only if checkNetworkAvailable passes; refreshData then hides the
            // banner.
            if (NetworkUtils.checkNetworkAvailable(context)) {
                refreshData();
            }
            break;
		default:
			break;
		}
	}

    /**
     * One empty view serves all tabs, so it changes only when the given tab text is selected. A
     * non-empty list hides it, and an empty or null list shows it. For an unselected tab nothing
     * changes, which keeps a background load from overriding the visible tab.
     */
    private void updateEmptyView(ArrayList<Question> questions,TextView text) {
        if(questions!=null&&questions.size()>0&&text.isSelected()){
            emptyView.setVisibility(View.GONE);
        }else{
            if(text.isSelected()){
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called at the end of a list. It shows the loading footer and requests the next page only
     * while the selected tab still has more; the matching on*Loaded method hides the footer again.
     */
    @Override
    public void onLastItemVisible() {
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            return;
        }
        if(newQText.isSelected()){
            if (newHasMore) {
                newListHelper.showFooter();
                newListHelper.startLoading();
                loadNewQuestions();
            }
        }else if(unAnsText.isSelected()){
            if(unansweredHasMore){
                unansweredListHelper.showFooter();
                unansweredListHelper.startLoading();
                loadUnansweredQuestions();
            }
        }else if(alreadyAnsText.isSelected()){
            if(answeredHasMore){
                answeredListHelper.showFooter();
                answeredListHelper.startLoading();
                loadAnsweredQuestions();
            }
        }

    }

    /**
     * A pull reloads only the selected tab's list from page 1. Without a network connection the
     * method returns early.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            return;
        }
        if(newQText.isSelected()){
            newListView.startRefresh();
            resetNewList();
        }else if(unAnsText.isSelected()){
            unansweredListView.startRefresh();
            resetUnansweredList();
        }else if(alreadyAnsText.isSelected()){
            answeredListView.startRefresh();
            resetAnsweredList();
        }
    }

    /**
     * Resets paging and empties the list before the request, so the reply becomes page 1. The
     * empty list also makes onNewQuestionsLoaded take its branch that builds a fresh adapter.
     */
    private void resetNewList() {
        newHasMore = true;
        newPage = 1;
        allQuestions.clear();
        emptyView.setVisibility(View.GONE);
        loadNewQuestions();
    }

    private void resetAnsweredList() {
        answeredHasMore = true;
        answeredPage = 1;
        answeredQuestions.clear();
        emptyView.setVisibility(View.GONE);
        loadAnsweredQuestions();
    }

    private void resetUnansweredList() {
        unansweredHasMore = true;
        unansweredPage = 1;
        // The count is recomputed from the list size in onUnansweredLoaded.
        unansweredCount = 0;
        unansweredQuestions.clear();
        emptyView.setVisibility(View.GONE);
        loadUnansweredQuestions();
    }

    /**
     * Ends the refresh and hides the footer first, so both stop even for a null reply. If the
     * backing list is empty it gets a fresh adapter; otherwise the page is appended and the
     * existing adapter notified. For example, page 1 with 10 items sets newPage to 2, and a later
     * page of 4 items leaves it at 2 and clears newHasMore.
     */
    void onNewQuestionsLoaded(ArrayList<Question> questions) {
        newListView.onRefreshComplete();
        newListHelper.hideFooter();
        if (questions == null) {
            return;
        }
        if (allQuestions == null || allQuestions.size() == 0) {
            allQuestions.addAll(questions);
            newAdapter = new ConsultListAdapter(context, allQuestions, 3);
            newListView.setAdapter(newAdapter);
        } else {
            allQuestions.addAll(questions);
            newAdapter.notifyDataSetChanged();
        }
        // a short page means there is nothing more to load
        if (questions.size() < 10) {
            newHasMore = false;
        } else {
            newPage = newPage + 1;
        }
        updateEmptyView(allQuestions, newQText);
    }

    /**
     * Uses the same paging rule as new questions: a null reply or one with fewer than 10 items
     * ends paging, and 10 or more advances answeredPage. Rows are appended in both cases, and the
     * adapter is rebuilt only when the backing list was empty. For example, 10 items advance
     * answeredPage to 2, and a second reply of 3 makes 13 rows and clears answeredHasMore.
     */
    final void onAnsweredLoaded(ArrayList<Question> questions) {
        answeredListView.onRefreshComplete();
        answeredListHelper.hideFooter();
        if (questions == null || questions.size() < 10) {
            answeredHasMore = false;
            // A null or empty short reply adds nothing but still ends paging.
            if (questions == null || questions.size() == 0) {
            } else if (answeredQuestions == null || answeredQuestions.size() == 0) {
                answeredQuestions.addAll(questions);
                answeredAdapter = new ConsultListAdapter(context, answeredQuestions, 3);
                answeredListView.setAdapter(answeredAdapter);
            } else {
                answeredQuestions.addAll(questions);
                answeredAdapter.notifyDataSetChanged();
            }

        } else {
            answeredPage = answeredPage + 1;
            if (answeredQuestions == null || answeredQuestions.size() == 0) {
                answeredQuestions.addAll(questions);
                answeredAdapter = new ConsultListAdapter(context, answeredQuestions, 3);
                answeredListView.setAdapter(answeredAdapter);
            } else {
                answeredQuestions.addAll(questions);
                answeredAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyView(answeredQuestions, alreadyAnsText);
    }

    /**
     * Paging ends on fewer than 100 items here, so a reply of 10 to 99 rows stops further page
     * loads. After the rows are appended, the badge and a "wdUnread" event show whether any
     * unanswered question is held.
     */
    final void onUnansweredLoaded(ArrayList<Question> questions) {
        unansweredListView.onRefreshComplete();
        unansweredListHelper.hideFooter();
        if (questions == null || questions.size() < 100) {
            unansweredHasMore = false;
            if (questions == null || questions.size() == 0) {
            } else if (unansweredQuestions == null || unansweredQuestions.size() == 0) {
                unansweredQuestions.addAll(questions);
                unansweredAdapter = new ConsultListAdapter(context, unansweredQuestions, 3);
                unansweredListView.setAdapter(unansweredAdapter);
            } else {
                unansweredQuestions.addAll(questions);
                unansweredAdapter.notifyDataSetChanged();
            }
        } else {
            unansweredPage = unansweredPage + 1;
            if (unansweredQuestions == null || unansweredQuestions.size() == 0) {
                unansweredQuestions.addAll(questions);
                unansweredAdapter = new ConsultListAdapter(context, unansweredQuestions, 3);
                unansweredListView.setAdapter(unansweredAdapter);
            } else {
                unansweredQuestions.addAll(questions);
                unansweredAdapter.notifyDataSetChanged();
            }


        }
        // wdUnread is posted on every load to every EventBus subscriber of map events, including
        // this fragment, whose onEventMainThread ignores that key.
        if (unansweredQuestions != null && unansweredQuestions.size() != 0) {
            Map<String, Object> events = new HashMap<>();
            events.put("wdUnread", true);
            EventBus.getDefault().post(events);
            unreadCountText.setVisibility(View.VISIBLE);
            unansweredCount = unansweredQuestions.size();
            // The badge caps its text: 100 or more rows show "+99", so 120 gives "+99" and 37
            // gives "37".
            if (unansweredCount > 99) {
                unreadCountText.setText("+99");
            } else {
                unreadCountText.setText(String.valueOf(unansweredCount));
            }
        } else {
            Map<String, Object> events = new HashMap<>();
            events.put("wdUnread", false);
            EventBus.getDefault().post(events);
            unreadCountText.setVisibility(View.GONE);
        }
        updateEmptyView(unansweredQuestions, unAnsText);
    }

    /**
     * The selected tab text picks which list is indexed, not parent, and any tab other than
     * unanswered reads answeredQuestions. The upper-bound check keeps position - 1 below the list
     * size: with 5 rows, position 5 opens index 4 and position 6 is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // positions are offset by one for the list header
        if (unAnsText.isSelected()) {
            if (position<=unansweredQuestions.size()){
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("sickdesId", unansweredQuestions.get(position - 1).getId());
                startActivity(intent);
            }
        } else {
            if (position<=answeredQuestions.size()) {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("sickdesId", answeredQuestions.get(position - 1).getId());
                startActivity(intent);
            }
        }
    }

    /**
     * Number of unanswered questions last shown on the badge; resetUnansweredList sets it back to
     * 0.
     */
    private int unansweredCount = 0;

    /**
     * Matches the register call in onActivityCreated, so events posted after destroy no longer
     * reach these views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives map events on the main thread. When connected, newMessage and refreshQuestion both
     * reload all three lists from page 1. sickdesId removes the first question with that id,
     * checking unanswered before answered and stopping at the first match; the new list is not
     * searched and the unread badge is not recomputed.
     */
    public void onEventMainThread(Map<String, Object> events) {
        if (events.containsKey("newMessage")) {
            if (NetworkUtils.isNetworkConnected(context)) {
                resetNewList();
                resetUnansweredList();
                resetAnsweredList();
            }
        } else if (events.containsKey("sickdesId")) {
            // The value must be a String, or the cast fails.
            String sickdesId = (String) events.get("sickdesId");
            for (int i = 0; i < unansweredQuestions.size(); i++) {
                if (sickdesId.equals(unansweredQuestions.get(i).getId())) {
                    // Returning right after the removal stops the loop before it walks indices
                    // that have shifted.
                    unansweredQuestions.remove(i);
                    unansweredAdapter.notifyDataSetChanged();
                    return;
                }
            }

            for (int i = 0; i < answeredQuestions.size(); i++) {
                if (sickdesId.equals(answeredQuestions.get(i).getId())) {
                    answeredQuestions.remove(i);
                    answeredAdapter.notifyDataSetChanged();
                    return;
                }
            }


        } else if (events.containsKey("refreshQuestion")) {
            if (NetworkUtils.isNetworkConnected(context)) {
                resetNewList();
                resetUnansweredList();
                resetAnsweredList();
            }
        }
    }

}
