/*
 * Holds one city name as a mutable String, which is null until set.
 */
package cn.sytevan.uapp.bean;

public class CityBean {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
