/*
 * Lists the logged-in user's income records for one month, loaded page by page. Every load goes
 * through loadIncomes: it checks connectivity, refreshes the token, and lets IncomeLoadCallback
 * request page pageIndex for dateKey. IncomeCallback then passes the page to showIncomes.
 * Pull-to-refresh restarts at page 1, reaching the last row fetches the next page, and the date
 * row opens a picker that changes dateKey. The package-private fields are shared with these helper
 * classes.
 */
package com.cn.xm.yunluhealth.ui.homepage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.xm.yunluhealth.BaseActivity;
import com.cn.xm.yunluhealth.entity.Income;
import com.cn.xm.yunluhealth.ui.homepage.adapter.IncomeDetailAdapter;
import com.cn.xm.yunluhealth.util.CommonUtils;
import com.cn.xm.yunluhealth.util.LoginManager;
import com.cn.xm.yunluhealth.util.NetworkUtils;
import com.cn.xm.yunluhealth.widget.DateTimeWheelDialog;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshBase;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshHelper;
import com.cn.xm.yunluhealth.widget.pulltorefresh.PullToRefreshListView;
import com.cn.xm.yunluhealthd.R;
import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;
import java.util.Calendar;

public class IncomeDetailsActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    TextView dateText;
    private TextView totalText;
    PullToRefreshListView incomeListView;
    private ArrayList<Income> incomes;
    private IncomeDetailAdapter incomeAdapter;
    /**
     * Month filter sent with each request, in year-month form; it is set at start-up and by
     * DatePickListener.
     */
    String dateKey;
    private View networkErrorView;
    private View dateLayout;
    private Calendar calendar;
    int year;
    int month;
    private TextView emptyView;
    Dialog loadingDialog;
    PullToRefreshHelper refreshHelper;
    DateTimeWheelDialog datePicker;
    /**
     * 1-based number of the next page to request.
     */
    int pageIndex = 1;
    private boolean hasMore = true;
    /**
     * Set while a next-page request is in flight so repeated last-row events don't send
     * duplicates; IncomeCallback clears it.
     */
    boolean loadingMore;
    AjaxCallBack<String> httpCallback = new IncomeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);

        setTitleText(R.string.income_detail);
        setLeftButtonImage(R.drawable.regist_back);

        initViews();
        loadingDialog = CommonUtils.showLoadingDialog(context);
        loadingDialog.show();
        loadIncomes();
    }

    private void initViews() {
        dateText = (TextView) findViewById(R.id.tvDate);
        totalText = (TextView) findViewById(R.id.tvTotal);
        emptyView = (TextView) findViewById(R.id.tvNull);
        incomeListView = (PullToRefreshListView) findViewById(R.id.lv);
        networkErrorView = activity.findViewById(R.id.rlNetWork);
        dateLayout = activity.findViewById(R.id.rlDate);


        refreshHelper = new PullToRefreshHelper(activity, incomeListView.getRefreshableView());
        refreshHelper.hideFooter();

        incomeListView.setOnRefreshListener(this);
        incomeListView.setOnLastItemVisibleListener(this);
        dateLayout.setOnClickListener(this);
        networkErrorView.setOnClickListener(this);

        incomes = new ArrayList<Income>();
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added here, and onClick subtracts it again for
        // the picker.
        month = calendar.get(Calendar.MONTH) + 1;
        dateKey = year + "-" + String.format("%02d", month);
        dateText.setText(dateKey);
    }


    private void loadIncomes() {
        // When offline the list is hidden and the error row is shown; tapping that row retries.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            loadingDialog.dismiss();
            networkErrorView.setVisibility(View.VISIBLE);
            incomeListView.setVisibility(View.GONE);
        } else {
            networkErrorView.setVisibility(View.GONE);
            incomeListView.setVisibility(View.VISIBLE);
            LoginManager.refreshToken(context, new IncomeLoadCallback(this));
        }
    }

    @Override
    public void onLastItemVisible() {
        if (loadingMore) {
            return;
        }
        // With more pages, a loading footer is shown and the next page is requested. Otherwise the
        // no-more-data footer appears only after more than one page has loaded, so a single short
        // first page shows no footer.
        if (hasMore) {
            loadingMore = true;
            refreshHelper.showFooter();
            refreshHelper.showLoading();
            loadIncomes();
        } else {
            if (pageIndex > 1) {
                refreshHelper.showFooter();
                refreshHelper.showNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshData();
    }

    private void refreshData() {
        incomeListView.setRefreshing();
        // Resetting to page 1 and emptying the list makes the reply replace the rows instead of
        // adding to them. Notifying the adapter draws the cleared list at once.
        pageIndex = 1;
        incomes.clear();
        if (incomeAdapter != null) {
            incomeAdapter.notifyDataSetChanged();
        }
        loadIncomes();
        hasMore = true;
    }

    void showIncomes(ArrayList<Income> nextIncomes) {
        // The empty label appears only when the first page is null or empty; an empty later page
        // leaves the existing rows visible.
        if (pageIndex == 1 && (nextIncomes == null || nextIncomes.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        incomeListView.onRefreshComplete();
        refreshHelper.hideFooter();

        if (nextIncomes != null) {
            // On an empty list a new adapter is built over incomes and set on the list; later
            // pages are appended and the existing adapter is notified.
            if (incomes == null || incomes.size() == 0) {
                incomes.addAll(nextIncomes);
                incomeAdapter = new IncomeDetailAdapter(context, incomes);
                incomeListView.setAdapter(incomeAdapter);
            } else {
                incomes.addAll(nextIncomes);
                incomeAdapter.notifyDataSetChanged();
            }
            // a page holds 10 entries; a shorter page is the last one
            if (nextIncomes.size() < 10) {
                // With exactly 20 records, pages 1 and 2 are full and raise pageIndex to 3; the
                // empty third page then stops paging.
                hasMore = false;
            } else {
                pageIndex++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlDate:
                // The picker gets month - 1 because this class keeps months 1-based.
                datePicker = new DateTimeWheelDialog(context, 4, new DatePickListener(this), year, month - 1, 0,
                        0, 0);
                datePicker.show();
                break;
            case R.id.rlNetWork:
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    networkErrorView.setVisibility(View.VISIBLE);
                } else {
                    loadIncomes();
                }
                break;
        }

    }
}
