// Stand-in for the Umeng feedback SDK (com.umeng.fb.model.UserInfo): the contact details a user leaves with
// their feedback.
package com.umeng.fb.model;

import java.util.Map;

public class UserInfo {
    private Map<String, String> contact;
    private int ageGroup;
    private String gender;

    public UserInfo() {
    }

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
