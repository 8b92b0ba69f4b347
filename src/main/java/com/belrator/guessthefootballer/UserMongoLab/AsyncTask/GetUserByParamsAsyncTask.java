/*
 * Fetches the users that match a query string from the remote user store and turns each returned
 * document into a User. instance sets a static builder and helper shared by all tasks of this
 * class, so both must be set before execute. doInBackground encodes the query, builds the URL
 * through the builder, reads the whole response and hands each array element to the helper. On any
 * failure it returns the list as far as it got, often empty.
 */
package com.belrator.guessthefootballer.UserMongoLab.AsyncTask;

import android.os.AsyncTask;

import com.mongodb.BasicDBList;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;
import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.UserMongoLab.UserHelper;
import com.belrator.guessthefootballer.UserMongoLab.UserQueryBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class GetUserByParamsAsyncTask extends AsyncTask<String, Void, ArrayList<User>> {
    private static UserQueryBuilder _userQueryBuilder;
    private static UserHelper _userHelper;

    private GetUserByParamsAsyncTask() {
    }

    public static GetUserByParamsAsyncTask instance(UserQueryBuilder userQueryBuilder, UserHelper userHelper) {
        _userQueryBuilder = userQueryBuilder;
        _userHelper = userHelper;

        return new GetUserByParamsAsyncTask();
    }

    @Override
    protected ArrayList<User> doInBackground(String... params) {

        // Double quotes and spaces are percent-encoded so the query fits in the URL; this also
        // rewrites the caller's array element.
        params[0] = params[0].replace("\"", "%22").replace(" ", "%20");

        ArrayList<User> entities = new ArrayList<>();
        try {
            URL url = new URL(_userQueryBuilder.buildGetUserByParamsURL(params[0]));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

            String server_output = "";
            String temp_output;
            // The lines are joined, so a body spread over several lines is parsed whole.
            while ((temp_output = br.readLine()) != null) {
                server_output += temp_output;
            }

            // Wrapping gives the array a key: [{"a":1}] becomes { list: [{"a":1}]}, so JSON.parse
            // returns a DBObject and get("list") returns the BasicDBList. A response that is not
            // an array fails the cast and ends in the catch.
            String mongoArray = "{ list: " + server_output + "}";

            DBObject dbObj = (DBObject) JSON.parse(mongoArray);

            BasicDBList listUsers = (BasicDBList) dbObj.get("list");

            for (Object obj : listUsers) {
                DBObject userObject = (DBObject) obj;
                // Unlike GetUsersAsyncTask, this keeps whatever the helper returns, null included.
                User user = _userHelper.parseDBObjectToEntity(userObject);
                entities.add(user);
            }
            return entities;

        } catch (Exception ex) {
            ex.getMessage();
        }
        return entities;
    }
}
