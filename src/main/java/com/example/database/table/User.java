/*
 * Holds a user profile, its targets and its settings as one object that UserDao stores in t_user,
 * that Android can pass between components as a Parcelable, and that Gson can map from JSON. Two
 * orders must be kept in step: the all-field constructor matches UserDao's cursor offsets, and
 * writeToParcel matches the Parcel constructor. All fields except account are public, so setters
 * are optional, and no setter validates its value.
 */
package com.example.database.table;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User  implements Parcelable {

    /**
     * Primary key in t_user; UserDao binds it without a null check, so it must be set before
     * saving.
     */
    public String userId;
    /**
     * The only private field, reachable only through getAccount and setAccount. The annotation
     * fixes its JSON key as account for Gson.
     */
    @SerializedName("account")
    private String account;
    public String name;
    public String avatar;
    public int sex;
    public String birthday;
    /**
     * height, weight and weightTarget are doubles, stored in REAL columns and written to a Parcel
     * with writeDouble.
     */
    public double height;
    public double weight;
    public int durationTarget;
    public int distanceTarget;
    public double weightTarget;
    public int caloriesTarget;
    public int stepsTarget;
    /**
     * These four flags are saved as 0 or 1 in the database and as one byte each in a Parcel.
     */
    public boolean isUpdateUserInfo;
    public boolean isUpdateSportInfo;
    public boolean isUpdateHealthInfo;
    public boolean isSyncWeightInfo;
    public int customerMaxHeartRate;
    public int platform;
    public int meterUnit;
    public int tempUnit;

    public void setCustomerMaxHeartRate(int customerMaxHeartRate) {
        this.customerMaxHeartRate = customerMaxHeartRate;
    }

    public void setDistanceTarget(int distanceTarget) {
        this.distanceTarget = distanceTarget;
    }

    public void setDurationTarget(int durationTarget) {
        this.durationTarget = durationTarget;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setIsSyncWeightInfo(boolean isSyncWeightInfo) {
        this.isSyncWeightInfo = isSyncWeightInfo;
    }

    public void setIsUpdateHealthInfo(boolean isUpdateHealthInfo) {
        this.isUpdateHealthInfo = isUpdateHealthInfo;
    }

    public void setIsUpdateSportInfo(boolean isUpdateSportInfo) {
        this.isUpdateSportInfo = isUpdateSportInfo;
    }

    public void setIsUpdateUserInfo(boolean isUpdateUserInfo) {
        this.isUpdateUserInfo = isUpdateUserInfo;
    }

    public void setMeterUnit(int meterUnit) {
        this.meterUnit = meterUnit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStepsTarget(int stepsTarget) {
        this.stepsTarget = stepsTarget;
    }

    public void setTempUnit(int tempUnit) {
        this.tempUnit = tempUnit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightTarget(double weightTarget) {
        this.weightTarget = weightTarget;
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCaloriesTarget() {
        return caloriesTarget;
    }

    public int getCustomerMaxHeartRate() {
        return customerMaxHeartRate;
    }

    public int getDistanceTarget() {
        return distanceTarget;
    }

    public int getDurationTarget() {
        return durationTarget;
    }

    public double getHeight() {
        return height;
    }

    public boolean isSyncWeightInfo() {
        return isSyncWeightInfo;
    }

    public boolean isUpdateHealthInfo() {
        return isUpdateHealthInfo;
    }

    public boolean isUpdateSportInfo() {
        return isUpdateSportInfo;
    }

    public boolean isUpdateUserInfo() {
        return isUpdateUserInfo;
    }

    public int getMeterUnit() {
        return meterUnit;
    }

    public String getName() {
        return name;
    }

    public int getPlatform() {
        return platform;
    }

    public int getSex() {
        return sex;
    }

    public int getStepsTarget() {
        return stepsTarget;
    }

    public int getTempUnit() {
        return tempUnit;
    }

    public String getUserId() {
        return userId;
    }

    public double getWeight() {
        return weight;
    }

    public double getWeightTarget() {
        return weightTarget;
    }

    /**
     * Lists every field for logs. account appears under the label email, so searches of log output
     * must use that label.
     */
    @Override
    public String toString() {
        return "User{" +
                "userId='" + userId + '\'' +
                ", email='" + account + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", sex=" + sex +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", durationTarget=" + durationTarget +
                ", distanceTarget=" + distanceTarget +
                ", weightTarget=" + weightTarget +
                ", caloriesTarget=" + caloriesTarget +
                ", stepsTarget=" + stepsTarget +
                ", isUpdateUserInfo=" + isUpdateUserInfo +
                ", isUpdateSportInfo=" + isUpdateSportInfo +
                ", isUpdateHealthInfo=" + isUpdateHealthInfo +
                ", isSyncWeightInfo=" + isSyncWeightInfo +
                ", customerMaxHeartRate=" + customerMaxHeartRate +
                ", platform=" + platform +
                ", meterUnit=" + meterUnit +
                ", tempUnit=" + tempUnit +
                '}';
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCaloriesTarget(int caloriesTarget) {
        this.caloriesTarget = caloriesTarget;
    }

    /**
     * 0 means the parcel carries no file descriptors; only strings and numbers are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in one fixed order that the Parcel constructor reads back. A field added here
     * must be read at the same position there, or every later value shifts. flags is not
     * consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.account);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeDouble(this.height);
        dest.writeDouble(this.weight);
        dest.writeInt(this.durationTarget);
        dest.writeInt(this.distanceTarget);
        dest.writeDouble(this.weightTarget);
        dest.writeInt(this.caloriesTarget);
        dest.writeInt(this.stepsTarget);
        // Booleans are written as byte 1 or 0, and the reader turns any non-zero byte back into
        // true.
        dest.writeByte(this.isUpdateUserInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUpdateSportInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUpdateHealthInfo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSyncWeightInfo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.customerMaxHeartRate);
        dest.writeInt(this.platform);
        dest.writeInt(this.meterUnit);
        dest.writeInt(this.tempUnit);
    }

    /**
     * Empty user with null strings, zero numbers and false flags, for Gson or for filling through
     * setters.
     */
    public User() {
    }

    /**
     * Rebuilds a user from a parcel written by writeToParcel, reading each value in the same
     * order. readString returns null where null was written, so the optional strings survive the
     * round trip.
     */
    public User(Parcel in) {
        this.userId = in.readString();
        this.account = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.height = in.readDouble();
        this.weight = in.readDouble();
        this.durationTarget = in.readInt();
        this.distanceTarget = in.readInt();
        this.weightTarget = in.readDouble();
        this.caloriesTarget = in.readInt();
        this.stepsTarget = in.readInt();
        this.isUpdateUserInfo = in.readByte() != 0;
        this.isUpdateSportInfo = in.readByte() != 0;
        this.isUpdateHealthInfo = in.readByte() != 0;
        this.isSyncWeightInfo = in.readByte() != 0;
        this.customerMaxHeartRate = in.readInt();
        this.platform = in.readInt();
        this.meterUnit = in.readInt();
        this.tempUnit = in.readInt();
    }

    /**
     * Argument order equals t_user's column order, and UserDao's readEntity passes cursor offsets
     * 0 to 20 in that order; for example, the fifth argument, sex, comes from offset + 4.
     */
    public User(String userId, String account, String name, String avatar, int sex, String birthday, double height, double weight, int durationTarget, int distanceTarget, double weightTarget, int caloriesTarget, int stepsTarget, boolean isUpdateUserInfo, boolean isUpdateSportInfo, boolean isUpdateHealthInfo, boolean isSyncWeightInfo, int customerMaxHeartRate, int platform, int meterUnit, int tempUnit) {
        this.userId = userId;
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.durationTarget = durationTarget;
        this.distanceTarget = distanceTarget;
        this.weightTarget = weightTarget;
        this.caloriesTarget = caloriesTarget;
        this.stepsTarget = stepsTarget;
        this.isUpdateUserInfo = isUpdateUserInfo;
        this.isUpdateSportInfo = isUpdateSportInfo;
        this.isUpdateHealthInfo = isUpdateHealthInfo;
        this.isSyncWeightInfo = isSyncWeightInfo;
        this.customerMaxHeartRate = customerMaxHeartRate;
        this.platform = platform;
        this.meterUnit = meterUnit;
        this.tempUnit = tempUnit;
    }

    /**
     * Android reads this static CREATOR field to unparcel a User; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        // Returns an array of the requested size with every slot null, for the Parcel to fill.
        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
