/*
 * Intro-editing screen that sets its save menu label before the base onCreate runs; setupContent
 * adds nothing.
 */
package com.yc.mob.hlhx.expertsys.activity;

import android.os.Bundle;

public class UserIntroActivity extends BaseUserIntroActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        saveMenuText = "保存";
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void setupContent() {

    }
}
