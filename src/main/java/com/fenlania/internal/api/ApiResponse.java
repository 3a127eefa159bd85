/*
 * Wraps one finished HTTP exchange. The constructor reads the body as UTF-8, parses it as JSON,
 * and copies the headers, status code and success flag from the connection. Any failure along the
 * way is logged and leaves the response unsuccessful, keeping only the fields set before the
 * failure. getJson decodes the encrypted payload on first use and caches the result for RestClient
 * and the response handlers.
 */
package com.fenlania.internal.api;

import android.util.Base64;

import com.fenlania.internal.api.request.ApiRequest;
import com.fenlania.internal.util.Logger;
import com.fenlania.lib.crypto.DecryptionException;
import com.fenlania.lib.crypto.Decryptor;
import com.fenlania.lib.crypto.PasswordDecryptor;
import com.fenlania.lib.http.WebRequest;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ApiResponse
{
	
    /**
     * The iteration count passed to the password-based decryptor.
     */
    private static final int PBKDF_ITERATIONS = 10000;
	private ApiRequest request = null;

    private Map<String, List<String>> headers;
    private String body;
    private JSONObject json;
	private JSONObject parsedJson;
    private int statusCode;
    private boolean successful;
    
    /**
     * The steps run in order, so if the body is not valid JSON, headers stay null and the status
     * code stays 0. handleFailure then logs code 0, and handleResponse skips the sleep-header
     * check.
     */
    ApiResponse(ApiRequest request, WebRequest connection)
    {
        try
        {
        	this.request = request;
            this.body = connection.body("utf-8");
            this.json = new JSONObject(body);

            this.headers = connection.headers();
        	this.statusCode = connection.code();
        	this.successful = connection.ok();
        }
        catch(Exception e)
        {
        	Logger.exception(e.getMessage(), e);
            successful = false;
        }
    }
    
    /**
     * Base64-decodes the response_payload field and decrypts it. For reward requests, a plaintext
     * JSON array is wrapped under "rewards", while the literal "0" yields null. Other requests
     * parse the plaintext as a JSON object. A decryption failure, bad JSON or a null input object
     * all return null.
     */
    private static JSONObject decodePayload(JSONObject jsonObject, boolean isReward)
    {
        try
        {
            byte[] bytes = Base64.decode(jsonObject.getString("response_payload"), Base64.NO_WRAP);

            byte[] decodedBytes;
            Decryptor decryptor = new PasswordDecryptor(PBKDF_ITERATIONS);
            try
            {
                char[] pwd = "YOUR_PAYLOAD_PASSWORD".toCharArray();
                decodedBytes = decryptor.decrypt(bytes, pwd);
            }
            catch (DecryptionException gsse)
            {
                gsse.printStackTrace();
                return null;
            }

            if(isReward)
            {
                // This uses the platform default charset.
                String rewardResponse = new String(decodedBytes);
                if(!rewardResponse.equals("0"))
                {
                    jsonObject = new JSONObject();
                    JSONArray rewards = new JSONArray(rewardResponse);
                    jsonObject.put("rewards", rewards);
                    return jsonObject;
                }
            }
            else
            {
                return new JSONObject(new String(decodedBytes));
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (NullPointerException npe)
        {
            npe.printStackTrace();
        }

        return null;
    }

    public ApiRequest getRequest() {
        return request;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    /**
     * Only a non-null result is cached, so a failed decode is attempted again on every call.
     */
    public JSONObject getJson() {
        if (parsedJson == null) {
            parsedJson = decodePayload(json, request.isReward());
        }

        return parsedJson;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
