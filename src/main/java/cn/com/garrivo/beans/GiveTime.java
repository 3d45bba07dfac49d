package cn.com.garrivo.beans;

import java.io.Serializable;

/**
 * One delivery-time choice for the OptionsPickerView, which shows it through toString().
 */
public class GiveTime implements Serializable {
    private String value;

    public GiveTime(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
