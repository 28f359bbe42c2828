/*
 * Sends one GET or POST request through Apache's DefaultHttpClient on the calling thread and
 * leaves the outcome in the public fields statusCode, reasonPhrase and body, for the caller to
 * read after send returns. GET params go into a URL-encoded query string; POST params go into a
 * URL-encoded form body. A form Content-Type header is added only when a headers list is supplied.
 * Network and read errors are printed and swallowed, so the fields keep their previous values.
 */
package com.soltavia.app.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpSender {
 
    /**
     * Stays 0 until a response is received; a failed request does not reset it.
     */
    public int statusCode = 0;
    public String reasonPhrase;
    public String body;
 
    /**
     * Reads the stream line by line and appends "\n" after each line, so line endings are
     * normalised and the text always ends with a newline. Example: "a\r\nb" becomes "a\nb\n". An
     * IOException stops reading and returns what was read so far.
     */
    private static String readStream(InputStream instream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
        StringBuilder builder = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            instream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }
 
    /**
     * Adds to the caller's own list, so reusing one list across calls gains another Content-Type
     * entry each time.
     */
    private ArrayList<NameValuePair> addContentTypeHeader(ArrayList<NameValuePair> headers) {
        headers.add(new BasicNameValuePair("Content-Type", "application/x-www-form-urlencoded"));
        return headers;
    }
 
    /**
     * A new client is created for every request. The status fields are set from the response
     * before the body is read.
     */
    private void execute(HttpUriRequest request) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(request);
            statusCode = response.getStatusLine().getStatusCode();
            reasonPhrase = response.getStatusLine().getReasonPhrase();
            HttpEntity entity = response.getEntity();
            // body changes only when the response has an entity; otherwise it keeps the value from
            // the previous request.
            if (entity != null) {
                InputStream instream = entity.getContent();
                body = readStream(instream);
                instream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 
    public void send(HttpMethod method, String url, ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params) {
        try {
            switch(method) {
                case GET:
                    // Example: params a=1 and b="x y" give "?a=1&b=x+y". Only values are encoded,
                    // not names. An empty params list leaves just "?" appended to the URL.
                    String q = "";
                    if (params != null) {
                        q += "?";
                        for (NameValuePair p : params) {
                            String query = p.getName() + "=" +  URLEncoder.encode(p.getValue(), "UTF-8");
                            // A length above 1 means at least one pair already follows the "?", so
                            // a separator is needed.
                            if (q.length() > 1) {
                                q += "&" + query;
                            } else {
                                q += query;
                            }
                        }
                    }
                    HttpGet get = new HttpGet(url + q);
                    // A null headers list sends no headers at all, not even Content-Type.
                    if (headers != null) {
                        headers = addContentTypeHeader(headers);
                        for (NameValuePair h : headers) {
                            get.addHeader(h.getName(), h.getValue());
                        }
                    }
                    execute(get);
                    break;
                case POST:
                    HttpPost post = new HttpPost(url);
                    if (headers != null) {
                        headers = addContentTypeHeader(headers);
                        for (NameValuePair h : headers) {
                            post.addHeader(h.getName(), h.getValue());
                        }
                    }
                    // The form entity is encoded as UTF-8; with null params the POST has no body.
                    if (params != null) {
                        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    }
                    execute(post);
                    break;
                default:
                    break;
            }
        } catch(UnsupportedEncodingException e) {
            // passed on to the caller unchanged, without a throws clause
            throw HttpSender.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The cast to T is erased at run time, so the original checked exception object itself is
     * thrown. The method never returns normally; its RuntimeException return type only lets the
     * caller write throw before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
 
}
