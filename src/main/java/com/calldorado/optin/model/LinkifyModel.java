package com.calldorado.optin.model;

/**
 * What Utils.linkify turns into a link: the text between a pair of markers opens the url, and the
 * stat, when set, is sent on a tap.
 */
public class LinkifyModel {

    /**
     * The marker is split on as literal text, not as a regex. The stat may be null, and the url is
     * parsed as given.
     */
    private final String marker;
    private final String url;
    private final String stat;

    public LinkifyModel(String marker, String url, String stat) {
        this.marker = marker;
        this.url = url;
        this.stat = stat;
    }

    public String getMarker() {
        return marker;
    }

    public String getUrl() {
        return url;
    }

    public String getStat() {
        return stat;
    }
}
