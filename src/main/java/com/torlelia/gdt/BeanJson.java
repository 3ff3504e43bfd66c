/*
 * Gson-mapped response envelope whose static check counts only a non-null bean with code 0 as a
 * success.
 */
package com.torlelia.gdt;

import com.torlelia.library.gson.annotations.SerializedName;

public class BeanJson {
    @SerializedName(value = "errorCode")
    private int code = -1;
    @SerializedName(value = "message")
    private String message;

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public static boolean isSuccess(final BeanJson beanJson) {
        return beanJson != null && beanJson.code == 0;
    }
}
