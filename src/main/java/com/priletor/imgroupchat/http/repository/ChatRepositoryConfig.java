/*
 * Holds the IM API host as mutable statics that the request code reads. BASE_URL is the main one
 * and the others are aliases that other requests use. Each alias copies BASE_URL when the class is
 * initialised, so assigning BASE_URL later does not change them.
 */
package com.priletor.imgroupchat.http.repository;

/**
 * Hosts of the IM business API.
 */
public class ChatRepositoryConfig {
    /**
     * The IM API (training: next train, sign status, sign in). Read at request time.
     */
    public static String BASE_URL = "https://im-api.chat.example/";

    /**
     * The same IM API under the name the IM login uses.
     */
    public static String baseUrl = BASE_URL;

    /**
     * The same IM API under the name the new-user notice request uses.
     */
    public static String API_HOST = BASE_URL;

    /**
     * True when the IM API is the development one (its host names "dev").
     */
    public static boolean isDevEnv() {
        // Only a host that starts with "dev" right after the scheme counts. A host with "dev"
        // later in its name returns false.
        return BASE_URL.contains("://dev");
    }

    /**
     * The same IM API under the names the favourite files (and their upload) and the chat check use.
     */
    public static String API_NAME = BASE_URL;
    public static String imBaseUrl = BASE_URL;
}
