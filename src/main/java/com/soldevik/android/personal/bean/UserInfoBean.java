/*
 * Holds one user's profile as strings: id, photo, sex, birthday, nick name, phone and a tag. Every
 * getter maps null to an empty string, and the class is Serializable, so instances can go through
 * Java serialization.
 */
package com.soldevik.android.personal.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to deserialize.
 */
public class UserInfoBean implements Serializable {

    private String userId;
    private String photo;
    private String sex;
    private String birthDay;
    private String nickName;
    private String phone;
    private String user_tag;

    public UserInfoBean() {
    }


    public String getUser_tag() {
        return user_tag==null?"":user_tag;
    }

    public void setUser_tag(String user_tag) {
        this.user_tag = user_tag;
    }

    public String getBirthDay() {
        return birthDay==null?"":birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getSex() {
        return sex==null?"":sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone==null?"":phone;
    }

    /**
     * The parameter is named loginName but is stored as the phone, so getPhone returns whatever
     * value was passed here.
     */
    public void setPhone(String loginName) {
        this.phone = loginName;
    }

    public String getUserId() {
        return userId==null?"":userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName==null?"":nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoto() {
        return photo==null?"":photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
