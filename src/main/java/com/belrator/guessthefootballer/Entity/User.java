/*
 * Holds one player's account as it is sent to and read from the remote user store. It carries
 * identity (Id, Code), profile (UserName, Nationality), progress (Score, Question), board position
 * (Rank) and two timestamps. Both constructors stamp the timestamps, and the two-argument one also
 * draws the code, so a new user needs only a name and a nationality.
 */
package com.belrator.guessthefootballer.Entity;

import com.belrator.guessthefootballer.Util.DateTimeHelper;

import java.util.UUID;

/**
 * A player of the game as kept by the MongoLab service. Id carries the user code handed to an
 * update; Rank is set by the high-score board.
 */
public class User {

    private String Id;
    private String Code;
    private String UserName;
    private String Nationality;
    private int Score;
    private int Question;
    private int Rank;
    /**
     * Public, and set together in the no-argument constructor, so a new object starts with
     * LastUpdated equal to DateCreated.
     */
    public String DateCreated;
    public String LastUpdated;

    public User() {
        DateCreated = DateTimeHelper.getCurrentStringLocalDate();
        LastUpdated = DateCreated;
    }

    /**
     * A new user, with a fresh unique code and score and question at 0.
     */
    public User(String userName, String nationality) {
        // Runs the no-argument constructor first so both timestamps are set; Id stays null and
        // Rank stays at the int default 0.
        this();
        // randomUUID gives a random type 4 UUID, and its text form is 36 characters with hyphens.
        Code = UUID.randomUUID().toString();
        UserName = userName;
        Nationality = nationality;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getQuestion() {
        return Question;
    }

    public void setQuestion(int question) {
        Question = question;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }
}
