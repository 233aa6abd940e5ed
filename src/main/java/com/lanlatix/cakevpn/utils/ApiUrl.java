/*
 * Every endpoint is BASE_URL plus a fixed path, so changing that one constant moves all endpoints,
 * including ApiCons's subscription pages.
 */
package com.lanlatix.cakevpn.utils;

/**
 * API addresses. The base points at the API stand-in (stubs/ApiServer.java) on this machine.
 */
public class ApiUrl {
    public static final String BASE_URL = "http://localhost:8086/";
    public static final String API_LOGIN_FREE = BASE_URL + "api/login/free";
    public static final String API_SERVER_ALL = BASE_URL + "api/server/all";
    public static final String API_PLAN_ALL = BASE_URL + "api/plan/all";
}
