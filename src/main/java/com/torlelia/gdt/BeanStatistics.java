/*
 * Statistics response that adds a string map, from which the two action-set credentials are read
 * by key.
 */
package com.torlelia.gdt;

import java.util.HashMap;
import java.util.Map;

public class BeanStatistics extends BeanJson {

    private Map<String, String> data = new HashMap<String, String>();

    public Map<String, String> getData() {
        return this.data;
    }

    public String getGdtUserActionSetId() {
        String gdtUserActionSetId = "";
        try {
            // Returns null rather than the empty default when the key is absent. Callers test the
            // result with TextUtils.isEmpty, which treats null and empty the same.
            gdtUserActionSetId = this.data.get("gdt_user_action_set_id");
        } catch (Exception e) {
        }
        return gdtUserActionSetId;
    }

    public String getGdtAppSecretKey() {
        String gdtAppSecretKey = "";
        try {
            gdtAppSecretKey = this.data.get("gdt_app_secret_key");
        } catch (Exception e) {
        }
        return gdtAppSecretKey;
    }
}
