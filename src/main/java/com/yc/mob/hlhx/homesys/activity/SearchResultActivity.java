package com.yc.mob.hlhx.homesys.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ToastHelper;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.common.http.bean.request.SearchRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListActivity;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.homesys.tag.TagViewBuilder;

import java.util.List;

/**
 * Lists experts matching a keyword, with refresh and auto load-more paging driven by the base list
 * activity.
 */
public class SearchResultActivity extends JListActivity implements View.OnClickListener{
    
    @InjectView(R.id.minesys_activity_search_result_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    
    @InjectView(R.id.minesys_activity_resultlist_listview)
    ScrollMoreRecyclerView mScrollMoreRecyclerView;
    
    SearchView searchView;
    
    ImageView backButton;

    TextView searchButton;
    
    View actionBarView;
    
    ExpertWarningService expertService;
    
    UserService userService;
    
    TagViewBuilder tagHelper;
    
    /**
     * Services are fetched in the constructor, so they are already set before onCreate runs.
     */
    public SearchResultActivity() {
        expertService = JApplication.getServiceManager().getService(ExpertWarningService.class);
        userService = JApplication.getServiceManager().getService(UserService.class);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.kw_minesys_activity_search_result_list);
        ButterKnife.inject(this);

        String key = null;
        
        // With no data string, or one without "kaowo", the "key" extra is used. With "kaowo" and
        // "keywords", the "keywords" query parameter is used. With "kaowo" but no "keywords", key
        // stays null.
        String action = getIntent().getDataString();
        if (CommonUtils.isBlank(action) || action.indexOf("kaowo") == -1) {
            key = getIntent().getStringExtra("key");
        } else if (action.indexOf("keywords") != -1) {
            key = getIntent().getData().getQueryParameter("keywords");
        }
        
        actionBarView = LayoutInflater.from(this).inflate(R.layout.kw_homesys_activity_rearch_result_actionbar, null);
        //搜索框
        searchView = (SearchView)actionBarView.findViewById(R.id.searchView);
        
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            
            @Override
            public boolean onClose() {
                // Returning true overrides SearchView's default close, so an empty box stays open;
                // with text, the default close clears it.
                return CommonUtils.isBlank(searchView.getQuery());
            }
        });
        
        if (!CommonUtils.isBlank(key)) {
            // Passing false fills the box without firing onQueryTextSubmit; the first load below
            // reads this text.
            searchView.setQuery(key, false);
        }
        //返回按钮 
        backButton = (ImageView)actionBarView.findViewById(R.id.common_widget_titlebar_layout_leftaction);
        searchButton = (TextView)actionBarView.findViewById(R.id.kw_homesys_search_btn);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();
        // Shows the field expanded, as a text box rather than an icon.
        searchView.setIconified(false);
        
        //隐藏系统自带的下划线  
        int search_plate_id = getResources().getIdentifier("android:id/search_plate", null, null);  
        ViewGroup search_plate = (ViewGroup)searchView.findViewById(search_plate_id);  
        search_plate.setBackgroundResource(R.drawable.kw_homesys_search_bg);  
        
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            
            @Override
            public boolean onQueryTextSubmit(String query) {
                // True tells SearchView the submit was handled; an empty query returns false and
                // only shows the toast.
                boolean result = false;
                if (CommonUtils.isBlank(query)) {
                    ToastHelper.showShort("请输入搜索关键字");
                } else {
                    // The keyboard is hidden 200 ms later on the main thread, after the refresh
                    // has been started.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            hideKeyboard(SearchResultActivity.this, searchView);
                        }
                    }, 200);
                    // 搜索动作
                    dataService.dispatchAction(GetDataServiceImpl.Action.REFRESH);
                    result = true;
                }
                
                return result;
            }
            
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone never starts a search; only submit or the search button does.
                return false;
            }
        });
        
        setupActionbar(actionBarView);
        
        // 给列表控件设置适配器
        adapter = new SearchResultAdapter();
        
        // The base list fields are filled before initList, so it gets the injected views.
        refreshLayout = mSwipeRefreshLayout;
        recyclerView = mScrollMoreRecyclerView;
        
        showEmptyView(R.drawable.kw_mainsys_search_no_result, getResources().getString(R.string.no_search_result));
        
        recyclerView.setEmptyView(emptyView);
        
        
        initLayout();
        dataService.setLoadMoreEnabled(true);
        // 执行数据请求
        dataService.dispatchAction(GetDataServiceImpl.Action.REFRESH);
    }
    
    
    @Override
    public boolean checkResponse(BaseListResponse resp) {
        // A null response or null pros counts as invalid; extractList reads rst.pros without its own
        // check.
        ExpertResponse rst = (ExpertResponse) resp;
        return rst != null && rst.pros != null ;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public List extractList(BaseListResponse resp) {
        ExpertResponse rst = (ExpertResponse) resp; 
        return rst.pros.expertList;
    }
    
    @Override
    public void requestPage() {
    	// The query is read on every load, so refresh and later pages both use the box's current
    	// text.
    	String searchText = searchView.getQuery().toString();
    	
    	SearchRequest req = new SearchRequest();
        req.cp = pageNumber;
        // Fixed page size of 10; pageNumber comes from the base list's paging.
        req.ps = 10;
        req.keywords = searchText;
        ApiClient.getInstance().searchApi.search(req, callback);
        
    }
    
    @Override
    public void onItemClick(int position) {
        // getItemId returns the expert's uId, so that is what opens the detail page.
        long id = adapter.getItemId(position);
    	expertService.openExpertDetail(this, userService.getCurrentUser().uId, id);
    }

    @Override
    public String getPageName() {
        return "SearchResult";
    }

    @Override
    public void initData() {
    }

    /**
     * Shows the search bar in the toolbar.
     */
    private void setupActionbar(View view) {
        actionToolbar.addView(view);
    }



    @Override
    public void onClick(final View sender) {
        switch(sender.getId()) { 
        case R.id.common_widget_titlebar_layout_leftaction:
            finish();
            break; 
        case R.id.kw_homesys_search_btn: 
            // Same empty check as a keyboard submit, with its own toast text.
            if (CommonUtils.isBlank(searchView.getQuery().toString())) {
                ToastHelper.showShort("请输入关键字后再进行搜索");
            } else {
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        hideKeyboard(SearchResultActivity.this, sender);
                    }
                }, 200);
                
                // 搜索动作
                dataService.dispatchAction(GetDataServiceImpl.Action.REFRESH);
            }
            break; 
        default:
            break;
        }

        
    }

    @Override
    public void onBackPressed() {
        // finish is called first, and then the default back handling.
        finish();
        super.onBackPressed();
    }
    
    /**
     * Holds one result row's views, bound by ButterKnife in the constructor.
     */
    public class SearchResultViewHolder extends JListViewHolder {
        @InjectView(R.id.homesys_search_result_avatar)
        ImageView mAvatarImg;
        @InjectView(R.id.homesys_search_result_cover)
        ImageView mCoverImg;
        @InjectView(R.id.homesys_search_result_name)
        TextView mNameTv;
        @InjectView(R.id.homesys_search_result_price)
        TextView mPriceTv;
        @InjectView(R.id.homesys_search_result_rating)
        ColoredRatingBar mColorRating;
        @InjectView(R.id.homesys_search_result_summary)
        TextView mSummaryTv;
        @InjectView(R.id.homesys_search_result_tags)
        LinearLayout tagsLayout;
        @InjectView(R.id.iconLayout)
        RelativeLayout iconLayout;
        public SearchResultViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }
    }

    public class SearchResultAdapter extends BaseListAdapter<Expert> {
        
        /**
         * The cover spans the screen width and 40% of the screen height. For example, 1080x1920 px
         * gives a 1080x768 cover.
         */
        private int width = JApplication.getServiceManager().getScreenWidth();
        private int height = (int) (JApplication.getServiceManager().getScreenHeight() * 0.4);
        private int avatarWidth = JApplication.getServiceManager().dpToPx(60f);
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.kw_homesys_search_result_item, null);
            SearchResultViewHolder holder = new SearchResultViewHolder(v);
            
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SearchResultViewHolder) {
                SearchResultViewHolder vh = (SearchResultViewHolder) holder;
                Expert item = objList.get(position);
                vh.mNameTv.setText(item.nickName);
                vh.mPriceTv.setText(getResources().getString(R.string.callsys_price, ""+item.price));
                vh.mColorRating.setRating(item.star);
                
                // The rating bar always shows 5 stars, whatever value item.star holds.
                vh.mColorRating.setNumStars(5);
                
                vh.mCoverImg.setMinimumHeight(height);
                ImageLoaderHelper.displayImage(vh.mCoverImg, item.backCover, width, height, R.drawable.kw_homesys_search_result_cover_default);
                vh.mSummaryTv.setText(item.uiSummary);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The icon row overlaps the cover's bottom edge by 15dp. At density 3 and a cover
                // 768 px high, the top margin is 768 - 45 = 723 px.
                frameLayoutParams.topMargin = height - JApplication.getServiceManager().dpToPx(15f);
                frameLayoutParams.leftMargin = JApplication.getServiceManager().dpToPx(8f);
                vh.iconLayout.setLayoutParams(frameLayoutParams);
                
                ImageLoaderHelper.displayRoundedImage(vh.mAvatarImg, item.uiIcon, avatarWidth, avatarWidth, R.drawable.kw_common_util_avatar_default);
                
                // One TagViewHelper is created on first bind and shared by all rows.
                if (tagHelper == null) {
                    tagHelper = new TagViewBuilder();
                }
                tagHelper.addTags(SearchResultActivity.this, vh.tagsLayout, item.tags);
            }
            
        }

        @Override
        public long getItemId(int position) {
            // The casted row object must be an Expert; its uId is the row id.
            return ((Expert) objList.get(position)).uId;
        }
        
    }

}
