/*
 * Binds a list of LayoutItem entries to rows inflated from top_menu_item. Each row shows its title
 * centered, with an optional per-item size and a text color shared by all rows. The shared
 * background color paints each row's divider. A tap calls menuItemClick with that row's item. The
 * constructor uses the context as the click listener as well.
 */
package com.telvolio.webapp.menu;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolio.webapp.ke.R;
import com.telvolio.webapp.uiconfig.LayoutItem;
import com.telvolio.webapp.views.MenuItemClickListener;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {


    private Context context;
    private List<LayoutItem> items;
    private MenuItemClickListener menuListener;
    /**
     * These strings go to Color.parseColor, which accepts forms such as "#RRGGBB" and throws
     * IllegalArgumentException on an unknown color; null or empty leaves the layout's own color.
     */
    private String textColor;
    private String backgroundColor;

    /**
     * context must implement MenuItemClickListener, or the cast throws ClassCastException.
     */
    public MenuAdapter(Context context, List<LayoutItem> items, String textColor, String backgroundColor) {
        this.context = context;
        this.items = items;
        menuListener = (MenuItemClickListener) context;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_menu_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final LayoutItem item = items.get(position);
        if (!TextUtils.isEmpty(item.getTitleSize())) {
            // setTextSize(float) reads the number as scaled pixels, so "16" gives 16sp;
            // non-numeric text throws NumberFormatException.
            holder.titleView.setTextSize(Float.parseFloat(item.getTitleSize())); /* 标题大小 */
        }

        if (!TextUtils.isEmpty(textColor)) {
            int color = Color.parseColor(textColor);
            holder.titleView.setTextColor(color);
        }

        holder.titleView.setGravity(Gravity.CENTER);

        holder.titleView.setText(item.getTitle());/* 标题 */

        // A new listener replaces the old one on every bind, so a recycled holder reports the item
        // now bound to it.
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.menuItemClick(item);
                }
            }
        });
        // Only the divider view gets this color, not the whole row.
        if (!TextUtils.isEmpty(backgroundColor)) {
            int color = Color.parseColor(backgroundColor);
            holder.dividerView.setBackgroundColor(color);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        View dividerView;

        View clickableView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // The title id comes from a different R class than the other two ids, so top_menu_item
            // must contain a view with that id.
            titleView = itemView.findViewById(com.momo.weimo.R.id.text);
            dividerView = itemView.findViewById(R.id.ivDivider);
            clickableView = itemView.findViewById(R.id.rlView);


        }


    }

}
