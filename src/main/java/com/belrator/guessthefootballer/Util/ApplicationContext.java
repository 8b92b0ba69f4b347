/*
 * Holds a user list for the life of the process, written by the home screen and read by the board;
 * setUsers stores the caller's list itself, not a copy.
 */
package com.belrator.guessthefootballer.Util;

import android.app.Application;

import com.belrator.guessthefootballer.Entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The application; it hands the users fetched on Home to HighScoresActivity.
 */
public class ApplicationContext extends Application {

    private List<User> users = new ArrayList<User>();

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
