package com.torrilor.bbscomponent.http.request;

import com.torrilor.bbscomponent.http.HttpResponseCallback;
import com.torrilor.bbscomponent.http.base.BaseHttpRequest;

import java.io.File;

import unnamed.drq;
import unnamed.drr;
import unnamed.drv;

public class PostHttpRequest extends BaseHttpRequest {
    /**
     * Applied to the builder only when the first part is added. Calling mediaType afterwards does
     * not change an existing builder.
     */
    private drq mMediaType = drr.e;
    private drr.a mBuilder;

    public PostHttpRequest(String baseUrl, String path) {
        super(baseUrl, path);
    }

    public PostHttpRequest mediaType(drq mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public PostHttpRequest addPart(String key, String value) {
        if (mBuilder == null) mBuilder = new drr.a().a(mMediaType);
        mBuilder.a(key, value);
        return this;
    }

    public PostHttpRequest addBodyPart(String key, File body, String MediaType) {
        if (mBuilder == null) mBuilder = new drr.a().a(mMediaType);
        // A null or missing file is skipped silently. The builder still exists, so execute sends
        // the built body even if it is empty.
        if (body != null && body.exists()) {
            mBuilder.a(key, body.getName(), drv.create(drq.b(MediaType), body));
        }
        return this;
    }

    public PostHttpRequest addBodyPart(String key, File body) {
        if (mBuilder == null) mBuilder = new drr.a().a(mMediaType);
        if (body != null && body.exists()) {
            // Falls back to application/octet-stream when no content type is given.
            mBuilder.a(key, body.getName(), drv.create(drq.b("application/octet-stream"), body));
        }
        return this;
    }


    @Override
    public void execute(HttpResponseCallback httpResponseCallback) {
        // With no part added, mParams is posted as a map. Once any part was added, only the built
        // body is sent and mParams is dropped.
        if (mBuilder == null) {
            mIHttpRequest.post(baseUrl, path, mParams, httpResponseCallback);
        } else {
            mIHttpRequest.post(baseUrl, path, mBuilder.a(), httpResponseCallback);
        }
    }
}
