/*
 * Posts one User as JSON to create it on the remote user store and reports success as a Boolean.
 * instance stores the query builder in a static field, so every task made afterwards uses the
 * latest builder. The builder supplies both the URL and the JSON body. execute must get the User
 * as its first argument.
 */
package com.belrator.guessthefootballer.UserMongoLab.AsyncTask;

import android.os.AsyncTask;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.UserMongoLab.UserQueryBuilder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class CreateUserAsyncTask extends AsyncTask<Object, Void, Boolean> {
    private static UserQueryBuilder _userQueryBuilder;

    private CreateUserAsyncTask() {
    }

    public static CreateUserAsyncTask instance(UserQueryBuilder userQueryBuilder) {
        _userQueryBuilder = userQueryBuilder;

        return new CreateUserAsyncTask();
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        try {

            User entity = (User) params[0];

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost request = new HttpPost(_userQueryBuilder.buildCreateEntityURL());

            JSONObject object = _userQueryBuilder.createUser(entity);
            StringEntity body = new StringEntity(object.toString(), "UTF-8");

            request.addHeader("content-type", "application/json; charset=utf-8");
            request.setEntity(body);

            HttpResponse response = httpClient.execute(request);
            // A status below 205, such as 200 or 201, counts as created; 205 and above, including
            // redirects and errors, gives false.
            return (response.getStatusLine().getStatusCode() < 205);
        } catch (Exception ex) {
            // Any failure also yields false, such as params[0] not being a User, an empty argument
            // list or a network error.
            return false;
        }

    }
}
