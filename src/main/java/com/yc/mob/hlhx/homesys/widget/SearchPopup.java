/*
 * Opens a full-screen search popup whose SearchView sits just below the status bar and matches the
 * height of the host action bar's custom view. Submitting a non-blank query starts
 * SearchResultActivity with the keyword and dismisses the popup; a blank query shows a toast
 * instead. Touches below the search box dismiss the popup on release, and the dimmed background
 * fills the rest of the screen. The constructor casts its Context to MainActivity, so the popup
 * can only be created from that activity, after its action bar view has been measured.
 */
package com.yc.mob.hlhx.homesys.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.Toast;

import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.util.CommonUtils;
import com.yc.mob.hlhx.homesys.activity.SearchResultActivity;
import com.yc.mob.hlhx.mainsys.MainActivity;

import java.lang.reflect.Field;

/**
 * 搜索弹窗
 */
public class SearchPopup extends PopupWindow {

    private Context context;

    private View rootView;
    private SearchView searchView;
    /**
     * This field is not updated; the hint is passed straight to the SearchView in the constructor
     * and in setQueryHint.
     */
    String queryHint = "";

    public SearchPopup(final Context context, String queryHint){
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.kw_homesys_search_popup,null);
        searchView = (SearchView) rootView.findViewById(R.id.searchView);
        //替换搜索框的背景，去掉自带的横线
        ((ViewGroup)searchView.findViewById(context.getResources().getIdentifier("android:id/search_plate", null, null))).setBackgroundResource(R.drawable.kw_homesys_search_bg);

        AutoCompleteTextView textView = (AutoCompleteTextView)searchView.findViewById(searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null));
        // The text size is given in scaled pixels, so it follows the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ((MainActivity) context).getActionBar().getCustomView().getMeasuredHeight());
        // The top margin equals the status bar height, so the box starts just below it; it is 0 if
        // that height could not be read.
        linearLayoutParams.setMargins(0, getStatusBarHeight(context),0,0);
        searchView.setLayoutParams(linearLayoutParams);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(queryHint);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if(!CommonUtils.isBlank(query)) {
                    launchSearch(query);
                } else {
                    Toast.makeText(context, "关键词不允许为空！", Toast.LENGTH_SHORT).show();
                }
                // Returning false lets the SearchView also run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        setContentView(rootView);


        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        // 设置弹出窗体可获取焦点
        setFocusable(true);
        setAnimationStyle(R.style.popup_anim);
        // A translucent black backdrop that dims the screen behind the search box.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Positions are compared in rootView's own coordinates: event.getY is relative to
                // rootView, and getBottom is relative to its parent, which is taken to be
                // rootView.
                int searchViewBottom = rootView.findViewById(R.id.searchView).getBottom();
                int action = event.getAction();
                int y =(int) event.getY();
                if(action ==MotionEvent.ACTION_UP){
                    if(y > searchViewBottom){
                        dismiss();
                    }
                }
                // Every touch is consumed, including those on the search box area, so none pass to
                // views behind the popup.
                return true;
            }
        });
    }

    /**
     * Reads the status bar height through reflection on the framework's internal dimen class; any
     * failure along the way is printed and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result= context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setQueryHint(String queryHint){
        if(searchView != null){
            searchView.setQueryHint(queryHint);
        }
    }

    private void launchSearch(String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // The keyword travels under the extra "key", and the popup closes after starting the
        // results screen.
        intent.putExtra("key", keyword);
        context.startActivity(intent);
        dismiss();
    }
}
