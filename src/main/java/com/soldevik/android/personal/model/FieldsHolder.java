package com.soldevik.android.personal.model;

/**
 * Holds up to five strings. Only the first three getters turn null into an empty string. getFourth
 * and getFifth can return null unless the five-argument constructor or a setter filled them.
 */
public class FieldsHolder {

    private String first;
    private String second;
    private String third;
    private String fourth;
    private String fifth;

    /**
     * The two- and three-argument constructors call first, second and third type, data and update.
     */
    public FieldsHolder(String type, String data) {
        this.first = type;
        this.second = data;
    }

    public FieldsHolder() {
    }

    public FieldsHolder(String type, String data, String update) {
        this.first = type;
        this.second = data;
        this.third = update;
    }

    public FieldsHolder(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public String getFirst() {
        return first == null ? "" : first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second == null ? "" : second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third == null ? "" : third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public String getFifth() {
        return fifth;
    }

    public void setFifth(String fifth) {
        this.fifth = fifth;
    }

}
