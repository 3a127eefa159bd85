package com.solrivex.winrplatformbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One contact as the game receives it in contactListSMS / contactListEMAIL: first and last name
 * with the contact's phone numbers or e-mail addresses.
 */
public class ContactData {

    private final JSONObject jsonObj = new JSONObject();

    public ContactData(String firstName, String lastName, String[] values, boolean isPhone) {
        try {
            jsonObj.put("firstName", firstName);
            jsonObj.put("lastName", lastName);
            // The key follows isPhone; the array becomes a JSON array in the same order.
            jsonObj.put(isPhone ? "phones" : "emails", new JSONArray(values));
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need not handle JSONException.
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getJsonObj() {
        // The live object; changes made through it show in later calls.
        return jsonObj;
    }
}
