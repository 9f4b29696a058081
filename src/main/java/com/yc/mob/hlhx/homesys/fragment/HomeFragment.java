/*
 * Builds the home screen as a RecyclerView. Its first row is a header with a search box, an
 * auto-scrolling banner with dots, up to four topic images and a hot-search tag grid; the
 * remaining rows list experts. onCreateView connects the adapter to one shared HomePageData and
 * sends four separate requests, for banners, topics, tags and experts. Each success stores its
 * part in homePageData and calls notifyDataSetChanged, so the rows rebind in whatever order the
 * data arrives. Banner auto-scroll runs on scrollHandler as a loop: message 1 schedules
 * autoScrollTask, the task advances the index, message 0 moves the pager, and the pager settling
 * starts the loop again; onPause stops it. A second search bar overlays the list and is shown or
 * hidden from ScrollOffsetEvent posts, and both search bars open the same SearchPopup.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.umeng.analytics.MobclickAgent;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.HomePageData;
import com.yc.mob.hlhx.common.http.bean.BannerImage;
import com.yc.mob.hlhx.common.http.bean.Expert;
import com.yc.mob.hlhx.common.http.bean.Topic;
import com.yc.mob.hlhx.common.http.bean.response.BannerImgResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.ExpertResponse;
import com.yc.mob.hlhx.common.http.bean.response.Tag;
import com.yc.mob.hlhx.common.http.bean.response.TagsResponse;
import com.yc.mob.hlhx.common.http.bean.response.TopicResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.imsys.chatuidemo.widget.ExpandGridView;
import com.yc.mob.hlhx.common.widget.RecyclerTouchListener;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.framework.log.Logger;
import com.yc.mob.hlhx.homesys.tag.TagViewBuilder;
import com.yc.mob.hlhx.homesys.widget.SearchPopup;
import com.yc.mob.hlhx.imsys.chatuidemo.activity.SlideAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 应用首页
 */
