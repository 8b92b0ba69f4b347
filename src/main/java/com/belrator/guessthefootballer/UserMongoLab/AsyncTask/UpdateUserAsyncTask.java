/*
 * Sends a user's new progress to the remote store off the main thread. instance() records a query
 * builder in a static field, and doInBackground takes the User as its first parameter, builds the
 * update URL and JSON body from that builder, and issues a PUT. The result is only true or false:
 * any failure, from a bad cast to a network error, becomes false.
 */
package com.belrator.guessthefootballer.UserMongoLab.AsyncTask;

import android.os.AsyncTask;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.UserMongoLab.UserQueryBuilder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sets Question, Score and LastUpdated on the document whose Code is the user's Id. Like
 * CreateUserAsyncTask, every task uses the builder of the most recent instance() call.
 */
public class UpdateUserAsyncTask extends AsyncTask<Object, Void, Boolean> {
    /**
     * Static, so each instance() call overwrites it, and it is read when doInBackground runs.
     */
    private static UserQueryBuilder _userQueryBuilder;

    private UpdateUserAsyncTask() {
    }

    public static UpdateUserAsyncTask instance(UserQueryBuilder userQueryBuilder) {
        _userQueryBuilder = userQueryBuilder;

        return new UpdateUserAsyncTask();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {

            // Only the first parameter is read; a value that is not a User throws here and yields
            // false.
            User entity = (User) params[0];

            // The client refuses the raw braces and quotes of the q={"Code":"..."} query, so they
            // are percent-encoded.
            String url = _userQueryBuilder.buildUpdateEntityURL(entity.getId())
                    .replace("\"", "%22").replace("{", "%7B").replace("}", "%7D");

            HttpClient httpClient = new DefaultHttpClient();
            HttpPut request = new HttpPut(url);

            // The body is encoded as UTF-8 to match the charset declared in the header.
            StringEntity body = new StringEntity(_userQueryBuilder.updateUser(entity), "UTF-8");

            request.addHeader("content-type", "application/json; charset=utf-8");
            request.setEntity(body);

            HttpResponse response = httpClient.execute(request);
            // Any status below 205, such as 200 or 204, counts as success; error codes return
            // false.
            return (response.getStatusLine().getStatusCode() < 205);
        } catch (Exception ex) {
            return false;
        }

    }
}
