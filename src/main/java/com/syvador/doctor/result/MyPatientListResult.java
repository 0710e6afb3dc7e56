/*
 * Models the grouped patient list response. data holds group_buddies, and each entry pairs one
 * MyPatientGroup with the MyPatientItem rows under it, so a screen walks the groups in list order
 * and then the buddies inside each. Both list fields start as empty ArrayLists, so a fresh object
 * can be iterated without null checks, but the setters store whatever list they are given, null
 * included. Groups are written as Parcelables and single patients as Serializable, so each class
 * has its own write rules to keep in step with its fields.
 */
package com.syvador.doctor.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetia.cm.bean.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的患者: 按分组列出, data.group_buddies 每项是一个分组和组里的患者
 */
public class MyPatientListResult extends BaseResult {

    /**
     * Null until setData is called; the groups live only inside this nested object.
     */
    private MyPatientListData data;

    public MyPatientListData getData() {
        return data;
    }

    public void setData(MyPatientListData data) {
        this.data = data;
    }

    public static class MyPatientListData {
        /**
         * Defaults to an empty list, so a fresh MyPatientListData reports zero groups instead of
         * throwing on iteration.
         */
        private List<MyPatientData> group_buddies = new ArrayList<MyPatientData>();

        public List<MyPatientData> getGroup_buddies() {
            return group_buddies;
        }

        public void setGroup_buddies(List<MyPatientData> group_buddies) {
            this.group_buddies = group_buddies;
        }
    }

    /**
     * One group with its patients; buddies keeps the order in which the rows were set.
     */
    public static class MyPatientData {
        private MyPatientGroup group;
        private List<MyPatientItem> buddies = new ArrayList<MyPatientItem>();

        public MyPatientGroup getGroup() {
            return group;
        }

        public void setGroup(MyPatientGroup group) {
            this.group = group;
        }

        public List<MyPatientItem> getBuddies() {
            return buddies;
        }

        public void setBuddies(List<MyPatientItem> buddies) {
            this.buddies = buddies;
        }
    }

    /**
     * 分组。id 是这条分组记录的 id, group_id 是分组编号(排序、删除时两个都用)。
     * Parcelable: 分组管理页通过 Intent 传一组分组。
     */
    public static class MyPatientGroup implements Parcelable {
        private int id;
        private int group_id;
        private String group_name;
        private int user_count;

        public MyPatientGroup() {
        }

        /**
         * Reads the four fields in exactly the order writeToParcel writes them: id, group_id,
         * group_name, user_count. If the two ints are swapped on one side only, id and group_id
         * are silently exchanged after a trip through an Intent.
         */
        protected MyPatientGroup(Parcel in) {
            id = in.readInt();
            group_id = in.readInt();
            group_name = in.readString();
            user_count = in.readInt();
        }

        /**
         * Parcelable requires a public static field with this name. The system calls
         * createFromParcel to rebuild one group and newArray for an array of them.
         */
        public static final Creator<MyPatientGroup> CREATOR = new Creator<MyPatientGroup>() {
            @Override
            public MyPatientGroup createFromParcel(Parcel in) {
                return new MyPatientGroup(in);
            }

            @Override
            public MyPatientGroup[] newArray(int size) {
                return new MyPatientGroup[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor. A group written
            // with id 3 and group_id 7 comes back unchanged only while both sides agree.
            dest.writeInt(id);
            dest.writeInt(group_id);
            dest.writeString(group_name);
            dest.writeInt(user_count);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getUser_count() {
            return user_count;
        }

        public void setUser_count(int user_count) {
            this.user_count = user_count;
        }
    }

    /**
     * 一个患者。id > 0 是患者(好友记录 id), 0 是医助那一行。
     * Serializable: 通过 Intent / Bundle 的 "data" 传给患者详情页。
     */
    public static class MyPatientItem implements Serializable {
        /**
         * A fixed value means the stream check depends only on this number, not on one computed
         * from the members that would change with any member edit.
         */
        private static final long serialVersionUID = 1L;

        private int id;
        private int user_id;
        private String username;
        private String easymob_id;
        private String portrait;
        /**
         * 1 男, 2 女
         */
        private int user_gender;
        /**
         * 只在界面上用: 选择患者时是否选中
         */
        private boolean selected;

        public MyPatientItem() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * 不返回 null(调用方直接 toLowerCase), 没有时是 ""。
         */
        public String getEasymob_id() {
            // Only this getter maps null to the empty string. setEasymob_id stores its argument as
            // is, so code that reads the field directly gets no such guarantee.
            return easymob_id == null ? "" : easymob_id;
        }

        public void setEasymob_id(String easymob_id) {
            this.easymob_id = easymob_id;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public int getUser_gender() {
            return user_gender;
        }

        public void setUser_gender(int user_gender) {
            this.user_gender = user_gender;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
