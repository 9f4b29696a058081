/*
 * Base for message center lists. Once the activity exists, it binds the data service with load
 * more enabled and routes item touches to the abstract onItemClick. Its defaults reject every
 * response and request nothing, so subclasses override isResponseValid and requestData.
 */
package com.yc.mob.hlhx.homesys.fragment;

import android.os.Bundle;
import android.view.View;

import com.yc.mob.hlhx.common.bean.CommonListData;
import com.yc.mob.hlhx.common.http.bean.response.BaseResponse;
import com.yc.mob.hlhx.common.service.impl.GetDataServiceImpl;
import com.yc.mob.hlhx.common.widget.RecyclerTouchListener;
import com.yc.mob.hlhx.framework.core.BaseListFragment;
import com.yc.mob.hlhx.framework.core.LoadListener;

public abstract class MessageCenterListFragment extends BaseListFragment {
	LoadListener<CommonListData> listCallback = null; 
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		this.bindDataService();
		dataService.setLoadMoreEnabled(true);
		// onActivityCreated runs after onCreateView, so the subclass must already have set
		// recyclerView there.
		this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
	        @Override
	        public void onItemClick(View view, int position) {
	        	MessageCenterListFragment.this.onItemClick(position);
	        }
	    }));
	}
	@Override
	public abstract void onItemClick(int position);
	@Override
	public boolean isResponseValid(BaseResponse response) {
		return false;
	}
	@Override
	public void requestData(GetDataServiceImpl.Action action) {
		
	}
}
