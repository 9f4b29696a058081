/*
 * Shows a scrolling home list, fetched from the home API for the type given in the fragment's
 * "action" argument, with each item drawn either as an expert card or as an image carousel.
 * onCreateView binds the views, hands them and a new HomeListAdapter to the inherited list state,
 * and dispatches INIT. onDataAction builds the Retrofit callback, resets paging for any action but
 * LOADMORE, and calls requestPage. The callback then sets the has-more flag and either replaces or
 * extends the adapter's list. Clicks on cards open an expert detail screen, and clicks on carousel
 * pages go through openUrl.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.NavListItemData;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.bean.response.NavListDataResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.KaowoConvenientBanner;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseLazyListFragment;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.log.Logger;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseHomeFragment extends BaseLazyListFragment {
    @InjectView(R.id.homesys_fragment_dbasehomelist_listview)
    ScrollMoreRecyclerView mScrollMoreView;
    @InjectView(R.id.homesys_fragment_basehomelist_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Supplies the user id for every list request and for opening an expert's detail screen.
     */
    UserService userService2;
    WebViewService webViewService;

    /**
     * Both services are fetched once at construction, so the service manager must already be
     * available when the fragment is instantiated.
     */
    public BaseHomeFragment() {
        userService2 = JApplication.getServiceManager().getService(UserService.class);
        webViewService = JApplication.getServiceManager().getService(WebViewService.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout's root LayoutParams are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.kw_homesys_fragment_basehomelist, null, false);
        // Injection must run before the next two assignments, because it is what fills
        // mScrollMoreView and mSwipeRefreshLayout.
        ButterKnife.inject(this, view);
        recyclerView = mScrollMoreView;
        refreshLayout = mSwipeRefreshLayout;
        adapter = new HomeListAdapter();
        bindDataService();
        // The adapter and the views are all set before INIT is dispatched, and the later load
        // handling relies on recyclerView and adapter being non-null.
        dataService.setLoadMoreEnabled(true);
        dataService.dispatchAction(GetDataServiceImpl.Action.INIT);
        return view;
    }

    @Override
    public boolean isResponseValid(BaseResponse response) {
        // The cast assumes only NavListDataResponse objects reach this method; a null response, a
        // null list or an empty list all count as invalid.
        NavListDataResponse navListDataResponse= (NavListDataResponse)response;
        return navListDataResponse != null && navListDataResponse.navListItemDatas != null && navListDataResponse.navListItemDatas.size() > 0;
    }

    @Override
    public void onDataAction(final GetDataServiceImpl.Action action) {
        // The callback is stored through a raw-type cast because the inherited field is typed for
        // BaseResponse. requestPage passes it on, so it must be assigned before requestPage runs.
        callback = (Callback<BaseResponse>) (Callback) new Callback<NavListDataResponse>() {
            @Override
            public void success(NavListDataResponse navListDataResponse, Response response) {
                handleResponse(navListDataResponse, response);
            }

            public void handleResponse(NavListDataResponse navListDataResponse, Response response) {
                // The loading state is cleared first, on success and on failure, even when the
                // response is then rejected as invalid.
                dataService.resetState();
                if (isResponseValid((BaseResponse) navListDataResponse)) {
                    // Example: pageIndex 0, pageSize 1000, 20 items returned and totals 20 gives 0
                    // + 20 < 20, which is false, so no further page is offered.
                    recyclerView.setHasMore(pageIndex * pageSize + getNavList(navListDataResponse).size() < navListDataResponse.totals);
                    onDataLoaded(navListDataResponse);
                    // INIT and any other non-LOADMORE action replace the shown list, while
                    // LOADMORE appends. An invalid or empty response leaves the current list
                    // untouched.
                    if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
                        adapter.setPostList(getNavList(navListDataResponse));
                    } else {
                        adapter.appendPostList(getNavList(navListDataResponse));
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                dataService.resetState();
                // Failures are only logged, so the list keeps whatever it showed before.
                Logger.error(getTag(), "获取数据失败");
            }
        };
        // Resetting the counters here makes a fresh load start again from page 0, while LOADMORE
        // keeps the current page position.
        if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
            itemCount = 0;
            pageIndex = 0;
        }
        requestPage();
    }

    private List<NavListItemData> getNavList(NavListDataResponse navListDataResponse)
    {
        return navListDataResponse.navListItemDatas;
    }

    @Override
    protected void requestPage() {
        // getArguments must be non-null and carry an "action" string, so the fragment has to be
        // created with arguments.
        String type = getArguments().getString("action");
        // A page size of 1000 is set on every request, before the response arrives, and the
        // has-more check above uses it.
        pageSize = 1000;
        ApiClient.getInstance().homeApi.getNavList(type, userService2.getUserId(), pageIndex, pageSize, (Callback) callback);
    }

    /**
     * Only logs the position. Real navigation happens in the click listeners set by
     * bindNormalHolder and bindBannerHolder.
     */
    @Override
    public void onItemClick(int position) {
        Log.e("--->", "" + position);
    }


    private void openUrl(String url) {
        // Blank URLs are ignored. URLs starting with "kaowo" are opened with an ACTION_VIEW
        // intent, and all others are passed to the web view service.
        if (!CommonUtils.isBlank(url)) {
            if (url.startsWith("kaowo")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                WebViewService.WebViewRequest request = new WebViewService.WebViewRequest();
                request.url = url;
                webViewService.openUrl(getActivity(), request);
            }
        }
    }


    /**
     * Picks one of two row layouts per item from the item's types value and binds that item's
     * first entry or all of its entries.
     */
    class HomeListAdapter extends BaseListAdapter<NavListItemData> {

        public static final int TYPE_NORMAL = 0;
        public static final int TYPE_BANNER = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolder(viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // The item is read by adapter position from the list set by setPostList or
            // appendPostList.
            NavListItemData itemData = getObjList().get(position);
            if (holder instanceof NormalViewHolder) {
                bindNormalHolder((NormalViewHolder) holder, itemData);
            } else if (holder instanceof BannerViewHolder) {
                bindBannerHolder((BannerViewHolder) holder, itemData);
            }
        }

        private void bindNormalHolder(NormalViewHolder holder, final NavListItemData data) {
            // Only the first entry of datas is shown, so each card item needs at least one entry
            // or get(0) fails.
            NavListItemData.NavItem navItem = data.datas.get(0);
            String srvNum = getResources().getString(R.string.homesys_homelist_consult_num, navItem.srvNum + "");
            holder.consultNumsTv.setText(srvNum);
            holder.nickNameTv.setText(navItem.nickName);
            holder.proDesTv.setText(navItem.proDes);
            holder.uiTitleTv.setText(navItem.uiTitle);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iconImg.getLayoutParams();
            // Example: with a 1080 px screen and 10 dp equal to 30 px, the width is 1050 px and
            // the height is (int)(1050 / 1.33) = 789 px.
            layoutParams.width = JApplication.getServiceManager().getScreenWidth() - JApplication.getServiceManager().dpToPx(10.0F);
            layoutParams.height = (int) (layoutParams.width / 1.33F);
            Log.e("normal height:", layoutParams.height + "");
            holder.iconImg.setLayoutParams(layoutParams);

            int width = JApplication.getServiceManager().getScreenWidth();
            int height = JApplication.getServiceManager().getScreenHeight();
            // The image is requested at full screen size, and the default expert drawable is used
            // as the fallback.
            ImageLoaderHelper.displayImageWithFallback(holder.iconImg, navItem.fullIcon, width, height, R.drawable.kw_homesys_expert_default, 2);
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click opens the detail screen for the first entry's user id, passing its
                    // full icon as the cover image.
                    if(data!=null){
                        String headImg = data.datas.get(0).fullIcon;
                        long expertUid = data.datas.get(0).uId;
                        ExpertWarningService expertWarningService = JApplication.getServiceManager().getService(ExpertWarningService.class);
                        expertWarningService.openExpertDetailWithCover(getActivity(), userService2.getUserId(), expertUid, headImg);
                    }
                }
            });
        }

        private void bindBannerHolder(BannerViewHolder holder, final NavListItemData data) {
            ConvenientBanner.PageIndicatorAlign align = ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL;
            int[] iconNameIds = new int[]{R.drawable.kw_homesys_dotnormal, R.drawable.kw_homesys_dotselected};

            // Every entry in data.datas becomes one carousel page, each drawn by a new
            // BannerPageHolder.
            holder.convenientBanner.setPages(new CBViewHolderCreator<BannerPageHolder>() {
                @Override
                public BannerPageHolder createHolder() {
                    return new BannerPageHolder();
                }
            }, data.datas)
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    .setPageIndicatorAlign(align);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
            layoutParams.width = JApplication.getServiceManager().getScreenWidth() - JApplication.getServiceManager().dpToPx(10.0F);
            // Example: with a 1050 px card width, the height is (int)(1050 / 2.5) = 420 px.
            layoutParams.height = (int) (layoutParams.width / 2.5F);
            Log.e("banner height:", layoutParams.height + "");
            holder.cardView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemViewType(int position) {
            NavListItemData itemBean = getObjList().get(position);
            // Only items whose types equals "pro" get the card layout; any other value, including
            // null, gets the carousel.
            if ("pro".equals(itemBean.types)) {
                return TYPE_NORMAL;
            } else {
                return TYPE_BANNER;
            }
        }

        private RecyclerView.ViewHolder createViewHolder(int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            //创建ViewHolder
            if (viewType == TYPE_NORMAL) {
                // Inflated without a parent, the same way as the fragment's root view.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_homesys_fragment_basehomelist_normal_item, null);
                viewHolder = new NormalViewHolder(view);
            } else {
                //TYPE_BANNER
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_homesys_fragment_basehomelist_banner_item, null);
                viewHolder = new BannerViewHolder(view);
            }
            return viewHolder;
        }

        protected class NormalViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.relativelayout)
            RelativeLayout relativeLayout;
            @InjectView(R.id.consultnums)
            TextView consultNumsTv;
            @InjectView(R.id.icon)
            ImageView iconImg;
            @InjectView(R.id.uititle)
            TextView uiTitleTv;
            @InjectView(R.id.nickname)
            TextView nickNameTv;
            @InjectView(R.id.prodes)
            TextView proDesTv;

            /**
             * Injection in the constructor fills all six fields before onBindViewHolder can use
             * them.
             */
            public NormalViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        protected class BannerViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.convenientBanner)
            KaowoConvenientBanner convenientBanner;
            @InjectView(R.id.card_view)
            CardView cardView;

            /**
             * The carousel and card fields are set here, before bindBannerHolder resizes the card
             * and fills the carousel.
             */
            public BannerViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }

        /**
         * 轮播图的单页视图
         */
        class BannerPageHolder implements CBPageAdapter.Holder<NavListItemData.NavItem> {
            /**
             * Created in createView and reused by bindItem, so createView has to run before
             * UpdateUI for the same holder.
             */
            private ImageView bannerImage;

            public BannerPageHolder() {
            }

            @Override
            public void UpdateUI(Context context, int position, NavListItemData.NavItem homeAd) {
                bindItem(context, position, homeAd);
            }

            @Override
            public View createView(Context context) {
                // The image fills the whole page and is center-cropped to it.
                this.bannerImage = new ImageView(context);
                this.bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.bannerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return bannerImage;
            }

            public void bindItem(Context context, int position, final NavListItemData.NavItem data) {
                int width = JApplication.getServiceManager().getScreenWidth();
                int height = JApplication.getServiceManager().getScreenHeight();
                // Carousel pages load the entry's icon field rather than fullIcon, using the
                // banner default drawable as the fallback.
                ImageLoaderHelper.displayImageWithFallback(this.bannerImage, data.icon, width, height, R.drawable.kw_homesys_banner_default, 2);
                this.bannerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click routes the entry's target through openUrl, so a blank target
                        // does nothing.
                        openUrl(data.target);
                    }
                });
            }
        }

    }


}
