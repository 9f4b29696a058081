package com.yc.mob.hlhx.minesys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.R;
import com.yc.mob.hlhx.common.http.bean.response.UserInfo;
import com.yc.mob.hlhx.common.http.core.ApiClient;
import com.yc.mob.hlhx.mainsys.MainActivity;

import org.robolectric.Robolectric;

/** Shared steps of the Mine tests: the app started signed in, on its Mine tab. */
abstract class MineScreens extends AppTest {

    MainActivity main;

    /** The Mine tab, signed in as phone, or signed out when phone is null. */
    MainActivity mineTab(String phone) throws Exception {
        if (phone != null) signIn(phone, PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        while (nextStarted() != null) { }
        ((ViewGroup) main.findViewById(R.id.mainsys_activity_main_tabcontainer)).getChildAt(3).performClick();
        settle();
        return main;
    }

    /** Clicks a view and answers the short name of the screen it started, or null. */
    String opens(Activity a, int id) {
        a.findViewById(id).performClick();
        settle(300);
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Clicks a view and builds the screen it started. */
    <A extends Activity> A go(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle(300);
        return open(nextStarted());
    }

    /** Clicks the first shown view whose text is the given one (e.g. a toolbar action). */
    static boolean clickText(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps row pos of a list. */
    void tapRow(Activity a, int listId, int pos) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) a.findViewById(listId);
        rv.scrollToPosition(pos);
        settle(100);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        settle(300);
    }

    /** The signed-in user's profile as the backend has it now. */
    static UserInfo profile() {
        return ApiClient.getInstance().userApi.getUserInfoDetail().myinfo;
    }
}
