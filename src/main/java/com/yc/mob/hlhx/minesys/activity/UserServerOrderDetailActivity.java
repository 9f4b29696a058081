/*
 * Shows the order detail screen from the service-record side, supplying the comment area that the
 * UserOrderDetailActivity base holds in mCommentContainer. onCreate sets role, pageTitle and
 * commentTitle, then hands over to the base. showUncommentedView appends a fixed placeholder
 * layout. showCommentedView appends the commented layout and fills it from order through the inner
 * ViewHolder.
 */
package com.yc.mob.hlhx.minesys.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.NumberFormatter;
import com.yc.mob.hlhx.common.widget.ColoredRatingBar;

/**
 *  我的服务 订单详情页
 */
public class UserServerOrderDetailActivity extends UserOrderDetailActivity {

    /**
     * 展示已评论区域ViewHolder
     *
     */
    class ViewHolder {

        @InjectView(R.id.minesys_order_commented_title)
        TextView commentViewTitle;
        @InjectView(R.id.minesys_order_client_name)
        TextView orderClientTv;
        @InjectView(R.id.minesys_order_client_fraction_bar)
        ColoredRatingBar mRatingBar;
        @InjectView(R.id.minesys_order_client_fraction)
        TextView mClientRationTv;
        @InjectView(R.id.minesys_order_comment)
        TextView  mCommentTv;

        public ViewHolder(View view) {

            ButterKnife.inject(this,view);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base setup reads these values instead of its own
        // defaults.
        this.role = clientRole;
        this.pageTitle = "服务记录详情";
        this.commentTitle = "用户评价";
        super.onCreate(savedInstanceState);

    }


    
    /**
     * 初始化未评论视图
     *  
     */
    @Override
    public void showUncommentedView(){

        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.kw_minesys_order_detail_uncomment,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Appends rather than replaces, so each call adds another copy of the block to the
        // container.
        mCommentContainer.addView(rootView,params);
    }
    
    
    
    /**
     * 初始化 已评论视图数据
     *  
     */
    @Override
    public void showCommentedView(){

        LayoutInflater inflater = LayoutInflater.from(this);
        View rootView = inflater.inflate(R.layout.kw_minesys_order_detail_commented,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mCommentContainer.addView(rootView, params);
        // The holder looks up its fields inside rootView, so it must be built from this inflated
        // commented layout.
        ViewHolder holder = new ViewHolder(rootView);
        holder.orderClientTv.setVisibility(View.VISIBLE);
        holder.orderClientTv.setText(order.clientNickName);
        holder.commentViewTitle.setText(commentTitle);
        // The same fraction drives both the star display, out of five, and the text formatted by
        // formatOneDecimal.
        holder.mRatingBar.setRating(order.data.fraction);
        holder.mRatingBar.setNumStars(5);
        holder.mClientRationTv.setText(new NumberFormatter().formatOneDecimal(order.data.fraction));
        holder.mCommentTv.setText(order.data.commentContent);



    }


    


}
