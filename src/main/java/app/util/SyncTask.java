/*
 * Posts a JSON body to a URL on its own thread and reports whether the server answered with
 * resultCode "success". The outcome goes into slot 0 of a caller-supplied boolean array, which the
 * caller reads after joining the thread. Any exception is printed and leaves the slot unchanged,
 * so the caller's initial value serves as the failure result.
 */
package app.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Zalvitra synchronous server request
 */
public final class SyncTask extends Thread {

    public final String url;

    /**
     * Only index 0 is written, and only after a response has been parsed.
     */
    public final boolean[] success;

    public final JSONObject body;

    public SyncTask(String url, JSONObject body, boolean[] success) {
        super();
        this.url = url;
        this.body = body;
        this.success = success;
    }

    @Override
    public void run(){
        try {
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; utf-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            try(OutputStream os = connection.getOutputStream()) {
                byte[] input = this.body.toString().getBytes("utf-8");
                os.write(input, 0, input.length);
            }

            // getInputStream throws for HTTP error statuses (400 and above), so those responses go
            // to the catch without touching success.
            try(BufferedReader br = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "utf-8"))) {
                StringBuilder response = new StringBuilder();
                String responseLine = null;
                while ((responseLine = br.readLine()) != null) {
                    // Lines are trimmed and joined without separators, which keeps valid JSON
                    // intact because line breaks between tokens carry no meaning.
                    response.append(responseLine.trim());
                }

                // The cast throws if the body is not a JSON object, and a missing resultCode makes
                // get return null; both end in the catch with success unchanged.
                JsonObject res = (JsonObject) JsonParser.parseString(response.toString());
                this.success[0] = res.get("resultCode").getAsString().equals("success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
