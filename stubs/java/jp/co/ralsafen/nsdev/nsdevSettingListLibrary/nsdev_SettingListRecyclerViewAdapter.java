// Replacement for the maker's settings-list library, written from its callers in this app
// (PgCommonMenu, PgCommonAds). Only the members the app uses are here.
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the rows of a setting info's viewInfoArrayList. Each row's listInfo makes and binds its
 * holder. Rows can make holders of different kinds, so every position is its own view type and a
 * holder is only ever rebound to the row that made it.
 */
public class nsdev_SettingListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A view inflated into a row's value area (ll_item_value). */
    public static class ItemSubView {
        public int index;
        public int iLayoutID;
        public View view;
    }

    /** Holder of the library's row layout (nsdev_settinglist_item). */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_image_left;
        private final TextView item_name;
        private final LinearLayout ll_item_value;
        private final TextView item_value_right;
        private final ImageView item_Image_right;
        private final ArrayList<ItemSubView> item_sub_ViewList;

        public ItemViewHolder(View view) {
            this(view, new ArrayList<ItemSubView>());
        }

        /** Inflates each sub-view's iLayoutID into ll_item_value and keeps it in its view. */
        public ItemViewHolder(View view, ArrayList<ItemSubView> item_subViewList) {
            super(view);
            item_image_left = view.findViewById(R.id.item_image_left);
            item_name = view.findViewById(R.id.item_name);
            ll_item_value = view.findViewById(R.id.ll_item_value);
            item_value_right = view.findViewById(R.id.item_value_right);
            item_Image_right = view.findViewById(R.id.item_Image_right);
            item_sub_ViewList = item_subViewList;
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            for (ItemSubView itemSubView : item_subViewList) {
                itemSubView.view = inflater.inflate(itemSubView.iLayoutID, ll_item_value, false);
                ll_item_value.addView(itemSubView.view);
            }
        }

        public ImageView item_image_left() {
            return item_image_left;
        }

        public TextView item_name() {
            return item_name;
        }

        public TextView item_value_right() {
            return item_value_right;
        }

        public ImageView item_Image_right() {
            return item_Image_right;
        }

        public LinearLayout ll_item_value() {
            return ll_item_value;
        }

        public ArrayList<ItemSubView> item_sub_ViewList() {
            return item_sub_ViewList;
        }
    }

    private final nsdev_SettingList.NSDEV_SETTING_INFO settingInfo;

    public nsdev_SettingListRecyclerViewAdapter(nsdev_SettingList.NSDEV_SETTING_INFO settingInfo) {
        this.settingInfo = settingInfo;
    }

    @Override
    public int getItemCount() {
        return settingInfo.viewInfoArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.viewInfoArrayList.get(viewType);
        int layoutId = viewInfo.ViewType == 1 ? viewInfo.layoutId : R.layout.nsdev_settinglist_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (viewInfo.listInfo == null) {
            return new ItemViewHolder(view);
        }
        return viewInfo.listInfo.getViewHolder(parent, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.viewInfoArrayList.get(position);
        if (viewInfo.listInfo == null) {
            return;
        }
        viewInfo.listInfo.onBindViewHolder_before(holder, position, viewInfo);

        nsdev_SettingList.NSDEV_ADAPTER_INFO adapterInfo = new nsdev_SettingList.NSDEV_ADAPTER_INFO();
        adapterInfo.context = settingInfo.context != null ? settingInfo.context : holder.itemView.getContext();
        if (holder instanceof ItemViewHolder) {
            adapterInfo.itemViewHolder = (ItemViewHolder) holder;
            if (viewInfo.iViewClickStyle == 1) {
                // On/off switch: the selector shows green when activated, grey when not.
                ImageView image = adapterInfo.itemViewHolder.item_Image_right();
                image.setImageResource(R.drawable.nsdev_settinglist_switch);
                image.setActivated(viewInfo.bCheckOnOff);
            }
        }
        viewInfo.listInfo.onBindViewHolder(holder, position, adapterInfo);
    }
}
