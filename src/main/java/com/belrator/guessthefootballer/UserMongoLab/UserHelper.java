/*
 * Turns one stored user document into a User, or null when it lacks the identifying fields.
 */
package com.belrator.guessthefootballer.UserMongoLab;

import com.mongodb.DBObject;
import com.belrator.guessthefootballer.Entity.User;

public class UserHelper {
    public User parseDBObjectToEntity(DBObject userObject) {

        // Only UserName, Nationality and Code are checked. A missing Score or Question makes
        // toString throw NullPointerException, and non-numeric text makes parseInt throw
        // NumberFormatException.
        if (userObject.get("UserName") == null || userObject.get("Nationality") == null || userObject.get("Code") == null)
            return null;

        User user = new User();
        user.setCode(userObject.get("Code").toString());
        user.setUserName(userObject.get("UserName").toString());
        user.setNationality(userObject.get("Nationality").toString());
        user.setScore(Integer.parseInt(userObject.get("Score").toString()));
        user.setQuestion(Integer.parseInt(userObject.get("Question").toString()));

        return user;
    }
}
