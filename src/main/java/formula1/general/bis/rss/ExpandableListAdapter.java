/*
 * Presents feed items as an expandable list: each group is one JSONObject showing its "title", and
 * each group has exactly one child showing its "description" plus a button that opens the item's
 * link in the web view screen. setList replaces the backing list and triggers a redraw, and until
 * it is called the list has no groups. The fromEnglish flag decides whether stored links are
 * complete addresses or paths that still need a host.
 */
package formula1.general.bis.rss;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import formula1.general.bis.R;
import formula1.general.bis.util.web.WebViewGiro;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * When true, stored "url" values are treated as paths and given a host chosen by locale; when
     * false, they are used as complete addresses. The one-argument constructor leaves this false.
     */
    private boolean mFromEnglish;

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Feed items in display order; a group position indexes straight into this list, and null
     * means no data yet.
     */
    private List<JSONObject> jsonObject;

    public ExpandableListAdapter(Context context) {
        this.context = context;
    }

    public ExpandableListAdapter(Context context, boolean fromEnglish) {
        this.context = context;
        mFromEnglish = fromEnglish;
    }

    public void setList(List<JSONObject> jsonObject) {
        this.jsonObject = jsonObject;
        notifyDataSetChanged();
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Child position is ignored because each group has one child. The value is the group's
     * "description" read with getString, which returns the stored value in string form; it is null
     * if the key is absent, with the exception only logged.
     */
    public Object getChild(int groupPosition, int childPosition) {
        String response = null;
        try {
            response = jsonObject.get(groupPosition).getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        String response = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.child_layout, null);
        }
        Button browser = (Button) convertView.findViewById(R.id.browser_button);
        // A new listener is set on every bind, so a recycled row opens the link of the group it
        // now shows rather than the one it was first built for.
        browser.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                try {
                    Intent intent = new Intent(context, WebViewGiro.class);
                    if (mFromEnglish) {
                        // Locale equality is exact: fr_FR and plain fr take the second host, while
                        // fr_CA or any other locale takes the first. The path read from "url" is
                        // appended directly after the host.
                        if (!Locale.getDefault().equals(Locale.FRANCE)
                                && !Locale.getDefault().equals(Locale.FRENCH)) {

                            intent.putExtra("url", "http://feedproxy.google.com"
                                    + jsonObject.get(groupPosition).getString(
                                    "url"));
                        } else {
                            intent.putExtra("url", "http://sports.feedsportal.com"
                                    + jsonObject.get(groupPosition).getString(
                                    "url"));
                        }
                    } else {
                        intent.putExtra("url",
                                jsonObject.get(groupPosition).getString("url"));
                    }
                    // The context may not be an Activity, and starting an activity from a
                    // non-Activity context needs this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        TextView tv = (TextView) convertView.findViewById(R.id.tvChild);
        tv.setText(response);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    public Object getGroup(int groupPosition) {
        return jsonObject.get(groupPosition);
    }

    public int getGroupCount() {
        return jsonObject != null ? jsonObject.size() : 0;
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        JSONObject group = (JSONObject) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_layout, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tvGroup);
        // A missing "title" shows an empty label instead of failing the row.
        try {
            tv.setText(group.getString("title"));
        } catch (JSONException e) {
            tv.setText("");
            e.printStackTrace();
        }
        return convertView;
    }
}
