/*
 * Stand-in for the Facebook SDK's HttpMethod: the app only reads the Graph API.
 */
package com.facebook;

/**
 * Only GET, unlike the SDK, which also has POST and DELETE.
 */
public enum HttpMethod {
  GET
}
