/*
 * Shows one user's posts, chosen by the "id" argument, as a paged list loaded from the social API.
 * A date block is shown only where a post's date differs from the post before it. The author of a
 * post can delete it after a confirm dialog: the request runs on a background thread, and the list
 * is updated on the UI thread. onCreate sets the adapter, pageSeq and the EventBus registration.
 * onEvent copies counts from a Post event into the row at selectedPosition.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.Post;
import com.yc.mob.hlhx.common.http.bean.request.BaseRequest;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.common.util.DialogUtil;
import com.yc.mob.hlhx.common.widget.ScrollMoreRecyclerView;
import com.yc.mob.hlhx.momentsys.fragment.fragment.BaseDynamicFrament;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPageDynamicFragment extends BaseDynamicFrament {

	@InjectView(R.id.expertsys_fragment_mine_listview)
	ScrollMoreRecyclerView mScrollMoreView;

	@InjectView(R.id.expertsys_fragment_mine_container)
	SwipeRefreshLayout mSwipeRefreshLayout;

	public class DynamicViewHolder extends BaseDynamicViewHolder {

		@InjectView(R.id.expertsys_dynamic_date_layout)
		RelativeLayout dynamicDateLayout;
		@InjectView(R.id.expertsys_dynamic_date_tv)
		TextView dateTv;
		@InjectView(R.id.expertsys_dynamic_month_tv)
		TextView monthView;
		@InjectView(R.id.expertsys_dynamic_del_tv)
		TextView delTv;
		@InjectView(R.id.expertsys_dynamic_time_tv)
		TextView timeTv;

		public DynamicViewHolder(View v) {
			super(v);
			ButterKnife.inject(this, v);
			// onClick sends clicks on delTv to delClick, and any other view that reports a click
			// to onItemClick with the holder's position.
			delTv.setOnClickListener(this);
		}

		@Override
		public void onClick(final View v) {

			switch (v.getId()) {
				case R.id.expertsys_dynamic_del_tv:
					delClick();
					break;

				default:
					onItemClick(getPosition());
					break;
			}
		}
		private void delClick() {
			// Labels and listeners pair by index. Cancel only dismisses, and confirm records the
			// position and deletes.
			String[] buttons = { getResources().getString(R.string.cancel), getResources().getString(R.string.confirm) };
			DialogInterface.OnClickListener[] lis = new DialogInterface.OnClickListener[] {new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The position is read when the user confirms, not when the dialog opened. It
					// can be -1 if the holder is no longer bound, and doDelPost ignores that case.
					selectedPosition = getPosition();
					doDelPost(selectedPosition);
				}
			} };
			DialogUtil.createButtonDialog(getActivity(), getResources().getString(R.string.prompt),getResources().getString(R.string.confirmdelte), buttons,
					lis).show();
		}
		
		private void doDelPost(final int position) {
			if (position == -1) {
				return;
			}
			final Post post = (Post) adapter.getObjList().get(position);
			// A response with status 200 removes the post by object, not by index, so rows that
			// shifted since the click are not affected. It then recomputes the date blocks before
			// redrawing.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("id", post.postId);
					params.put("sure", "T");
					try {
						BaseResponse re = ApiClient.getInstance().socialApi.deletePost(params);
						if (re != null && re.status == 200) {
							runOnUi(new Runnable() {
								@Override
								public void run() {
									adapter.getObjList().remove(post);
									// Passing null as latest makes the first remaining post show
									// its date. Each later post is compared with the one before
									// it.
									onPostsLoaded(null, adapter.getObjList());
									adapter.notifyDataSetChanged();
								}
							});
						}
					} catch (Exception e) {
						// a failed delete leaves the list unchanged
					}
				}
			}).start();
		}
		
	}

	protected RecyclerView.ViewHolder createItemViewHolder() {
		return createViewHolder();
	}

	protected BaseDynamicViewHolder createViewHolder() {
		View itemView = LayoutInflater.from(getActivity()).inflate(
				R.layout.kw_expertsys_dynamic_item, null);
		return new DynamicViewHolder(itemView);
	}

	@Override
	public void onItemClick(int position) {
		super.onItemClick(position);
	}

	protected class DynamicAdapter extends BaseDynamicAdapter {

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
			if (holder instanceof DynamicViewHolder) {
				DynamicViewHolder hodler = (DynamicViewHolder) holder;
				Post post = objList.get(position);
				hodler.dateTv.setText(post.getDay());
				hodler.monthView.setText(post.getMonth());
				hodler.timeTv.setText(post.getCreateTime());
				// The delete button shows only when the signed-in user's uId equals the post's
				// uId.
				hodler.delTv.setVisibility(userService3.getCurrentUser().uId == post.uId?View.VISIBLE:View.GONE);
				// INVISIBLE rather than GONE keeps the date block's space in rows that hide it.
				hodler.dynamicDateLayout.setVisibility(post.showDate ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new DynamicAdapter();
		adapter.setProcessListInterface(this);
		// The arguments must exist and carry a long under "id". That value becomes pageSeq, which
		// sendRequest passes to getUserPosts.
		pageSeq = getArguments().getLong("id");

		// Paired with unregister in onDestroy. Between the two, Post events reach onEvent.
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kw_expertsys_fragment_dynamic, null);
		ButterKnife.inject(this, view);

		recyclerView = mScrollMoreView;
		refreshLayout = mSwipeRefreshLayout;

		this.bindDataService();
		dataService.setLoadMoreEnabled(true);

		return view;
	}

	@Override
	public void onPostsLoaded(Post latest, List<Post> posts) {
		// Sets showDate on each post in place. For dates A, A, B with latest A, the result is
		// false, false, true. With latest null, it is true, false, true.
		if (posts != null) {
			for (int i = 0; i < posts.size(); i++) {
				Post cur = posts.get(i);
				if (latest != null && i == 0) {
					cur.showDate = !(cur.getDate().equals(latest.getDate()));
				} else if (i == 0) {
					cur.showDate = true;
				} else {
					Post last = posts.get(i - 1);
					cur.showDate = !(cur.getDate().equals(last.getDate()));
				}
			}
		}
	}

	@Override
	protected void sendRequest(BaseRequest request) {
		// The request goes out with the current pageSeq, pageNumber and pageSize, and the base
		// class's callback receives the result.
		ApiClient.getInstance().socialApi.getUserPosts(request.getMap(),pageSeq,pageNumber,pageSize,callback);
	}

	public void onEvent(Post post) {
		// -1 means no row is selected. Otherwise the comment count, like count and liked flag are
		// copied onto the stored post, and the list is redrawn.
		if (selectedPosition != -1) {
			Post s = (Post) adapter.getObjList().get(selectedPosition);
			s.commentCount = post.commentCount;
			s.likeCount = post.likeCount;
			s.isLiked = post.isLiked;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