public class HomeFragment extends JListFragment{
    @InjectView(R.id.homesys_fragment_home_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.homesys_fragment_home_listview)
    ScrollMoreRecyclerView mRecyclerView;
    /**
     * showSearchPopup and onEvent read this view's size, margins and position. Its parent must
     * give it FrameLayout.LayoutParams.
     */
    @InjectView(R.id.homesys_search_layout2)
    LinearLayout mSearchLayout2;//状态栏下的搜索区域
    @InjectView(R.id.homesys_search_hint2)
    TextView mSearchHint;////状态栏下的搜索区域
    private GetDataServiceImpl dataService = new GetDataServiceImpl();
    private HomePageData homePageData=new HomePageData();
    /**
     * This is static, so it holds the activity of whichever instance last ran onActivityCreated.
     * openUrl, the expert row inflation and TagAdapter all read it.
     */
    private static Context appContext;
    /**
     * Set only by a successful tags request and null until then. It is shared by every instance
     * because it is static.
     */
    private static String searchText;
    /**
     * Looked up once from the application's service manager when the class loads, then shared by
     * all instances.
     */
    private static WebViewService webViewService = JApplication.getServiceManager().getService(WebViewService.class);
    private static ExpertWarningService expertWarningService = JApplication.getServiceManager().getService(ExpertWarningService.class);
    private static UserService accountService = JApplication.getServiceManager().getService(UserService.class);
    private HomePageAdapter pageAdapter;
    private ViewPager bannerPager;
    private LinearLayout headerView;
    private LinearLayout headerSearchLayout;
    private TagAdapter tagAdapter;
    private TagViewBuilder tagHelper;
    /**
     * Holds the dot views in banner order. buildDots refills it, and onPageScrollStateChanged
     * recolours each dot from selectedDotIndex.
     */
    private List<View> dotViews = new ArrayList<>();
    private Thread scrollThread;
    /**
     * selectedDotIndex is a dot index from 0 to banners-1. currentPage is the pager index of the
     * real page, from 1 to banners.
     */
    private int selectedDotIndex = 0;
    private int currentPage = 0;
    private SearchPopup searchPopup;
    /**
     * The topic block's height comes from the screen width. For example, 1080 px wide gives
     * 1080/2.37 = 455.7, truncated to 455 px.
     */
    private int topicHeight=(int)(JApplication.getServiceManager().getScreenWidth()/2.37f);
    /**
     * A static copy of mRecyclerView, set in onCreateView. The delayed runnables in
     * showSearchPopup scroll through it.
     */
    private static RecyclerView recyclerView;
    private boolean needsReload = true;
    private WebViewService inlineWebService=JApplication.getServiceManager().getService(WebViewService.class);
    private Runnable autoScrollTask;
    private boolean userTouching = false;
    /**
     * bannerIndex is the page auto-scroll moves to next. It starts at 1 because page 0 is the copy
     * of the last banner. bannerCount is the pager's page count, which includes both copy pages.
     */
    private int bannerIndex=1;
    private int bannerCount=0;
    /**
     * The header search box's window position, captured each time the header binds. onEvent
     * measures how far the box has moved against this baseline.
     */
    private int[] searchLocation = new int[2];
    /**
     * Message 0 moves the banner to bannerIndex. Message 1 (re)schedules autoScrollTask to run in
     * 3000 ms.
     */
    private Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Moves to bannerIndex with animation. If that is a copy page, the pager then
                // jumps without animation to the matching real page. With 3 banners, bannerCount
                // is 5, so index 4 becomes 1 and index 0 becomes 4.
                case 0:
                    bannerPager.setCurrentItem(bannerIndex);
                    if(bannerIndex==bannerCount-1)
                    {
                        bannerIndex=1;
                        bannerPager.setCurrentItem(bannerIndex,false);
                    }else
                    {
                        if(bannerIndex==0)
                        {
                            bannerIndex=bannerCount-1;
                            bannerPager.setCurrentItem(bannerIndex,false);
                        }
                    }
                    break;
                case 1:
                    // Removing any pending task before posting keeps at most one autoScrollTask
                    // queued. Without this, repeated message 1s would stack timers and speed up
                    // the scroll.
                    if (autoScrollTask != null) {
                        scrollHandler.removeCallbacks(autoScrollTask);
                        scrollHandler.postDelayed(autoScrollTask, 3000);
                    }
                    break;
            }
        }
    };
    /**
     * 头部title
     */
    public class HomePageHeaderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.homesys_search_layout)
        LinearLayout searchLayout;//搜索区域
        @InjectView(R.id.homesys_search_hint)
        TextView mSearchHint;//搜索区域
        @InjectView(R.id.homesys_tag_gridview)
        ExpandGridView mTagGridView;//热门搜索
        @InjectView(R.id.homesys_fragment_home_header_banner)
        RelativeLayout bannerLayout;//banner布局
        @InjectView(R.id.homesys_fragment_home_header_topic)
        LinearLayout recommendTopicLayout;//精彩专辑布局
        @InjectView(R.id.homesys_fragment_home_header_viewPager)
        ViewPager autoScrollViewPager;//轮播view
        @InjectView(R.id.homesys_fragment_home_header_dotlayout)
        LinearLayout dotLayout;//点的布局
        @InjectView(R.id.homesys_fragment_home_header_leftimg)
        ImageView mLeftImg;//左侧图片
        @InjectView(R.id.homesys_fragment_home_header_rigthtopimg)
        ImageView mRightTopImg;//右上图片
        @InjectView(R.id.homesys_fragment_home_header_right_rightimg)
        ImageView mRRightImg;//右下右图片
        @InjectView(R.id.homesys_fragment_home_header_right_leftimg)
        ImageView mRLeftImg;//右下左图片

        /**
         * This inner class is not static, so its click handlers can reach homePageData,
         * inlineWebService and getActivity(). ButterKnife.inject fills the fields and wires the
         * annotated handlers.
         */
        public HomePageHeaderViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

        @OnClick(R.id.homesys_fragment_home_header_leftimg)
        public void leftImgClick(View v) {
            topicClick(v);
        }
        @OnClick(R.id.homesys_fragment_home_header_rigthtopimg)
        public void rightTopClick(View v) {
            topicClick(v);
        }
        @OnClick(R.id.homesys_fragment_home_header_right_rightimg)
        public void rRightImgClick(View v) {
            topicClick(v);
        }
        @OnClick(R.id.homesys_fragment_home_header_right_leftimg)
        public void rLeftImgClick(View v) {
            topicClick(v);
        }
        /**
         * postion is the tapped grid cell. It indexes popularTags, the same list bindTags gives
         * the grid adapter. A tag with no data or a blank target does nothing. A target starting
         * with "kaowo" is sent as an ACTION_VIEW intent; anything else opens in the web view
         * service.
         */
        @OnItemClick(R.id.homesys_tag_gridview)
        public void viewSearch(int postion)
        {
            if(homePageData.popularTags!=null)
            {
                Tag tag = homePageData.popularTags.get(postion);
                if (tag.data != null) {
                    String url=tag.data.target;
                    Intent intent=new Intent();
                    if(!CommonUtils.isBlank(url))
                    {
                        if(url.startsWith("kaowo"))
                        {
                            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        else {
                            WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
                            request.url = url;
                            inlineWebService.openUrl(getActivity(), request);
                        }
                    }
                }
            }
        }
        @OnClick(R.id.homesys_search_layout)
        public void searchClick1(View v) {
            showSearchPopup(v);
        }

        /**
         * The Topic comes from the view tag set in bindTopics. An image left unbound because fewer
         * topics arrived has no tag, so a click on it does nothing.
         */
        public void topicClick(View v) {
            Topic topic = (Topic) v.getTag();
            if (topic != null) {
                openUrl(topic.targetUrl);
            }
        }
    }

    /**
     * 每一项名人
     */
    public static class HomePageItemViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.homesys_fragment_title_page)
        ImageView avatarImg;
        @InjectView(R.id.homesys_fragment_home_name)
        TextView nameView;
        @InjectView(R.id.homesys_fragment_home_title)
        TextView titleView;
        @InjectView(R.id.homesys_fragment_home_intro)
        TextView introView;
        @InjectView(R.id.homesys_fragment_home_tagbar)
        LinearLayout mTagLayout;

        /**
         * This class is static because it needs nothing from the fragment; binding is done by
         * bindExpert.
         */
        public HomePageItemViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 首页数据显示适配器
     */
    class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Row 0 is always the header, and every other row is an expert. Adapter position p
         * therefore shows experts.get(p-1).
         */
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = TYPE_HEADER + 1;
        private HomePageData data;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // Every header holder wraps the single headerView inflated in onActivityCreated, so
            // that method must have run before the first layout. Expert rows are inflated with no
            // parent.
            if (viewType == TYPE_HEADER) {
                holder = new HomePageHeaderViewHolder(headerView);
            } else if (viewType == TYPE_ITEM) {
                LayoutInflater inflater = LayoutInflater.from(appContext);
                holder = new HomePageItemViewHolder(inflater.inflate(R.layout.kw_homesys_fragment_home_expertitem, null));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HomePageHeaderViewHolder) {
                HomePageHeaderViewHolder viewHolder = (HomePageHeaderViewHolder) holder;
                // Keeps a reference to the header's search box for onEvent. The box's window
                // position at this bind becomes onEvent's baseline.
                headerSearchLayout = viewHolder.searchLayout;

                headerSearchLayout.getLocationInWindow(searchLocation);

                if (data != null) {
                    if (data.bannerImgs != null) {
                        // Each notifyDataSetChanged rebinds the header. The dots and the whole
                        // banner are rebuilt every time, and the auto-scroll loop restarts at page
                        // 1.
                        buildDots(viewHolder.dotLayout, data.bannerImgs.imgs.size(), dotViews);
                        setupBanner(viewHolder.autoScrollViewPager, data.bannerImgs.imgs);
                    }
                    if (data.topics != null) {
                        // Reads the topic list through homePageData, which is the same object
                        // setData received in onCreateView.
                        bindTopics(viewHolder,homePageData.topics.topics);
                    }

                    if (data.popularTags != null) {
                        bindTags(viewHolder,homePageData.popularTags, homePageData.searchHint);
                    }
                }
            } else if (holder instanceof HomePageItemViewHolder) {
                HomePageItemViewHolder viewHolder = (HomePageItemViewHolder) holder;
                ExpertResponse experts = null;
                if (data != null) {
                    experts = data.experts;
                }
                if (experts == null) {
                    return;
                }
                // The TagViewBuilder is created on the first expert bind and reused for every row
                // after that.
                if (tagHelper == null) {
                    tagHelper = new TagViewBuilder();
                }
                bindExpert(viewHolder, experts.get(position - 1));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            return TYPE_ITEM;
        }

        public void setData(HomePageData data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Returns 0 if nothing has loaded, 1 (header only) once banners or topics exist, and
         * experts+1 otherwise; 20 experts give 21 rows. The header row does not appear until
         * banners or topics arrive. data must already be set, which onCreateView does before
         * setAdapter.
         */
        @Override
        public int getItemCount() {
            int count = 0;
            if(data.experts==null)
            {
                if(data.topics==null&&data.bannerImgs==null)
                {
                    return 0;
                }
                return 1;
            }
            return data.experts.getSize()+1;
        }
    }
    /**
     * 动态改变轮播底部的点
     * @param container
     */
    private void buildDots(LinearLayout container,int size,List<View> dotViews) {
        if(container!=null&&size!=0) {
            if(dotViews==null)
            {
                dotViews=new ArrayList<>();
            }
            container.removeAllViews();
            dotViews.clear();
            for (int i = 0; i < size; i++) {
                View dot = new View(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(JApplication.getServiceManager().dpToPx(16.0f),JApplication.getServiceManager().dpToPx(4.0f));
                params.setMargins(JApplication.getServiceManager().dpToPx(2.0f), 0, JApplication.getServiceManager().dpToPx(2.0f), 0);
                dot.setLayoutParams(params);
                if(i==0)
                {
                    dot.setBackgroundResource(R.drawable.kw_homesys_dotselected);
                }else{
                    dot.setBackgroundResource(R.drawable.kw_homesys_dotnormal);
                }
                dotViews.add(dot);
                container.addView(dot);
            }
        }
    }

    /**
     * 设置banner
     * @param pager banner页面
     * @param imgs 图片资源
     */
    private void setupBanner(final ViewPager pager, List<BannerImage> imgs) {
        // The banner height also comes from the screen width. For example, 1080 px wide gives
        // 1080/2.08 = 519.2, truncated to 519 px.
        RelativeLayout.LayoutParams param=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int)(JApplication.getServiceManager().getScreenWidth()/2.08));
        pager.setLayoutParams(param);
        List<ImageView> images = new ArrayList<ImageView>();
        final List<BannerImage> banners=imgs;
        // 首尾各多加一页，用于循环轮播
        final int count=imgs.size()+2;
        bannerPager=pager;
        bannerIndex=1;
        // Fills count pages. Page 0 shows the last banner, page count-1 shows the first, and page
        // i shows banner i-1. With banners B1..B3 the pages are B3,B1,B2,B3,B1. The list needs at
        // least one image, or banners.get(-1) throws.
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(getActivity());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            BannerImage imgData =null;
            if(i==0)
            {
                imgData=banners.get(banners.size()-1);
            }
            else if(i==count-1)
            {
                imgData=banners.get(0);
            }else
            {
                imgData=banners.get(i-1);
            }
            // Each BannerImage must have non-null data, because the click URL is read from
            // data.target.
            final String jumpUrl=imgData.data.target;
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
                    openUrl(jumpUrl);
                }
            });
            ImageLoaderHelper.displayImage(img, imgData.url, JApplication.getServiceManager().getScreenWidth(), (int)(JApplication.getServiceManager().getScreenWidth()/2.08),R.drawable.kw_homesys_fragment_home_bannerdefault);
            images.add(img);
        }
        // Stored so the handler's message 0 knows which index is the trailing copy page.
        bannerCount=count;
        BannerPagerAdapter adapter = new BannerPagerAdapter(getActivity(), images);
        pager.setAdapter(adapter);
        // Starts on page 1, the first real banner, leaving page 0 free for swiping backward.
        pager.setCurrentItem(1,true);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pull-to-refresh is off while the banner is being dragged, so a sideways swipe is
                // not taken as a refresh. It comes back on ACTION_UP or ACTION_CANCEL. Returning false lets the
                // pager still handle the touch.
                mSwipeRefreshLayout.setEnabled(false);
                switch(event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        userTouching=true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        userTouching=false;
                        mSwipeRefreshLayout.setEnabled(true);
                        break;
                }
                return false;
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps a copy page to its real page. selectedDotIndex is the dot index (position-1) and
                // currentPage is the real pager index. With 3 banners, position 0 maps to page 3 /
                // dot 2 and position 4 maps to page 1 / dot 0.
                if (position == 0) {
                    HomeFragment.this.selectedDotIndex = banners.size() - 1;
                    HomeFragment.this.currentPage = banners.size();
                } else if(position==count-1)
                {
                    HomeFragment.this.selectedDotIndex = 0;
                    HomeFragment.this.currentPage = 1;
                }else{
                    HomeFragment.this.selectedDotIndex = position - 1;
                    HomeFragment.this.currentPage = position;
                }
                bannerIndex=HomeFragment.this.currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state. Once a scroll settles, the pager snaps without
                // animation from a copy page to its real page, the dots are recoloured and message
                // 1 restarts the 3 s timer. This is how the auto-scroll loop continues.
                switch (state) {
                    case 0:
                        pager.setCurrentItem(HomeFragment.this.currentPage,false);
                        for (int i = 0; i < dotViews.size(); i++) {
                            dotViews.get(i).setBackgroundResource(i == HomeFragment.this.selectedDotIndex ? R.drawable.kw_homesys_dotselected : R.drawable.kw_homesys_dotnormal);
                        }
                        scrollHandler.sendEmptyMessage(1);
                        break;
                }
            }
        });
        // Does nothing while a finger is on the banner. Otherwise it advances bannerIndex,
        // wrapping at the page count, and lets message 0 move the pager. With 3 banners the index
        // goes 1→2→3→4, and message 0 turns 4 into 1. The task does not post itself again; the
        // next run comes from the idle-state callback.
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                if(!userTouching) {
                    HomeFragment.this.bannerIndex++;
                    HomeFragment.this.bannerIndex%=images.size();
                    scrollHandler.sendEmptyMessage(0);
                }
            }
        };
        // Starts the first 3 s countdown right after the adapter is set.
        scrollHandler.sendEmptyMessage(1);
    }

    /**
     * 设置轮播显示资讯
     */
    class BannerPagerAdapter extends PagerAdapter {
        /**
         * The pages are the ImageViews built in setupBanner. The same instance is added and
         * removed by position, which is why isViewFromObject can compare by identity.
         */
        private List<ImageView> images;

        public BannerPagerAdapter(Context context, List<ImageView> images) {
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 给话题赋值
     * @param viewHolder 每一项
     * @param topics topics 数据源
     */
    private void bindTopics(HomePageHeaderViewHolder viewHolder,List<Topic> topics) {
        // Sets the topic block to full width and topicHeight, then loads each topic cover into its
        // slot with a width share of the screen.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,topicHeight);
        viewHolder.recommendTopicLayout.setLayoutParams(params);
    int coverImgH=topicHeight;
    if(topics!=null&&topics.size()!=0) {
        for (int i = 0; i < topics.size(); i++) {
            String topicImg = "";
            ImageView coverImg = null;
            double scale=0.0;
            int defImg=0;
            // Topic 0 goes on the left image (0.35 of the width), topic 1 on the top right (0.65),
            // and topics 2 and 3 on the bottom right pair (0.32 each). For example, 1080 px wide
            // gives widths of 378, 702 and 345 px.
            switch (i) {
                case 0:
                    coverImg = viewHolder.mLeftImg;
                    scale=0.35;
                    defImg=R.drawable.kw_homesys_fragment_home_left_topic;
                    break;
                case 1:
                    coverImg = viewHolder.mRightTopImg;
                    scale=0.65;
                    defImg=R.drawable.kw_homesys_fragment_home_tright_topic;
                    break;
                case 2:
                    coverImg = viewHolder.mRLeftImg;
                    scale=0.32;
                    defImg=R.drawable.kw_homesys_fragment_home_rbottom_topic;
                    break;
                case 3:
                    coverImg = viewHolder.mRRightImg;
                    scale=0.32;
                    defImg=R.drawable.kw_homesys_fragment_home_rbottom_topic;
                    break;
            }
            // From the fifth topic on there is no slot, so the method returns and extra topics are
            // ignored.
            if (coverImg == null) {
                return;
            }
            topicImg = topics.get(i).coverImg;
            // Once any topic has a non-zero order, the height halves, and it stays halved for
            // every later topic in this call. With topicHeight 455, this gives 227 px.
            if(topics.get(i).order!=0)
            {
                coverImgH=topicHeight/2;
            }
            coverImg.setTag(topics.get(i));
            ImageLoaderHelper.displayImage(coverImg, topicImg, (int)(scale*JApplication.getServiceManager().getScreenWidth()), coverImgH,defImg);
        }
    }
    }

/**
 * 添加标签
 * @param viewHolder 标签显示的holder
 * @param tags 标签
 * @param hint 搜索提示
 */
private void bindTags(HomePageHeaderViewHolder viewHolder, List<Tag> tags, final String hint) {
    // Does nothing for a null or empty list, so the grid and hint keep their previous content.
    if(tags == null || tags.size() <= 0) {
        return;
    }

    // The local starts as null, so each bind builds a new TagAdapter and sets it on the grid.
    TagAdapter tagAdapter = null;
    if(tagAdapter == null) {
        tagAdapter = new TagAdapter(appContext);
        tagAdapter.setTags(tags);
        viewHolder.mTagGridView.setAdapter(tagAdapter);

    }else{
        tagAdapter.setTags(tags);
        tagAdapter.notifyDataSetChanged();
    }
    viewHolder.mSearchHint.setText(hint);
    // Sets the same hint on the overlay bar's TextView 100 ms later, so both search bars show it.
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            mSearchHint.setText(hint);
        }
    },100);
}

