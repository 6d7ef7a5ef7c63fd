/*
 * Fetches one of seven news feeds chosen by pushType and parses it through RSSHandler into Article
 * objects. Each article becomes a JSONObject with "title", "description", "url" and "date" keys,
 * the shape ExpandableListAdapter reads, with links stored as complete addresses.
 */
package formula1.general.bis.rss;

import android.text.Html;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RssReader {

    public static List<JSONObject> getLatestRssFeed(int pushType) {
        String feed = "";

        // Values 0 to 6 pick a feed; any other value leaves feed as the empty string, which is
        // still passed to RSSHandler.
        if (pushType == 0) {
            feed = "http://www.formula1.com/rss/news/latest.rss";
        } else if (pushType == 1) {
            feed = "http://www.planetf1.com/rss/3371";
        } else if (pushType == 2) {
            feed = "http://www.planetf1.com/rss/3373";
        } else if (pushType == 3) {
            feed = "http://www.planetf1.com/rss/3370";
        } else if (pushType == 4) {
            feed = "http://www.planetf1.com/rss/3369";
        } else if (pushType == 5) {
            feed = "http://www.planetf1.com/rss/3375";
        } else if (pushType == 6) {
            feed = "http://www.planetf1.com/rss/3378";
        }

        RSSHandler rh = new RSSHandler();
        List<Article> articles = rh.getLatestArticles(feed);
        return fillData(articles);
    }

    private static List<JSONObject> fillData(List<Article> articles) {

        List<JSONObject> items = new ArrayList<>();

        // One object per article, in feed order. A JSONException while filling is swallowed, so
        // the object is still added with whatever keys were put before the failure.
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

        // Appending through StringBuffer turns a null title, description or date into the text
        // "null" instead of passing null to Html.fromHtml.
        sbTitle = new StringBuffer();
        sbTitle.append(title);

        sbDescription = new StringBuffer();
        sbDescription.append(description);

        sbDate = new StringBuffer();
        sbDate.append(date);

        // Html.fromHtml strips markup and decodes entities, storing styled text; the adapter later
        // reads these values back as plain strings.
        current.put("description", Html.fromHtml(sbDescription.toString()));
        current.put("title", Html.fromHtml(sbTitle.toString()));
        current.put("url", url.toString());
        current.put("date", Html.fromHtml(sbDate.toString()));

    }
}
