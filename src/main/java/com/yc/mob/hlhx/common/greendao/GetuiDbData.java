/*
 * Stores a received push message in database form. It extends the received data with a rowId and
 * five extra text columns (remark, avatar, tagLine, notes, ext), with getters and setters for
 * every column. The full constructor sets all sixteen values, while the copy constructor turns
 * received data into a row. The read flag shares the ext column, so ext cannot hold both at once.
 */
package com.yc.mob.hlhx.common.greendao;

import com.yc.mob.hlhx.common.http.bean.GetuiReceiveData;

public class GetuiDbData extends GetuiReceiveData {

    /**
     * A boxed Long, so a row that has no id yet can hold null.
     */
    private Long rowId;

    public GetuiDbData() {
    }

    /**
     * Sets only rowId; every other column stays null.
     */
    public GetuiDbData(Long rowId) {
        this.rowId = rowId;
    }

    /**
     * The arguments follow the field order used throughout: rowId, then the ten inherited fields,
     * then the five extra columns.
     */
    public GetuiDbData(Long rowId, String contents, Long clientId, Long proId, String title, String topicId, String nickName, String proNickName, String createTime, String type, String sound, String remark, String avatar, String tagLine, String notes, String ext) {
        this.rowId = rowId;
        this.contents = contents;
        this.clientId = clientId;
        this.proId = proId;
        this.title = title;
        this.topicId = topicId;
        this.nickName = nickName;
        this.proNickName = proNickName;
        this.createTime = createTime;
        this.type = type;
        this.sound = sound;
        this.remark = remark;
        this.avatar = avatar;
        this.tagLine = tagLine;
        this.notes = notes;
        this.ext = ext;
    }

    /**
     * Copies the ten fields shared with GetuiReceiveData as they are. rowId and the five extra
     * columns stay null, so a copied row starts with no read flag in ext.
     */
    public GetuiDbData(GetuiReceiveData source){
        this.contents = source.contents;
        this.clientId = source.clientId;
        this.proId = source.proId;
        this.title = source.title;
        this.topicId = source.topicId;
        this.nickName = source.nickName;
        this.proNickName = source.proNickName;
        this.createTime = source.createTime;
        this.type = source.type;
        this.sound = source.sound;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getProId() {
        return proId;
    }

    public void setProId(Long proId) {
        this.proId = proId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProNickName() {
        return proNickName;
    }

    public void setProNickName(String proNickName) {
        this.proNickName = proNickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    /**
     * The five extra columns are public, so callers can skip the setters and write them directly.
     */
    public String remark;

    public String avatar;

    public String tagLine;

    public String notes;

    public String ext;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * The read flag ("F" unread) is kept in the ext column.
     */
    public void setReadFlag(String readFlag) {
        // Overwrites ext, so any earlier ext value is lost; getExt reads the flag back.
        this.ext = readFlag;
    }


}
