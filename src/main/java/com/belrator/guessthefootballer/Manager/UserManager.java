/*
 * Static front end for the user store, which is reached through async tasks built with one shared
 * UserQueryBuilder and UserHelper. getAll and getUserByUserName start a task and block on get(),
 * so the calling thread waits for the result. create and update start their task and return at
 * once without waiting. Interrupts and execution failures are printed and never rethrown.
 */
package com.belrator.guessthefootballer.Manager;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.UserMongoLab.AsyncTask.CreateUserAsyncTask;
import com.belrator.guessthefootballer.UserMongoLab.AsyncTask.GetUserByParamsAsyncTask;
import com.belrator.guessthefootballer.UserMongoLab.AsyncTask.GetUsersAsyncTask;
import com.belrator.guessthefootballer.UserMongoLab.AsyncTask.UpdateUserAsyncTask;
import com.belrator.guessthefootballer.UserMongoLab.UserHelper;
import com.belrator.guessthefootballer.UserMongoLab.UserQueryBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class UserManager {

    private static UserQueryBuilder userQueryBuilder = new UserQueryBuilder();
    private static UserHelper userHelper = new UserHelper();
    /**
     * On failure the empty list made here is returned; the task's own result is returned as-is
     * otherwise.
     */
    public static List<User> getAll(){

        List<User> entities = new ArrayList<User>();
        GetUsersAsyncTask task = GetUsersAsyncTask.instance(userQueryBuilder, userHelper);
        try {
            entities = task.execute().get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        return entities;
    }

    /**
     * Returns before the write finishes; a getUserByUserName right after may not see the new user
     * yet.
     */
    public static void create(User user){

        CreateUserAsyncTask tsk = CreateUserAsyncTask.instance(userQueryBuilder);
        tsk.execute(user);
    }

    public static void update(User user){

        UpdateUserAsyncTask tsk = UpdateUserAsyncTask.instance(userQueryBuilder);
        tsk.execute(user);
    }

    public static User getUserByUserName(String userName) {

        GetUserByParamsAsyncTask tsk = GetUserByParamsAsyncTask.instance(userQueryBuilder, userHelper);

        // the user name is inserted as a quoted, escaped JSON string
        String template = "q={\"UserName\":%s}";
        // For user name ab"c this yields q={"UserName":"ab\"c"}. A null name becomes the
        // four-letter string null, quoted.
        String params = String.format(template, JSONObject.quote(String.valueOf(userName)));

        List<User> users = new ArrayList<User>();
        try {
            users = tsk.execute(params).get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }

        // Both a failed lookup and no match give null. When several users match, only the first
        // returned is used.
        if (users == null || users.size() ==0)
            return null;

        return users.get(0);
    }

}
