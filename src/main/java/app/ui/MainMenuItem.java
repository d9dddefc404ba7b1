package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * One tile of the main menu: a coloured square with an icon, a title bar and, for the mail and
 * video tiles, an unread-count badge. buildMenu lays the tiles out two to a row, filling the
 * screen; an odd last tile takes the whole row.
 */
public class MainMenuItem {

    public final int id;
    public final int backgroundColor;
    public final boolean hasBadge;
    public final int icon;
    public final int titleColor;
    public final String title;
    /** The learn-more tile: text only, no icon. */
    public final boolean learnMore;
    /** What the learn-more tile is about (the product's label). */
    public final String process;
    public final View.OnClickListener listener;

    private TextView badge;
    private int badgeCount;

    public MainMenuItem(int id, int backgroundColor, boolean hasBadge, int icon, int titleColor, String title,
                        View.OnClickListener listener) {
        this(id, backgroundColor, hasBadge, icon, titleColor, title, false, null, listener);
    }

    public MainMenuItem(int id, int backgroundColor, boolean hasBadge, int icon, int titleColor, String title,
                        boolean learnMore, String process, View.OnClickListener listener) {
        this.id = id;
        this.backgroundColor = backgroundColor;
        this.hasBadge = hasBadge;
        this.icon = icon;
        this.titleColor = titleColor;
        this.title = title;
        this.learnMore = learnMore;
        this.process = process;
        this.listener = listener;
    }

    /** Shows the count on the tile's badge; zero or less hides it. */
    public void setBadgeCount(int count) {
        badgeCount = count;
        if (badge != null) {
            badge.setText(String.valueOf(count));
            badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    private View createView(Activity activity) {
        FrameLayout tile = new FrameLayout(activity);
        tile.setId(id);
        tile.setBackgroundColor(ContextCompat.getColor(activity, backgroundColor));
        tile.setOnClickListener(listener);
        tile.setClickable(true);

        int padding = dp(activity, 8);
        if (icon != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource(icon);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(activity, 72), dp(activity, 72), Gravity.CENTER);
            params.bottomMargin = dp(activity, 24);
            tile.addView(image, params);
        }

        TextView label = new TextView(activity);
        label.setText(title);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setGravity(Gravity.CENTER);
        label.setPadding(padding, padding, padding, padding);
        label.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        tile.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, learnMore ? Gravity.CENTER : Gravity.BOTTOM));

        if (hasBadge) {
            badge = new TextView(activity);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(activity, 24));
            badge.setPadding(padding / 2, 0, padding / 2, 0);
            badge.setBackgroundColor(Color.RED);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            params.setMargins(padding, padding, padding, padding);
            tile.addView(badge, params);
            setBadgeCount(badgeCount);
        }
        return tile;
    }

    /** The menu for the items, or null when there are none. */
    public static ViewGroup buildMenu(Activity activity, List items) {
        if (activity == null || items == null || items.isEmpty()) {
            return null;
        }
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int gap = dp(activity, 2);
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            if (i % 2 == 0) {
                row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                menu.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, gap, gap, gap);
            row.addView(((MainMenuItem) items.get(i)).createView(activity), params);
        }
        return menu;
    }

    private static int dp(Activity activity, int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
