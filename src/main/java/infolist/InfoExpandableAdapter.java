/*
 * Feeds an expandable list from a title list and a map from each title to its child texts. Groups
 * are indexed by position in titles, and children by position in that title's list.
 */
package infolist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorrotra.info.InfoDescActivity;
import com.zentalin.unlimited.R;

import java.util.HashMap;
import java.util.List;

/**
 * The info sections: a group row shows a section title, its child the formatted text keyed under it.
 */
public class InfoExpandableAdapter extends BaseExpandableListAdapter {

    private final InfoDescActivity activity;
    private final List titles;
    private final HashMap contents;

    public InfoExpandableAdapter(InfoDescActivity activity, List titles, HashMap contents) {
        this.activity = activity;
        this.titles = titles;
        // Both collections are stored as given, not copied.
        this.contents = contents;
    }

    @Override
    public int getGroupCount() {
        return titles.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every title must have a list in contents. A missing key makes the cast value null, and
        // this throws a NullPointerException.
        return ((List) contents.get(titles.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return titles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) contents.get(titles.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_group_info, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.infoTitleTV)).setText((CharSequence) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_info, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.infoTextTV)).setText((CharSequence) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets child rows take clicks.
        return true;
    }
}
