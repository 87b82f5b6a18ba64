// Replacement for the pickmedialib picker library (working replacement): the picker request
// (kind of media, min/max count, preselected files, request code).
package com.quexin.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerParameter implements Parcelable {

    static final int KIND_IMAGE = 0;
    static final int KIND_VIDEO = 1;
    static final int KIND_AUDIO = 2;

    public static final Creator<MediaPickerParameter> CREATOR = new Creator<MediaPickerParameter>() {
        @Override
        public MediaPickerParameter createFromParcel(Parcel in) {
            MediaPickerParameter p = new MediaPickerParameter();
            p.kind = in.readInt();
            p.max = in.readInt();
            p.min = in.readInt();
            p.requestCode = in.readInt();
            p.preselected = in.createTypedArrayList(MediaModel.CREATOR);
            return p;
        }

        @Override
        public MediaPickerParameter[] newArray(int size) {
            return new MediaPickerParameter[size];
        }
    };

    int kind = KIND_IMAGE;
    int max = 1;
    int min = 1;
    int requestCode;
    ArrayList<MediaModel> preselected = new ArrayList<>();

    /** Pick images (the default). */
    public MediaPickerParameter picture() {
        kind = KIND_IMAGE;
        return this;
    }

    /** Pick videos. */
    public MediaPickerParameter n() {
        kind = KIND_VIDEO;
        return this;
    }

    /** Pick audio files. */
    public MediaPickerParameter d() {
        kind = KIND_AUDIO;
        return this;
    }

    /** Maximum count. */
    public MediaPickerParameter i(int max) {
        this.max = Math.max(1, max);
        return this;
    }

    /** Minimum count. */
    public MediaPickerParameter j(int min) {
        this.min = Math.max(0, min);
        return this;
    }

    /** Files that start checked; may be null. */
    public MediaPickerParameter k(List<MediaModel> preselected) {
        this.preselected = preselected == null ? new ArrayList<MediaModel>() : new ArrayList<>(preselected);
        return this;
    }

    /** Request code handed back in the result. */
    public MediaPickerParameter m(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeInt(max);
        dest.writeInt(min);
        dest.writeInt(requestCode);
        dest.writeTypedList(preselected);
    }
}
