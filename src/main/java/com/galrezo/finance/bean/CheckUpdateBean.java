/*
 * Carries an update-check response: an int status, a message and a value string in the outer
 * class, and in InnerBean six string fields about an app build that can be passed between Android
 * components as a Parcelable. InnerBean flattens itself with writeToParcel and is rebuilt through
 * its CREATOR, which calls the Parcel constructor. Both sides handle the same six strings in the
 * same order. Nothing in the outer class produces or reads an InnerBean, so how value relates to
 * it is left to callers.
 */
package com.galrezo.finance.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class CheckUpdateBean {
    private String msg;
    private int status;
    private String value;

    public CheckUpdateBean() {
    }

    public final String getMsg() {
        return this.msg;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Returns the raw string; it is not parsed here.
     */
    public final String getValue() {
        return this.value;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public static final class InnerBean implements Parcelable {

        /**
         * Android looks up this public static field named CREATOR to rebuild InnerBean instances;
         * the private CREATOR constructor makes this field the only instance.
         */
        public static final CREATOR CREATOR = new CREATOR();
        private String appname;
        private String updatecontent;
        /**
         * Stored as a String, not a boolean, and read through is_force_update_android(), with
         * set_force_update_android as its setter.
         */
        private String is_force_update_android;
        private String downloadurl;
        private String appversion;
        private String filesize;

        public InnerBean() {
        }

        /**
         * Reads the six strings in exactly the order writeToParcel writes them; reordering either
         * side alone puts each value into the wrong field. A null written for a field is read back
         * as null.
         */
        public InnerBean(Parcel parcel) {
            String readAppname = parcel.readString();
            this.appname = readAppname;
            String readUpdatecontent = parcel.readString();
            this.updatecontent = readUpdatecontent;
            String readForceUpdate = parcel.readString();
            this.is_force_update_android = readForceUpdate;
            String readDownloadurl = parcel.readString();
            this.downloadurl = readDownloadurl;
            String readAppversion = parcel.readString();
            this.appversion = readAppversion;
            this.filesize = parcel.readString();
        }


        /**
         * Returns 0 because the bean writes only strings and no file descriptors.
         */
        @Override 
        public int describeContents() {
            return 0;
        }

        public final String getAppname() {
            return this.appname;
        }

        public final String getAppversion() {
            return this.appversion;
        }

        public final String getDownloadurl() {
            return this.downloadurl;
        }

        public final String getFilesize() {
            return this.filesize;
        }

        public final String getUpdatecontent() {
            return this.updatecontent;
        }

        public final String is_force_update_android() {
            return this.is_force_update_android;
        }

        public final void setAppname(String appname) {
            this.appname = appname;
        }

        public final void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public final void setDownloadurl(String downloadurl) {
            this.downloadurl = downloadurl;
        }

        public final void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public final void setUpdatecontent(String updatecontent) {
            this.updatecontent = updatecontent;
        }

        public final void set_force_update_android(String is_force_update_android) {
            this.is_force_update_android = is_force_update_android;
        }

        /**
         * Writes each field as a string, in the order the Parcel constructor reads them; flags is
         * not used.
         */
        @Override 
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(this.appname);
            parcel.writeString(this.updatecontent);
            parcel.writeString(this.is_force_update_android);
            parcel.writeString(this.downloadurl);
            parcel.writeString(this.appversion);
            parcel.writeString(this.filesize);
        }

        public static final class CREATOR implements Creator<InnerBean> {
            private CREATOR() {
            }

            @Override
            public InnerBean createFromParcel(Parcel parcel) {
                return new InnerBean(parcel);
            }

            @Override 
            public InnerBean[] newArray(int size) {
                // Returns an array of size nulls for the framework to fill.
                return new InnerBean[size];
            }
        }
    }
}
