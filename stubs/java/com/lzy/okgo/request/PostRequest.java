// Stand-in for OkGo's PostRequest: a form, a multipart form (when asked or for files) or upJson's JSON.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private boolean multipart;
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        if (json != null) {
            // The JSON is the body; text params go to the query.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
            // OkGo's own PostRequest adds the params to the url only after isSpliceUrl(true),
            // which this stub lacks.
            return builder.url(urlWithParams()).post(body);
        }
        builder.url(url);
        // With no part at all this sends an empty form; OkGo builds the multipart body anyway, and
        // OkHttp's build() then throws.
        if ((multipart || !params.fileParams.isEmpty())
                && params.urlParams.size() + params.fileParams.size() > 0) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
                File file = e.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                body.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            return builder.post(body.build());
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return builder.post(body.build());
    }
}
