/*
 * Reaches inside a framework SearchView, finding child views by their android:id names and reading
 * private fields through reflection, and can zero the search icon's left margin.
 */
package com.yc.mob.hlhx.common.util;

import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import java.lang.reflect.Field;

public class SearchViewHelper {

	public static void findSearchEditText(SearchView searchView) {
		EditText searchTextView = (EditText) searchView
				.findViewById(searchView.getContext().getResources()
						.getIdentifier("android:id/search_src_text", null, null));
	}

	public static void getCloseAndVoiceButtons(SearchView searchView) {
		try {
			Class<?> cls = SearchView.class;
			{
				// mCloseButton
				Field field = cls.getDeclaredField("mCloseButton");
				// Private fields need setAccessible before get, otherwise get throws
				// IllegalAccessException.
				field.setAccessible(true);
				ImageView iv = (ImageView) field.get(searchView);
			}

			{
				// mVoiceButton
				Field field = cls.getDeclaredField("mVoiceButton");
				field.setAccessible(true);
				ImageView iv = (ImageView) field.get(searchView);
			}
		} catch (NoSuchFieldException e) {
			// A missing field is logged and the method returns normally.
			Log.e("SearchView", e.getMessage(), e);
		} catch (IllegalAccessException e) {
			Log.e("SearchView", e.getMessage(), e);
		}
	}

	public static void removeSearchIconMargin(SearchView searchView) {
		ImageView icon = (ImageView) searchView.findViewById(searchView
				.getContext().getResources()
				.getIdentifier("android:id/search_mag_icon", null, null));
		// The cast assumes the icon sits in a LinearLayout; setting the params again makes the
		// view lay out with the new margin.
		LinearLayout.LayoutParams mgp = (LinearLayout.LayoutParams) icon
				.getLayoutParams();
		mgp.leftMargin = 0;
		icon.setLayoutParams(mgp);
	}

}
