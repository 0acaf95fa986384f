/*
 * Rebuilds its rows from a ranking list each time CreateView is called. The old rows are removed
 * first, then one channel_item row is inflated per entry and filled with its place (counted from
 * 1), its name and its count.
 */
package fensaro.xqsmanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.GetTicketNum;

import java.util.List;

/**
 * Shows the channel ticket ranking, one channel_item row per channel.
 */
public class CustomLayout extends LinearLayout {

    public CustomLayout(Context context) {
        super(context);
    }

    /** Replaces the rows with one per rank entry: place (from 1), channel name, tickets sold. */
    public void CreateView(Context context, List<GetTicketNum.GetTicketNumForChannel.RankBean> rank) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < rank.size(); i++) {
            // Passing this as the parent with attachToRoot false lets the row's XML layout params
            // apply, while addView below does the actual attaching.
            View item = inflater.inflate(R.layout.channel_item, this, false);
            TextView num = (TextView) item.findViewById(R.id.tv_flow02_num01);
            TextView name = (TextView) item.findViewById(R.id.tv_flow02_name01);
            TextView ticketNum = (TextView) item.findViewById(R.id.tv_flow02_TicketNum01);
            num.setText(String.valueOf(i + 1));
            name.setText(rank.get(i).getName());
            ticketNum.setText(rank.get(i).getNum());
            addView(item);
        }
    }
}
