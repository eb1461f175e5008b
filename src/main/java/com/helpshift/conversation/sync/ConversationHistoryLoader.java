/*
 * Fetches one page of conversation history for an account. It sends the account's request data
 * plus a cursor to the history endpoint and parses the response body into a
 * ConversationSyncResult.
 */
package com.helpshift.conversation.sync;

import com.helpshift.account.domainmodel.Account;
import com.helpshift.common.domain.Domain;
import com.helpshift.common.domain.request.ApiRequest;
import com.helpshift.common.domain.request.ConversationApiRequest;
import com.helpshift.common.domain.request.GuardedRequest;
import com.helpshift.common.domain.request.HttpApiRequest;
import com.helpshift.common.domain.request.Request;
import com.helpshift.common.domain.request.RequestDataUtils;
import com.helpshift.common.domain.request.RetryRequest;
import com.helpshift.common.exception.RootAPIException;
import com.helpshift.common.platform.Platform;
import com.helpshift.common.platform.network.RequestData;
import com.helpshift.common.platform.network.Response;
import com.helpshift.conversation.dto.ConversationSyncResult;

import java.util.HashMap;

public class ConversationHistoryLoader {

    private Platform platform;
    private Domain domainHelper;
    private Account account;

    public ConversationHistoryLoader(Platform platform, Domain domainHelper,
                                     Account account) {
        this.platform = platform;
        this.domainHelper = domainHelper;
        this.account = account;
    }

    /**
     * Wraps the base API request in layers, innermost first: HttpApiRequest, RetryRequest,
     * ConversationApiRequest and finally GuardedRequest, which is the layer callers invoke. A new
     * chain is built on each call.
     */
    private Request buildHistoryRequest() {
        String endPoint = "/conversations/history/";
        ApiRequest apiRequest =
                new ApiRequest(endPoint, domainHelper, platform);
        HttpApiRequest httpApiRequest = new HttpApiRequest(apiRequest);
        RetryRequest retry = new RetryRequest(httpApiRequest);
        ConversationApiRequest conversationApiRequest = new ConversationApiRequest(retry, platform);
        return new GuardedRequest(conversationApiRequest);
    }

    private RequestData buildCursorParams(String cursor) {
        // The cursor is added to the account's user request data under "cursor", replacing any
        // entry with that key; a null cursor is stored as null.
        HashMap<String, String> params = RequestDataUtils.getUserRequestData(account);
        params.put("cursor", cursor);

        return new RequestData(params);
    }

    public ConversationSyncResult fetchHistory(String cursor) throws RootAPIException {
        Request request = buildHistoryRequest();
        Response response = request.makeRequest(buildCursorParams(cursor));
        // A RootAPIException from the request chain propagates before any parsing happens;
        // otherwise only the response body is parsed.
        return platform.getResponseParser().parseConversationHistory(response.body);
    }
}
