package com.elralio.aide.account;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import backend.Backend;

/**
 * Another phone of a driver, talking to the backend replacement over HTTP as its app would: signs
 * in with the SMS code and calls the API with its token.
 */
final class OtherPhone {
    private static final MediaType JSON = MediaType.get("application/json");
    private final OkHttpClient client = new OkHttpClient();
    private final Backend backend;
    private String token;

    OtherPhone(Backend backend) {
        this.backend = backend;
    }

    OtherPhone signIn(String phone, String fingerprint, String model) throws Exception {
        verify(phone, fingerprint, model);
        return this;
    }

    /** Signs in and returns what verify answered (tokens, uid, isNewUser). */
    JsonObject verify(String phone, String fingerprint, String model) throws Exception {
        call("POST", "api/v1/auth/send-code", "{\"phone\":\"" + phone + "\",\"deviceFingerprint\":\"" + fingerprint + "\"}");
        JsonObject data = call("POST", "api/v1/auth/verify", "{\"phone\":\"" + phone + "\",\"code\":\"" + backend.lastCode(phone)
                + "\",\"deviceFingerprint\":\"" + fingerprint + "\",\"deviceModel\":\"" + model + "\"}").getAsJsonObject("data");
        token = data.get("accessToken").getAsString();
        return data;
    }

    /** Sends a request and returns the answer's HTTP status. */
    int status(String method, String path, String json) throws Exception {
        try (Response response = client.newCall(request(method, path, json)).execute()) {
            return response.code();
        }
    }

    private Request request(String method, String path, String json) {
        Request.Builder request = new Request.Builder().url(backend.url() + path);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        request.method(method, json == null ? null : RequestBody.create(json, JSON));
        return request.build();
    }

    /** Sends a request and returns the answer's envelope. */
    JsonObject call(String method, String path, String json) throws Exception {
        try (Response response = client.newCall(request(method, path, json)).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
