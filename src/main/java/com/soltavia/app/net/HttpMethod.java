/*
 * The two request kinds HttpSender.send handles: GET, with params in the URL, and POST, with
 * params in a form body.
 */
package com.soltavia.app.net;

public enum HttpMethod {
    GET, POST;
}
