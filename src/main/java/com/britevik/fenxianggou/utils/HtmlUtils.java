package com.britevik.fenxianggou.utils;

public class HtmlUtils {

    /**
     * Wraps server HTML in a page that fits it to the WebView's width, pictures included.
     */
    public static String getNewContent(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }
}
