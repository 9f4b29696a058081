/*
 * Lists the current user's stored consult notifications page by page in a pull-to-refresh
 * RecyclerView with load-more, reading them through GetuiDbDataManager instead of an HTTP call.
 * requestData queries a page keyed by the user's uId and hands the result straight to a
 * LoadListener. For a valid page, that listener resets the data service state, updates has-more,
 * and replaces or appends the adapter rows. Each row shows the time, the sender nickname and the
 * contents. Tapping a row opens the topic detail through NotificationService.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.bean.CommonListData;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.http.bean.response.BaseListResponse;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.framework.core.BaseListAdapter;
import com.yc.mob.hlhx.framework.core.BaseListFragment;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JListFragment;
import com.yc.mob.hlhx.framework.core.LoadListener;
import com.yc.mob.hlhx.framework.log.Logger;

import java.util.List;

public class ConsultMsgListFragment extends BaseListFragment {

	@InjectView(R.id.homesys_fragment_consultmsglist_listview)
	ScrollMoreRecyclerView mScrollMoreView;

	@InjectView(R.id.homesys_fragment_consultmsglist_container)
	SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Rebuilt on every requestData call so the listener captures that call's action.
	 */
	LoadListener<CommonListData> listCallback = null;

    /**
     * Looked up once from the application's service manager when the fragment instance is
     * constructed.
     */
    NotificationService notificationService = JApplication.getServiceManager().getService(NotificationService.class);
	
	public class ConsultMsgViewHodler extends JListFragment.JListViewHolder {
		@InjectView(R.id.homesys_fragment_counsultmsglist_readflag)
		ImageView readflag;

		@InjectView(R.id.homesys_fragment_counsultmsglist_type)
		TextView type;
		
		@InjectView(R.id.homesys_fragment_counsultmsglist_time)
		TextView time;

		@InjectView(R.id.homesys_fragment_counsultmsglist_title)
		TextView title;

		@InjectView(R.id.homesys_fragment_counsultmsglist_content)
		TextView content;

		public ConsultMsgViewHodler(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);
		}
	}

	@Override
	public void onItemClick(int position) {

        // Maps the clicked position to its record's topic id through the adapter installed in
        // onCreate, then opens that topic.
        notificationService.openTopicDetail(getActivity(), ((ConsultMsgAdapter)adapter).getTopicIdByPos(position));

	}

	protected class ConsultMsgAdapter extends BaseListAdapter<GetuiDbData> {
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every view type gets the same item holder; this adapter has no separate placeholder
			// row.
			return createItemViewHolder();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			if (holder instanceof ConsultMsgViewHodler) {
				GetuiDbData item = objList.get(position);
				ConsultMsgViewHodler hodler = (ConsultMsgViewHodler) holder;
				hodler.time.setText(item.getCreateTime());
                hodler.type.setText(getResources().getString(R.string.homesys_activity_messagecenter_consultnoti));
                String title = getResources().getString(R.string.homesys_activity_consultmsg_from, item.getNickName());
                hodler.title.setText(title);
				hodler.content.setText(item.getContents());
				// Hidden first because holders are recycled; without this, a row reused from a "T"
				// record would keep showing the marker.
				hodler.readflag.setVisibility(View.INVISIBLE);

				// Only the exact string "T" shows the marker; a null or any other remark leaves it
				// hidden.
				if ("T".equals(item.getRemark())) {
                    hodler.readflag.setVisibility(View.VISIBLE);
				}
			}
		}

        /**
         * Returns the topic id of the record at pos in objList, which onItemClick uses to open the
         * detail screen.
         */
        public String getTopicIdByPos(final int pos){
            return objList.get(pos).getTopicId();
        }
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed into the base fragment's adapter field; onItemClick casts this instance back
		// to ConsultMsgAdapter.
		adapter = new ConsultMsgAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.kw_homesys_fragment_consultmsglist, null);
		ButterKnife.inject(this, root);
		// Hands the injected views to the base fragment; this must come after ButterKnife.inject,
		// or both fields would still be null.
		recyclerView = mScrollMoreView;
		refreshLayout = mSwipeRefreshLayout;

		bindDataService();
		
    	// Enables load-more, whose requests arrive in requestData with the LOADMORE action.
    	dataService.setLoadMoreEnabled(true);

    	return root;
    }

	@Override
	public boolean isResponseValid(BaseResponse response) {
        // Valid only when the page is non-null, reports a nonzero totals and has a non-null record
        // list.
        CommonListData response2 = (CommonListData)response;
        return response2 != null && response2.totals != 0 && response2.t != null;
	}

	@Override
	public void requestData(final GetDataServiceImpl.Action action) {
		listCallback = new LoadListener<CommonListData>() {
			
			@Override
			public void onStart() {
                // requestData calls this when the queried page has no records. It only resets the
                // data service state and logs, leaving the adapter's rows untouched.
                dataService.resetState();
                Logger.error(getTag(), "获取数据失败");
			}
			
			@Override
			public void onLoaded(CommonListData data) {
				dataService.resetState();
				if (isResponseValid(data)) {
					// For example, pageNumber 2, pageSize 10, 4 records and totals 24 give 24 <
					// 24, which is false, so no further page is offered.
					recyclerView.setHasMore(pageNumber * pageSize + getItemList(data).size() < data.totals);
					onDataLoaded(data);
					if (!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
						adapter.setPostList(getItemList(data));
					} else {
						adapter.appendPostList(getItemList(data));
					}
				}
			}
		};
		// Requests that are not LOADMORE restart at page 0 and clear requestCount before the query
		// below.
		if(!action.equals(GetDataServiceImpl.Action.LOADMORE)) {
			requestCount = 0;
			pageNumber = 0;
		}

        // Runs synchronously on the calling thread with the current user's uId narrowed to int and
        // returns the requested page.
        CommonListData data = GetuiDbDataManager.getInstance().queryPage((int) userService.getCurrentUser().uId, pageNumber, pageSize);

        // A non-empty page goes through onLoaded; an empty one goes to onStart, so an empty result
        // never replaces the shown list.
        if(data.t.size() > 0) {
            listCallback.onLoaded(data);
        }else{
            listCallback.onStart();
        }

	}

	@Override
	public List getItemList(BaseListResponse response) {
		// The page's records sit in field t; both the has-more check and the adapter updates read
		// them through this accessor.
		return ((CommonListData) response).t;
	}


	/**
	 * Inflates the consult row layout and wraps it in a holder whose constructor injects its
	 * views.
	 */
	protected ConsultMsgViewHodler createItemViewHolder() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.kw_homesys_fragment_consultmsglist_item, null);
		return new ConsultMsgViewHodler(view);
	}

}
