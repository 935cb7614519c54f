/*
 * A RecyclerView adapter that shows one row per binding way from BindListBean.DataBean: the way's
 * display name, and a bind or bound label chosen from is_bind. The caller sets the list with
 * setData and then notifies the adapter. Rows are inflated from the layout named
 * aw_item_bind_list, and BindListViewHolder finds their views by id name. A row click goes to the
 * RecyclerItemCallback set with setRecItemClick, together with the row's current position and
 * item.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;
import com.zalnovio.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the bind dialog: the name of each way to bind and whether it is bound.
 */
public class BindListAdapter extends RecyclerView.Adapter<BindListAdapter.BindListViewHolder> {

    private final Activity activity;
    /**
     * Null until setRecItemClick is called, and clicks before that are ignored.
     */
    private RecyclerItemCallback callback;
    /**
     * The caller's list itself is kept, not copied, so a change made to it outside setData still
     * needs a notify before the rows show it.
     */
    private List<BindListBean.DataBean> data = new ArrayList<>();

    public BindListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setRecItemClick(RecyclerItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the rows; the caller tells the adapter that they changed.
     */
    public void setData(List<BindListBean.DataBean> data) {
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never see null.
        this.data = data != null ? data : new ArrayList<>();
    }

    @Override
    public BindListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity)
                .inflate(ResourceUtil.getLayoutId(activity, "aw_item_bind_list"), parent, false);
        return new BindListViewHolder(itemView, activity);
    }

    @Override
    public void onBindViewHolder(BindListViewHolder holder, int position) {
        BindListBean.DataBean bean = data.get(position);
        holder.nameView.setText(wayName(bean.type));
        holder.stateView.setText(ResourceUtil.getString(
                bean.is_bind == 0 ? "aw_bind_state_bind" : "aw_bind_state_bound"));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, because the position bound earlier goes stale
            // after inserts or removals. NO_POSITION means the row is being removed, and the click
            // is then dropped.
            int index = holder.getBindingAdapterPosition();
            if (callback != null && index != RecyclerView.NO_POSITION) {
                // The adapter does not override getItemViewType, so this always passes 0.
                callback.onItemClick(index, data.get(index), getItemViewType(index), holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The shown name of a way to bind; an unknown type shows as it is.
     */
    private static String wayName(String type) {
        // String.valueOf turns a null type into "null", so the switch does not throw; a null type
        // falls to default and returns null.
        switch (String.valueOf(type)) {
            case "LOGIN_GOOGLE":
                return ResourceUtil.getString("aw_way_google");
            case "LOGIN_FACEBOOK":
                return ResourceUtil.getString("aw_way_facebook");
            case "LOGIN_VK":
                return ResourceUtil.getString("aw_way_vk");
            case "LOGIN_EMAIL":
                return ResourceUtil.getString("aw_way_email");
            default:
                return type;
        }
    }

    public static class BindListViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView stateView;

        public BindListViewHolder(View itemView, Activity activity) {
            super(itemView);
            nameView = itemView.findViewById(ResourceUtil.getId(activity, "tv_bind_name"));
            stateView = itemView.findViewById(ResourceUtil.getId(activity, "tv_bind_state"));
        }
    }
}
