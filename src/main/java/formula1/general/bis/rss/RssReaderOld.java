/*
 * Chooses between a French and an English news feed by the default locale, parses it through
 * RSSHandler, and converts each Article into a JSONObject with the same four keys as RssReader. It
 * differs in storing only the path of each link, which ExpandableListAdapter completes with a host
 * when it is created with fromEnglish set.
 */
package formula1.general.bis.rss;

import android.text.Html;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RssReaderOld {

    public static List<JSONObject> getLatestRssFeed() {
        String feed;

        // Exact locale match: fr_FR or fr gets the French feed, while fr_CA or any other locale
        // gets the English one, mirroring the host choice in the adapter.
        if (Locale.getDefault().equals(Locale.FRANCE)
                || Locale.getDefault().equals(Locale.FRENCH)) {
            // French feed
            feed = "http://sports.feedsportal.com/c/282/f/3666/index.rss";

        } else {
            // English feed
            feed = "http://feeds.feedburner.com/cyclingnews/news?format=xml";
        }

        RSSHandler rh = new RSSHandler();
        List<Article> articles = rh.getLatestArticles(feed);
        return fillData(articles);
    }

    private static List<JSONObject> fillData(List<Article> articles) {

        List<JSONObject> items = new ArrayList<JSONObject>();

        for (Article article : articles) {
            JSONObject current = new JSONObject();

            try {
                buildJsonObject(article, current);
            } catch (JSONException e) {

            }

            items.add(current);
        }

        return items;
    }

    private static void buildJsonObject(Article article, JSONObject current)
            throws JSONException {

        String title;
        String description;
        URL url;
        String date;
        StringBuffer sbTitle;
        StringBuffer sbDescription;
        StringBuffer sbDate;

        title = article.getTitle();
        description = article.getDescription();
        date = article.getPubDate();

        url = article.getUrl();

        sbTitle = new StringBuffer();
        sbTitle.append(title);

        sbDescription = new StringBuffer();
        sbDescription.append(description);

        sbDate = new StringBuffer();
        sbDate.append(date);

        current.put("description", Html.fromHtml(sbDescription.toString()));
        current.put("title", Html.fromHtml(sbTitle.toString()));
        // getPath keeps only the path and drops the scheme, host and any query string, so this
        // value is not a usable address on its own.
        current.put("url", url.getPath());
        current.put("date", Html.fromHtml(sbDate.toString()));

    }
}
