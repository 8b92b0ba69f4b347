/*
 * Downloads every user from the remote user store and keeps only those with a nonzero score. The
 * static builder and helper set by instance are shared by all tasks of this class, and the User
 * arguments passed to execute are never read. The helper converts each array element. A failure at
 * any step returns the users collected before it.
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

public class GetUsersAsyncTask extends AsyncTask<User, Void, ArrayList<User>> {
    private static UserQueryBuilder _userQueryBuilder;
    private static UserHelper _userHelper;

    private GetUsersAsyncTask() {
    }

    public static GetUsersAsyncTask instance(UserQueryBuilder userQueryBuilder, UserHelper userHelper) {
        _userQueryBuilder = userQueryBuilder;
        _userHelper = userHelper;

        return new GetUsersAsyncTask();
    }

    @Override
    protected ArrayList<User> doInBackground(User... params) {
        ArrayList<User> users = new ArrayList<User>();
        try {
            URL url = new URL(_userQueryBuilder.buildGetEntitiesURL());
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            // getInputStream throws for an HTTP error status, and the catch then returns the
            // still-empty list.
            BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

            String server_output = "";
            String temp_output;
            while ((temp_output = br.readLine()) != null) {
                server_output += temp_output;
            }

            // The response is wrapped under "list" so that JSON.parse yields a DBObject holding
            // the array; every line read is included.
            String mongoArray = "{ list: " + server_output + "}";

            DBObject dbObj = (DBObject) JSON.parse(mongoArray);

            BasicDBList listUsers = (BasicDBList) dbObj.get("list");

            for (Object obj : listUsers) {
                DBObject userObject = (DBObject) obj;
                User user = _userHelper.parseDBObjectToEntity(userObject);
                // Null results from the helper are dropped, and so are users whose score is 0. For
                // scores 0, 12 and 5, the list holds the 12 and 5 users in server order.
                if (user != null) {
                    if (user.getScore() != 0) {
                        users.add(user);
                    }
                }
            }
            return users;

        } catch (Exception ex) {
            ex.getMessage();
        }
        return users;
    }
}
