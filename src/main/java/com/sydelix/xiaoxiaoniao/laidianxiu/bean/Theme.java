/*
 * Bmob row for an online theme, also Parcelable so it can travel in an Intent. writeToParcel and
 * CREATOR move the same six fields in the same order, and the three BmobFile previews travel as
 * Serializable values. Inherited Bmob fields such as objectId are not written, so an unparcelled
 * Theme carries only these six fields.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

/**
 * 在线主题
 */
public class Theme extends BmobObject implements Parcelable {

    private String title;// 主题名

    private String type;// 主题类型, the value stored by SharePreUtil.setThemeSelect

    private BmobFile thumb;// 预览图片

    private BmobFile imageLai;// 来电预览

    private BmobFile imageQu;// 去电预览

    private int userNumber;// 使用人数

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public BmobFile getThumb() {
        return thumb;
    }

    public BmobFile getImageLai() {
        return imageLai;
    }

    public BmobFile getImageQu() {
        return imageQu;
    }

    public int getUserNumber() {
        return userNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        // readSerializable in CREATOR reverses these three writes and casts each value back to
        // BmobFile.
        dest.writeSerializable(thumb);
        dest.writeSerializable(imageLai);
        dest.writeSerializable(imageQu);
        dest.writeInt(userNumber);
    }

    public static final Creator<Theme> CREATOR = new Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel in) {
            // Fields are read in exactly the order they were written; changing one side alone
            // shifts every later value.
            Theme theme = new Theme();
            theme.title = in.readString();
            theme.type = in.readString();
            theme.thumb = (BmobFile) in.readSerializable();
            theme.imageLai = (BmobFile) in.readSerializable();
            theme.imageQu = (BmobFile) in.readSerializable();
            theme.userNumber = in.readInt();
            return theme;
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
