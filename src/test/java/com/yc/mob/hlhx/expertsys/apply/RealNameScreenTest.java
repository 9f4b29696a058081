package com.yc.mob.hlhx.expertsys.apply;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yc.mob.hlhx.R;

import org.junit.Test;

import java.util.List;

/** Job 26: the real-name screen (name, ID number, ID photo) from an expert's checklist. */
// One upload test per class: QiniuUploader binds the upload host of the first upload in the JVM.
public class RealNameScreenTest extends ApplyTestBase {

    @Test
    public void realNameLoadsAndTakesANewIdPhoto() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity name = row(mineBecomeExpert(), R.id.expertsys_expert__realnameauth_layout);
        assertTrue(texts(name.getWindow().getDecorView()).containsAll(List.of("林晨", "110101198001010001")));
        tap(name.findViewById(R.id.expertsys_expert_reviewing_id));
        pickPicture(name);
        save(name);
        assertTrue(name.isFinishing());
        assertTrue(backend("/v1/user/idname/" + uid()).contains("icon/" + uid() + "_"));
    }
}
