/*
 * Builds the REST URLs and JSON bodies for the User collection of the guessthefootballer database.
 * Every URL is base URL, then "User", then a query string carrying the API key. createUser and
 * updateUser give the bodies for insert and partial update.
 */
package com.belrator.guessthefootballer.UserMongoLab;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.Util.GlobalUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserQueryBuilder {

    public String getDatabaseName() {
        return "guessthefootballer";
    }

    public String getApiKey() {
        return "YOUR_MONGOLAB_API_KEY";
    }

    public String getBaseUrl() {
        // With MONGOLAB_URL as the prefix, this ends in guessthefootballer/collections/, and the
        // collection name is appended after it.
        return GlobalUtil.MONGOLAB_URL + this.getDatabaseName() + "/collections/";
    }

	/*
     * Inner utilities
	 */

    public String docApiKeyUrl() {
        return "?apiKey=" + this.getApiKey();
    }

    public String docApiKeyUrl(String code) {
        // The code is placed between quotes without escaping. Code x1 gives
        // ?apiKey=<key>&q={"Code":"x1"}, matching documents whose Code is x1.
        return "?apiKey=" + this.getApiKey() + "&q={\"Code\":\"" + code + "\"}";
    }

    public String buildCreateEntityURL() {
        // Produces the same string as buildGetEntitiesURL.
        return this.getBaseUrl() + this.documentRequest() + this.docApiKeyUrl();
    }

    public String buildGetEntitiesURL() {
        return this.getBaseUrl() + this.documentRequest() + this.docApiKeyUrl();
    }

    public String buildUpdateEntityURL(String code) {
        return this.getBaseUrl() + this.documentRequest() + this.docApiKeyUrl(code);
    }

    public String documentRequest() {
        return "User";
    }

    /**
     * LastUpdated is filled from DateCreated, so both are equal on a new user. A JSONException is
     * printed, and the fields put so far are still returned.
     */
    public JSONObject createUser(User user) {

        JSONObject json = new JSONObject();
        try {
            json.put("Code", user.getCode());
            json.put("UserName", user.getUserName());
            json.put("Nationality", user.getNationality());
            json.put("Question", user.getQuestion());
            json.put("Score", user.getScore());
            json.put("DateCreated", user.DateCreated);
            json.put("LastUpdated", user.DateCreated);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public String updateUser(User user) {

        // $set changes only the listed fields, so Code, UserName, Nationality and DateCreated keep
        // their stored values. Question 3 and score 20 give { "$set" :
        // {"Question":3,"Score":20,"LastUpdated":...} }.
        String template = "{ \"$set\" : %s }";
        JSONObject json = new JSONObject();
        try {
            json.put("Question", user.getQuestion());
            json.put("Score", user.getScore());
            json.put("LastUpdated", user.LastUpdated);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return String.format(template, json.toString());
    }

    public String buildGetUserByParamsURL(String params) {
        // Here the caller's params come first and the API key last. Params must not begin with "?"
        // or "&"; UserManager passes q={"UserName":"..."}.
        return this.getBaseUrl() + this.documentRequest() + "?" + params + "&apiKey=" + this.getApiKey();
    }
}
