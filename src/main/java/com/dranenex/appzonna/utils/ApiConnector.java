/*
 * Makes blocking HTTP calls through HttpURLConnection, so callers must run it off the main thread,
 * where Android throws NetworkOnMainThreadException. All three methods go through request, which
 * POSTs a form body when given one and GETs otherwise, then reads the reply as UTF-8 text. The two
 * user calls turn every error into an empty JSONArray, so a network error looks the same as no
 * match; GetNewVersion lets errors through to its caller.
 */
package com.dranenex.appzonna.utils;

import com.dranenex.appzonna.Config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the user backend (Config.API_URL) over HttpURLConnection: the user's details, the login
 * check and the newest version of the app.
 */
public class ApiConnector {

    /** The user's row; an unknown user gives an empty array. */
    public JSONArray GetCustomerDetails(String userId) {
        try {
            // The id is URL-encoded so that characters such as '&' or a space stay inside the
            // query value.
            return new JSONArray(request("api/get_user?id=" + URLEncoder.encode(userId, "UTF-8"), null));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /** The user's row when the e-mail and password match, else an empty array. */
    public JSONArray UserLogin(String email, String password) {
        try {
            // Each value is encoded, so an '&' or '=' in the password cannot split the form
            // fields.
            String form = "email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
            return new JSONArray(request("api/user_login", form));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /** version_code, change_log and url of the newest APK. */
    public JSONObject GetNewVersion() throws Exception {
        // No catch here: network and JSON errors reach the caller.
        return new JSONObject(request("api/get_version", null));
    }

    private String request(String path, String form) throws IOException {
        // The path is appended directly with no leading '/', so Config.API_URL must end in one.
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(Config.API_URL + path).openConnection();
        if (form != null) {
            urlConnection.setRequestMethod("POST");
            // setDoOutput must be set before getOutputStream; writing the form turns the request
            // into a POST with a body.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(form.getBytes("UTF-8"));
            outputStream.close();
        }
        // For an HTTP error status, getInputStream throws IOException, so such replies end in the
        // callers' catch blocks or reach GetNewVersion's caller.
        InputStream inputStream = urlConnection.getInputStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bufferLength;
        // Copies the reply in chunks of up to 1 KB until read reports the end.
        while ((bufferLength = inputStream.read(buffer)) > 0) {
            result.write(buffer, 0, bufferLength);
        }
        inputStream.close();
        // Decoded only once all bytes are in, so a multibyte character split across two chunks
        // still decodes whole.
        return result.toString("UTF-8");
    }
}
