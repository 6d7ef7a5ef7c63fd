/*
 * Turns an RSS feed into Articles with a SAX parse. startElement opens an Article at each item and
 * clears the text buffer, characters collects the element's text, and endElement stores the
 * trimmed text in the open Article or, at a closing item, appends it to the list. The list, the
 * open Article and the buffer are instance state, so one handler must not parse two feeds at once.
 */
package formula1.general.bis.rss;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an RSS document's items into Articles, in feed order.
 */
public class RSSHandler extends DefaultHandler {

	private List<Article> articles = new ArrayList<Article>();
	private Article current;
	private StringBuilder text = new StringBuilder();

	/**
	 * Downloads the feed at feedUrl; a feed that can't be fetched or read gives the items read
	 * before the failure.
	 */
	public List<Article> getLatestArticles(String feedUrl) {
		// A fresh list per call keeps an earlier feed's items out of this result, and callers keep
		// the list they got before.
		articles = new ArrayList<Article>();
		try {
			InputStream in = new URL(feedUrl).openStream();
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(in, this);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return articles;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("item")) {
			current = new Article();
		}
		// The buffer is cleared at every opening tag so it holds only the latest element's text.
		// characters may be called several times for one element, which is why it appends.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// Tags outside an item, such as the channel's own title, are ignored because no Article is
		// open.
		if (current == null) {
			return;
		}
		String value = text.toString().trim();
		if (qName.equals("item")) {
			articles.add(current);
			current = null;
		} else if (qName.equals("title")) {
			current.setTitle(value);
		} else if (qName.equals("description")) {
			current.setDescription(value);
		} else if (qName.equals("pubDate")) {
			current.setPubDate(value);
		} else if (qName.equals("link")) {
			// A link that is not a valid URL leaves url null but still keeps the item.
			try {
				current.setUrl(new URL(value));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
