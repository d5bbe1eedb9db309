/*
 * Builds a POST that is sent either as plain parameters or as a multipart body. The first addPart
 * or addBodyPart call creates the multipart builder. From then on, execute sends only the
 * multipart body, and parameters from addParam are not sent.
 */
package com.torrilor.bbscomponent.http.request;

import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.http.base.BaseHttpRequest;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostHttpRequest extends BaseHttpRequest {
    private MediaType mMediaType = MultipartBody.FORM;
    private MultipartBody.Builder mBuilder;

    public PostHttpRequest(String baseUrl, String path) {
        super(baseUrl, path);
    }

    /**
     * Takes effect only before the first part is added, because the builder's type is fixed when
     * it is created.
     */
    public PostHttpRequest mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public PostHttpRequest addPart(String key, String value) {
        if (mBuilder == null) mBuilder = new MultipartBody.Builder().setType(mMediaType);
        mBuilder.addFormDataPart(key, value);
        return this;
    }

    public PostHttpRequest addBodyPart(String key, File body, String MediaType) {
        if (mBuilder == null) mBuilder = new MultipartBody.Builder().setType(mMediaType);
        // Null or missing files are skipped without error, but the builder has already been
        // created, so execute still takes the multipart path.
        if (body != null && body.exists()) {
            // The MediaType parameter hides the OkHttp class name, hence the qualified reference;
            // parse returns null for an unparseable string.
            mBuilder.addFormDataPart(key, body.getName(), RequestBody.create(okhttp3.MediaType.parse(MediaType), body));
        }
        return this;
    }

    public PostHttpRequest addBodyPart(String key, File body) {
        if (mBuilder == null) mBuilder = new MultipartBody.Builder().setType(mMediaType);
        if (body != null && body.exists()) {
            mBuilder.addFormDataPart(key, body.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), body));
        }
        return this;
    }


    @Override
    public void execute(HttpResponseCallback httpResponseCallback) {
        if (mBuilder == null) {
            mIHttpRequest.post(baseUrl, path, mParams, httpResponseCallback);
        } else {
            mIHttpRequest.post(baseUrl, path, mBuilder.build(), httpResponseCallback);
        }
    }
}
