package com.soldevik.android.personal.model;

/**
 * Holds the profile fields that changed: nick name, phone, photo, sex and birthday. Only the first
 * three getters turn null into an empty string. getSex and getBirthday can return null unless the
 * five-argument constructor or a setter filled them.
 */
public class FieldsHolder {

    private String nickName;
    private String phone;
    private String photo;
    private String sex;
    private String birthday;

    public FieldsHolder(String nickName, String phone) {
        this.nickName = nickName;
        this.phone = phone;
    }

    public FieldsHolder() {
    }

    public FieldsHolder(String nickName, String phone, String photo) {
        this.nickName = nickName;
        this.phone = phone;
        this.photo = photo;
    }

    public FieldsHolder(String nickName, String phone, String photo, String sex, String birthday) {
        this.nickName = nickName;
        this.phone = phone;
        this.photo = photo;
        this.sex = sex;
        this.birthday = birthday;
    }

    public String getNickName() {
        return nickName == null ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

}