/**
 * 设置名人数据
 * @param viewHolder
 * @param data
 */
private void bindExpert(HomePageItemViewHolder viewHolder, Expert data) {
    // A null expert leaves the recycled row showing whatever it last displayed. tagHelper is
    // created in onBindViewHolder before this call.
    if (data != null) {
        viewHolder.nameView.setText(data.nickName);
        viewHolder.titleView.setText(data.descript);
        viewHolder.introView.setText(data.des2);
        ImageLoaderHelper.displayImage(viewHolder.avatarImg, data.titlePage, JApplication.getServiceManager().dpToPx(96.0f), JApplication.getServiceManager().dpToPx(70.0f), R.drawable.kw_common_default_img);
        tagHelper.addTags(getActivity(), viewHolder.mTagLayout, data.tags);
    }
}

/**
 * A blank URL does nothing. A URL starting with "kaowo" is sent as an ACTION_VIEW intent; anything
 * else goes to the web view service. All of these use the static appContext.
 */
private static void openUrl(String url)
{
    if (!CommonUtils.isBlank(url)) {
        if(url.startsWith("kaowo")) {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        else {
            WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
            request.url = url;
            webViewService.openUrl(appContext, request);
        }
    }
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the static context that the adapter, TagAdapter and openUrl read.
        appContext=getActivity();
        // The guard keeps a second onActivityCreated call from registering again, which EventBus
        // would reject by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflated with no parent. It becomes the single view behind every
        // HomePageHeaderViewHolder.
        headerView = (LinearLayout) LayoutInflater.from(appContext).inflate(R.layout.kw_homesys_fragment_home_header, null);
        needsReload = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.kw_homesys_frament_home, null);
        // The inject must come before setAdapter and the calls below, because they use the bound
        // mRecyclerView and mSwipeRefreshLayout.
        ButterKnife.inject(this, view);
        recyclerView=mRecyclerView;
        pageAdapter=new HomePageAdapter();
        pageAdapter.setData(homePageData);
        mRecyclerView.setAdapter(pageAdapter);
        // Position 0 is the header and is ignored. Position p opens expert p-1 for the current
        // user, so experts must have loaded before a row can be tapped.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(appContext, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position!=0) {
                    expertWarningService.openExpertDetail(appContext, accountService.getCurrentUser().uId, homePageData.experts.get(position-1).uId);
                }
            }
        }));
        // The data service drives refresh for this list. Whenever it reports an action, the
        // listener requests 20 recommended experts and resets the service state on success or
        // failure.
        dataService.bindViews(mRecyclerView, mSwipeRefreshLayout, new GetDataServiceImpl.ActionListener() {
            @Override
            public void onAction(GetDataServiceImpl.Action action) {
                dataService.onActionSelected(action);
                retrofit.Callback<ExpertResponse> expertsCallback = new retrofit.Callback<ExpertResponse>() {
                    @Override
                    public void success(ExpertResponse experts, Response response) {
                        dataService.resetState();
                        onDataLoaded(experts);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dataService.resetState();
                        Logger.error(getTag(), "\u83b7\u53d6\u667a\u5ba2\u6570\u636e\u5931\u8d25");
                    }
                };
                ApiClient.getInstance().homeApi.getRecommendPros(accountService.getCurrentUser().uId,20,expertsCallback);
            }
        });
        // The banner, topic and tag requests run independently of the expert load. Each fills one
        // field of homePageData and rebinds, so any that fail simply leave their part of the
        // header empty.
        ApiClient.getInstance().homeApi.getBannerImgs(JApplication.getServiceManager().getScreenWidth(), new retrofit.Callback<BannerImgResponse>() {
            @Override
            public void success(BannerImgResponse data, Response response) {
                homePageData.bannerImgs=data;
                pageAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.error(getTag(), "\u83b7\u53d6banner\u6570\u636e\u5931\u8d25");
            }
        });
        ApiClient.getInstance().homeApi.getRecommendTopics(new retrofit.Callback<TopicResponse>() {
            @Override
            public void success(TopicResponse data, Response response) {
                homePageData.topics = data;
                pageAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                Logger.error(getTag(),"\u83b7\u53d6\u8bdd\u9898\u6570\u636e\u5931\u8d25");
            }
        });
        // Requests 8 tags. A failure is ignored, so searchText and the hint stay as they were,
        // null on first load.
        ApiClient.getInstance().tagApi.getTagsList(8L, new retrofit.Callback<TagsResponse>() {
            @Override
            public void success(TagsResponse data, Response response) {
                homePageData.popularTags = data.tags;
                searchText=data.search;
                homePageData.searchHint=searchText;
                pageAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
        // Load-more is turned off, so only the first 20 experts are shown. INIT is dispatched
        // last, after the listener above is in place.
        dataService.setLoadMoreEnabled(false);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTag());
        // Drops every pending message and autoScrollTask, which stops the banner while the
        // fragment is not visible.
        scrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getTag());
        // Restarts the 3 s timer only if a banner was set up, since only then does autoScrollTask
        // exist.
        if (autoScrollTask != null) {
            scrollHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onDestroy() {
        needsReload = true;
        // Pairs with the guarded register in onActivityCreated, so a destroyed fragment gets no
        // more ScrollOffsetEvent posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDataLoaded(BaseResponse response) {
        // The response must be an ExpertResponse, or the cast throws. The expert callback in
        // onCreateView is the caller that passes one.
        homePageData.experts=(ExpertResponse)response;
        pageAdapter.notifyDataSetChanged();
    }

    private int searchOffset=0;
    @OnClick(R.id.homesys_search_layout2)
    public void searchClick2(View v)
    {
        showSearchPopup(v);
    }

    public void showSearchPopup(View v)
    {
        // The popup is built once with the searchText known at that moment. Later calls only
        // refresh its hint through setQueryHint.
        if (searchPopup == null) {
            searchPopup = new SearchPopup(appContext,searchText);
        }
        int headerLayoutH=mSearchLayout2.getHeight();
        // This cast throws unless the overlay bar's parent gives it FrameLayout.LayoutParams.
        int headerLayoutTop=((FrameLayout.LayoutParams)mSearchLayout2.getLayoutParams()).topMargin;
        int headerLayoutBotton=((FrameLayout.LayoutParams)mSearchLayout2.getLayoutParams()).bottomMargin;
        // The scroll distance is the bar's height plus its top and bottom margins. For example, 48
        // + 24 + 0 gives 72 px, and dismissing the popup scrolls back by the same amount.
        searchOffset=headerLayoutH+headerLayoutBotton+headerLayoutTop;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollBy(0, searchOffset);
            }
        },20);
        // An open popup is dismissed before the new listener is set, so its old listener scrolls
        // back first.
        if(searchPopup.isShowing())
        {
            searchPopup.dismiss();
        }
        searchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                recyclerView.smoothScrollBy(0, -searchOffset);
            }
        });
        searchPopup.setQueryHint(searchText);
        // The popup appears 180 ms after the call, once the 20 ms scroll has started, anchored to
        // the bottom centre of the list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchPopup.showAtLocation(recyclerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        },180);
    }

    /**
     * Lets other code switch off pull-to-refresh. The banner's touch listener also toggles it
     * during drags.
     */
    public void setRefreshEnabled(boolean enabled) {
       mSwipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * Received through EventBus. Nothing happens until a header has been bound. If the header
     * search box is on screen and has risen less than one bar height from its bound position, the
     * overlay bar is hidden. Otherwise the bar slides by minus its height for a positive offset,
     * or to 0 for any other offset. The slide runs when that value is 0 or the bar is still
     * visible.
     */
    public void onEvent(ScrollOffsetEvent event) {
        if(headerSearchLayout!=null)
        {
            int[] ints=new int[2];
            int[] LayoutInt=new int[2];
            int headerLayoutH=mSearchLayout2.getMeasuredHeight();
            headerLayoutH=event.getOffset()>0?-headerLayoutH:headerLayoutH;
            headerSearchLayout.getLocationInWindow(ints);
            mSearchLayout2.getLocationInWindow(LayoutInt);
            if((ints[1]>0&&searchLocation[1]-ints[1]<mSearchLayout2.getMeasuredHeight()))
            {
                mSearchLayout2.setVisibility(View.GONE);
            }else if(headerLayoutH>=0|| mSearchLayout2.getVisibility()!=View.GONE)
            {
                SlideAnimator.slideView(mSearchLayout2, Math.min(headerLayoutH,0), 300);
            }
        }
    }


    /**
     * The event type that onEvent receives. Only the sign of getOffset is used.
     */
    public interface ScrollOffsetEvent {
        int getOffset();
    }
}
