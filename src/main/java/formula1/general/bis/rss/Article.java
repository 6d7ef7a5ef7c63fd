/*
 * Holds one feed item as plain mutable fields, which RSSHandler fills while it parses. The date is
 * kept as the feed's raw text. A field whose tag the item lacks stays null.
 */
package formula1.general.bis.rss;

import java.net.URL;

/**
 * One feed item.
 */
public class Article {

	private String title;
	private String description;
	private String pubDate;
	private URL url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	public URL getUrl() {
		return url;
	}

	public void setUrl(URL url) {
		this.url = url;
	}
}
