/*
 * A small working replacement for the MongoLab Data API, which cannot be reached here. It keeps
 * documents in memory, one list per collection (one database is served), and answers the calls
 * that the game makes, at http://127.0.0.1:PORT/api/1/databases/DB/collections/NAME:
 * POST inserts the JSON document in the body and answers it; GET answers the collection as a JSON
 * array spread over lines, as pretty-printed output is (the brackets and each document on a line
 * of their own), only the documents whose fields equal those of q={...} when q is given;
 * PUT with q={...} sets the fields of a {"$set": {...}} body on the first matching document.
 */
package com.mongolab;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.util.JSON;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves one in-memory database over HTTP and differs from the MongoLab Data API mainly in how
 * little of each request it reads.
 */
public class MongoLabServer extends NanoHTTPD {

    private static final String COLLECTIONS = "/collections/";
    private static final String MIME_JSON = "application/json";

    private final Map<String, List<DBObject>> collections = new HashMap<>();

    /**
     * Listens on a free port of 127.0.0.1 once started.
     */
    public MongoLabServer() {
        super("127.0.0.1", 0);
    }

    /**
     * What GlobalUtil.MONGOLAB_URL is set to so that the game talks to this server.
     */
    public String getDatabasesUrl() {
        return "http://127.0.0.1:" + getListeningPort() + "/api/1/databases/";
    }

    public synchronized void insert(String collection, DBObject document) {
        collections.computeIfAbsent(collection, name -> new ArrayList<>()).add(document);
    }

    /**
     * The documents of the collection whose fields equal every field of the query.
     */
    public synchronized List<DBObject> find(String collection, DBObject query) {
        List<DBObject> found = new ArrayList<>();
        for (DBObject document : collections.getOrDefault(collection, new ArrayList<>())) {
            boolean matches = true;
            for (String key : query.keySet()) {
                // Fields are compared only by plain equality, so a q that uses operators such as
                // $gt or $in matches nothing here, unlike a MongoDB query.
                matches &= Objects.equals(document.get(key), query.get(key));
            }
            if (matches) {
                found.add(document);
            }
        }
        return found;
    }

    @Override
    public Response serve(IHTTPSession session) {
        int at = session.getUri().indexOf(COLLECTIONS);
        if (at < 0) {
            return answer(Response.Status.NOT_FOUND, "Not found");
        }
        String collection = session.getUri().substring(at + COLLECTIONS.length());
        try {
            // Only q is read; the Data API's other request parameters, such as apiKey, f, s, sk
            // and l, are ignored here.
            String q = session.getParms().get("q");
            DBObject query = q == null ? new BasicDBObject() : (DBObject) JSON.parse(q);
            switch (session.getMethod()) {
                case POST:
                    DBObject document = (DBObject) JSON.parse(readBody(session));
                    // No _id is added to the stored or echoed document, unlike a MongoDB insert,
                    // which assigns one when the document has none.
                    insert(collection, document);
                    return newFixedLengthResponse(Response.Status.OK, MIME_JSON, JSON.serialize(document));
                case GET:
                    StringBuilder array = new StringBuilder("[");
                    for (DBObject found : find(collection, query)) {
                        array.append(array.length() > 1 ? " ,\n  " : "\n  ").append(JSON.serialize(found));
                    }
                    return newFixedLengthResponse(Response.Status.OK, MIME_JSON, array.append("\n]").toString());
                case PUT:
                    DBObject set = (DBObject) ((DBObject) JSON.parse(readBody(session))).get("$set");
                    if (set == null) {
                        return answer(Response.Status.BAD_REQUEST, "Only $set updates are served");
                    }
                    return newFixedLengthResponse(Response.Status.OK, MIME_JSON, "{ \"n\" : " + update(collection, query, set) + " }");
                default:
                    return answer(Response.Status.METHOD_NOT_ALLOWED, "Method not allowed");
            }
        } catch (IOException | RuntimeException e) {
            return answer(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
    }

    private synchronized int update(String collection, DBObject query, DBObject set) {
        List<DBObject> found = find(collection, query);
        if (found.isEmpty()) {
            return 0;
        }
        found.get(0).putAll(set);
        return 1;
    }

    private static String readBody(IHTTPSession session) throws IOException {
        byte[] body = new byte[Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"))];
        new DataInputStream(session.getInputStream()).readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    private Response answer(Response.Status status, String message) {
        return newFixedLengthResponse(status, MIME_JSON, JSON.serialize(new BasicDBObject("message", message)));
    }
}
