package com.yc.mob.hlhx.expertsys.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yc.mob.hlhx.R;

import org.junit.Test;

/** Job 26: the qualification screen; saving tells the expert's checklist to refresh. */
// One upload test per class: QiniuUploader binds the upload host of the first upload in the JVM.
public class QualCertScreenTest extends ApplyTestBase {

    @Test
    public void qualificationPhotoTurnsTheExpertsRowToPass() throws Exception {
        signIn(EXPERT_PHONE, PASSWORD);
        Activity host = mineBecomeExpert();
        assertEquals("warn", icon(host, R.id.expertsys_expert__qualcert_layout));
        Activity cert = row(host, R.id.expertsys_expert__qualcert_layout);
        tap(addCell(cert, R.id.expertsys_qualcert_gridview));
        pickPicture(cert);
        save(cert);
        assertTrue(backend("/v1/user/curriculum_vitae/" + uid()).contains("icon/" + uid() + "_"));
        assertEquals("pass", icon(host, R.id.expertsys_expert__qualcert_layout));
    }
}
