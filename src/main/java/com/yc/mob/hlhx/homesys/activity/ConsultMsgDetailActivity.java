/*
 * Shows one stored message record on a detail screen. onCreate first sets the layout id, then lets
 * the base class run. It then reads the record id from the launching intent and loads that
 * GetuiDbData row through its DAO. The row's nickName becomes the title text and its notes value
 * is loaded as the rounded avatar image.
 */
package com.yc.mob.hlhx.homesys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.greendao.GetuiDbData;
import com.yc.mob.hlhx.common.util.GetuiDbDataManager;
import com.yc.mob.hlhx.common.util.ImageLoaderHelper;
import com.yc.mob.hlhx.common.widget.IndexedLabel;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.JFragmentActivity;

/**
 * 消息中心－咨询通知详情
 * 
 */

public class ConsultMsgDetailActivity extends JFragmentActivity{
    /**
     * Stays 0 when the intent has no "getuiDbDataid" extra, and showDetail then loads the row with
     * key 0.
     */
    int msgId;
    @InjectView(R.id.homesys_consultmsgdetail_title)
    TextView title;
    
    @InjectView(R.id.homesys_consultmsgdetail_content)
    EditText content;
    
    @InjectView(R.id.homesys_consultmsgdetail_time)
    TextView time;
    
    @InjectView(R.id.homesys_consultmsgdetail_avatar)
    ImageView avater;
    
    @InjectView(R.id.homesys_consultmsgdetail_status)
    ImageView status;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so the value is in place when the base class's
        // onCreate runs.
        this.toolbarLayoutId = R.layout.kw_homesys_activity_consultmsgdetail;
        super.onCreate(savedInstanceState);
        this.hostActivity = this;
        
        readIntent();
        showDetail();
        
    }
    
    private void readIntent(){
        Intent intent = getIntent();
        if(intent.getExtras() != null){
            Bundle bundle = intent.getExtras();
            // Only the one key matters here. getIntExtra yields 0 when the value under that key is
            // not an int.
            for (String key : bundle.keySet()) {
                if(key.equals("getuiDbDataid")){
                    msgId = intent.getIntExtra(key,0);
                }
                
            }
        }
    }
    private void showDetail(){
        // The int id is widened to long because the DAO's load takes the row key as a long.
        GetuiDbData msg = (GetuiDbData) GetuiDbDataManager.getInstance().getDao().load((long) msgId);
        // 60 dp is turned into pixels once and used for both width and height, so the avatar is
        // square; the default avatar drawable is passed alongside.
        int avatarSize = JApplication.getServiceManager().dpToPx(60.0F);
        ImageLoaderHelper.displayRoundedImage(avater, msg.getNotes(), avatarSize, avatarSize, R.drawable.kw_common_util_avatar_default);
        title.setText(msg.nickName);
    }
    

    @Override
    public String getPageName() {
        return "ConsultMsgActivity";
    }
    

    
    @Override
    public IndexedLabel getTitleInfo() {
        titleInfo.setLabel(getResources().getString(R.string.homesys_activity_consultmsgdetail_title));
        return titleInfo;
    }
    

}
