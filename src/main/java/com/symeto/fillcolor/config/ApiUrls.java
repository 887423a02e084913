/*
 * Builds the server endpoints once, when the class loads, from hosts that system properties can
 * override. Each API path is apiUrl plus a name and a trailing slash; for example,
 * getAlbumDetailUrl becomes baseUrl + "api/getAlbumDetail/". The last three URLs sit directly
 * under baseUrl.
 */
package com.symeto.fillcolor.config;

public class ApiUrls {

    /**
     * A default applies when its property is unset; the properties are read only when the class
     * loads.
     */
    public static String baseUrl = System.getProperty("fillcolor.baseUrl", "http://server.example/");
    public static String dataHost = System.getProperty("fillcolor.dataHost", "http://storage.example/");
    public static String fillHost = System.getProperty("fillcolor.fillHost", "http://content.example/");
    /**
     * Derived fields are computed once, so assigning baseUrl later does not change apiUrl or any
     * URL built from it.
     */
    public static String apiUrl = baseUrl + "api/";
    public static String getRgbUrl = apiUrl + "getRgb/";
    public static String getMashupUrl = apiUrl + "getMashup/";
    public static String getImgUrl = apiUrl + "getImg/";
    public static String getAlbumUrl = apiUrl + "getAlbum/";
    public static String getArticleUrl = apiUrl + "getArticle/";
    public static String getGalleryUrl = apiUrl + "getGallery/";
    public static String getImgDetailUrl = apiUrl + "getImgDetail/";
    public static String getAlbumDetailUrl = apiUrl + "getAlbumDetail/";
    public static String loginUrl = apiUrl + "login/";
    public static String registUrl = apiUrl + "regist/";
    public static String getMyInfoUrl = apiUrl + "getMyInfo/";
    public static String updateNickUrl = apiUrl + "updateNick/";
    public static String updateHeadUrl = apiUrl + "updateHead/";
    public static String updatePasswordUrl = apiUrl + "updatePassword/";
    public static String myFavImgUrl = apiUrl + "myFavImg/";
    public static String myFavAlbumUrl = apiUrl + "myFavAlbum/";
    public static String myGalleryUrl = apiUrl + "myGallery/";
    public static String myOrderUrl = apiUrl + "myOrder/";
    public static String myFeedbackUrl = apiUrl + "myFeedback/";
    public static String addGalleryUrl = apiUrl + "addGallery/";
    public static String addAlbumUrl = apiUrl + "addAlbum/";
    public static String addImgUrl = apiUrl + "addImg/";
    public static String bindUrl = apiUrl + "bind/";
    public static String uploadTokenUrl = apiUrl + "uploadtoken/";
    public static String feedbackUrl = apiUrl + "feedback/";
    public static String versionUrl = apiUrl + "version/";
    public static String getOrderIdUrl = apiUrl + "getOrderId/";

    public static String rjyOrderUrl = baseUrl + "rjyorder/";
    public static String aboutUrl = baseUrl + "about.html";

    /**
     * Unlike the API paths, this URL has no trailing slash.
     */
    public static String payUrl = baseUrl + "payjlcb";
}
