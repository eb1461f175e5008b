/*
 * Request parameters holding the user's email and feedback text. Gson serializes the fields under
 * the keys "email" and "content". Only setters are provided.
 */
package com.zentetro.unblockvpn.proxy.common.more.feedback;

import com.zentetro.unblockvpn.proxy.request.RequestParams;
import com.google.gson.annotations.SerializedName;

/**
 * @description: Feedback request
 */
public class FeedbackRequest extends RequestParams {


    @SerializedName("email")
    private String email;

    @SerializedName("content")
    private String content;


    public void setContent(String content) {
        this.content = content;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
