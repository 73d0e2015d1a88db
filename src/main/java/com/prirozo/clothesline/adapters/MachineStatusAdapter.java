/*
 * Backs an expandable list in which each group is a label from parentList and each child is one
 * line of text for a RoomStatus. The dataset maps each label to its statuses, and parentList gives
 * the group order. A group position is therefore resolved as parentList.get(position) and then
 * looked up in dataset. updateAdapter swaps both collections at once and redraws.
 */
package com.prirozo.clothesline.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prirozo.clothesline.MainActivity;
import com.prirozo.clothesline.R;
import com.prirozo.clothesline.models.RoomStatus;

import java.util.List;
import java.util.Map;

public class MachineStatusAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "robin";
    private MainActivity mActivity;
    private List<String> parentList;
    private Map<String, List<RoomStatus>> dataset;
    private RoomStatus mStatus;
    public static final int COUNT_DOMW_OFFSET = 60000;
    private TextView tv_content;

    public MachineStatusAdapter(MainActivity activity, Map<String, List<RoomStatus>> dataset, List<String> parentList) {
        this.mActivity = activity;
        this.dataset = dataset;
        this.parentList = parentList;
    }

    @Override
    public int getGroupCount() {
        // The count comes from the map's size, while lookups go through parentList. Both
        // collections must therefore hold the same labels for positions to line up.
        if (dataset != null) {
            return dataset.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (dataset != null && parentList != null &&dataset.get(parentList.get(groupPosition)) !=null) {
            return dataset.get(parentList.get(groupPosition)).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (dataset != null && parentList != null) {
            return dataset.get(parentList.get(groupPosition));
        }
        // With no data this returns the boxed integer 0 rather than a list, so callers cannot
        // always cast the result to a List.
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (dataset != null && parentList != null && dataset.get(parentList.get(groupPosition)) !=null) {
            return dataset.get(parentList.get(groupPosition)).get(childPosition);
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions and hasStableIds is false, so ids change whenever the data order
        // changes.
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
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.machine_status_title,
                    null);
        }

        // 用这两个方法设置一个特殊标识，因为我们把RoomStatus都放到一个tv里面，所以要在child里面做个改变
        convertView.setTag(R.layout.machine_status_title,groupPosition);
        // Group views store -1 under the content key, which marks them as headers. Child views
        // store their child position under that same key.
        convertView.setTag(R.layout.machine_status_content,-1);

        TextView tv_roomName = (TextView) convertView.findViewById(R.id.tv_roomName);
        if (parentList != null) {
            tv_roomName.setText(parentList.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.machine_status_content,
                    null);
        }


        convertView.setTag(R.layout.machine_status_title,groupPosition);
        convertView.setTag(R.layout.machine_status_content,childPosition);

        tv_content = (TextView) convertView.findViewById(R.id.tv_machineInfo);
        if (dataset != null && parentList != null && dataset.get(parentList.get(groupPosition)) != null) {
            // mStatus and tv_content are fields, but they only hold the child most recently bound;
            // each call overwrites them.
            mStatus = dataset.get(parentList.get(groupPosition)).get(childPosition);
            // The remaining time is divided by 1000 and then by 60, so a value of 120000 shows as
            // 2 and the line ends "-~ 2 Minutes Remaining ".
            tv_content.setText(mStatus.getMachineType() + " " + mStatus.getLabelId() + " -~ "
                    + mStatus.getRemainingTime() / 1000 / 60 + " Minutes Remaining ");

        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * The adapter keeps these references rather than copying them. Every entry of parentList
     * should be a key of the new dataset.
     */
    public void updateAdapter(Map<String, List<RoomStatus>> dataset, List<String> parentList) {
        this.dataset = dataset;
        this.parentList = parentList;

        notifyDataSetChanged();
    }

}
