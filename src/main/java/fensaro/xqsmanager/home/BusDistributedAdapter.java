/*
 * List adapter over today's bus passenger entries, one row per entry in list order, reusing
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package fensaro.xqsmanager.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.GetTodayCarPassenger;

import java.util.List;

/**
 * Rows of today's bus passengers: project name and passenger count.
 */
public class BusDistributedAdapter extends BaseAdapter {

    private Context context;
    private List<GetTodayCarPassenger> data;

    public BusDistributedAdapter(Context context, List<GetTodayCarPassenger> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attach false gives the row the parent's layout params while
            // leaving the adding of it to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.bus_distributed, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_bus_distributed_buyticket);
            holder.num = (TextView) convertView.findViewById(R.id.tv_bus_distributed_ticketnum);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the two findViewById lookups run once
            // per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        GetTodayCarPassenger passenger = data.get(position);
        holder.name.setText(passenger.getProjectJsonName());
        // Made a string first, because setText with a bare int would look it up as a string
        // resource id; 42 shows as "42".
        holder.num.setText("" + passenger.getPassengerNum());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView num;
    }
}
