/*
 * Holds one menu entry's title, its text size as text, and the link it opens; no setter changes
 * them after construction.
 */
package com.telvolio.webapp.uiconfig;

public class LayoutItem {
    private String title;
    private String titleSize;
    private String link;

    public LayoutItem(String title, String titleSize, String link) {
        this.title = title;
        this.titleSize = titleSize;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleSize() {
        return titleSize;
    }

    public String getLink() {
        return link;
    }
}
