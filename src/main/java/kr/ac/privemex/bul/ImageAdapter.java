/*
 * Feeds a menu grid with one cell per label, built new on each request. Each cell shows its label,
 * and a lowercase marker picks the icon, keeps the cell as it is, or hides it. The marker normally
 * comes from menuOptions, but the first time position 4 is built, a stored "enterRow" preference
 * other than "empty" takes its place. The flag field makes that substitution happen only once per
 * adapter. LibraryCode is stored by the constructor.
 */
package kr.ac.privemex.bul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Menu grid adapter. menuNames holds the labels, and menuOptions holds a marker per
 * position such as "notice_true" or "false". The marker array must be at least as long as the
 * label array.
 */
public class ImageAdapter extends BaseAdapter {
    /**
     * Compared after lowercasing, so "Notice_True" works the same as "notice_true".
     */
    private final String[] menuOptions;
    String menuOption = "";
    /**
     * The value 1 means the "enterRow" override has not yet been used. It becomes 2 after its
     * first use and never goes back for this adapter.
     */
    int flag = 1;
    SharedPreference share = new SharedPreference();
    private Context context;
    private final String[] menuNames;
    private String LibraryCode;

    public ImageAdapter(Context context, String[] MenuName,
                        String[] MenuName_option, String LibraryCodeValue) {
        this.context = context;
        this.menuNames = MenuName;
        this.menuOptions = MenuName_option;
        this.LibraryCode = LibraryCodeValue;
    }

    @Override
    public int getCount() {
        // The grid size follows the label array alone, and every position up to this count is then
        // indexed into menuOptions.
        return menuNames.length;
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are offered, so callers have to work from the position or from
        // the cell's views.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView would keep another position's label, icon and visibility, so
        // each cell is made anew.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* get layout from iconview.xml */
        View gridViews = inflater.inflate(R.layout.iconview, null);

        /* set value into textview */
        //메뉴 동적 최초1회
        if (!share.getSharedPreference(context, "enterRow").equals("empty") && flag == 1 && position == 4) {
            // For example, a stored "Lend_True" becomes "lend_true" here, and the first cell built
            // for position 4 shows the lend icon. Later rebuilds of that position read
            // menuOptions[4] instead.
            menuOption = share.getSharedPreference(context, "enterRow").toLowerCase();
            flag = 2;
        } else {
            menuOption = menuOptions[position].toLowerCase();
        }

        TextView textView = gridViews.findViewById(R.id.grid_item_label);
        textView.setText(menuNames[position]);

        TextView textView_gone = gridViews.findViewById(R.id.grid_item_title_gone);
        // The marker actually used is kept in this second TextView, so anything reading the cell
        // later sees the override and not necessarily the array value.
        textView_gone.setText(menuOption);

        /* set image based on selected text */
        ImageView imageView = gridViews.findViewById(R.id.grid_item_image);

        // The checks are separate ifs, but equals allows at most one of them to match. A marker
        // that matches none, other than "false", keeps whatever image the layout gives.
        if (menuOption.equals("intro_true")) {
            imageView.setImageResource(R.drawable.library);
        }
        if (menuOption.equals("guide_true")) {
            imageView.setImageResource(R.drawable.guide);
        }
        if (menuOption.equals("notice_true")) {
            imageView.setImageResource(R.drawable.notice);
        }
        if (menuOption.equals("lend_true")) {
            imageView.setImageResource(R.drawable.lend_book);
        }
        if (menuOption.equals("bookstatus_true")) {
            imageView.setImageResource(R.drawable.book_status);
        }
        if (menuOption.equals("myfolder_true")) {
            imageView.setImageResource(R.drawable.myfolder);
        }
        if (menuOption.equals("wishbook_true")) {
            imageView.setImageResource(R.drawable.wishbook);
        }
        if (menuOption.equals("msg_true")) {
            imageView.setImageResource(R.drawable.msg2);
        }
        if (menuOption.equals("journal_true")) {
            imageView.setImageResource(R.drawable.journal);
        }
        if (menuOption.equals("db_true")) {
            imageView.setImageResource(R.drawable.dbpia);
        }
        if (menuOption.equals("erun_true")) {
            imageView.setImageResource(R.drawable.erun);
        }
        if (menuOption.equals("audiobook_true")) {
            imageView.setImageResource(R.drawable.audio_book);
        }
        if (menuOption.equals("ebook_true")) {
            imageView.setImageResource(R.drawable.ebook);
        }
        if (menuOption.equals("clicker_true")) {
            imageView.setImageResource(R.drawable.clicker);
        }
        if (menuOption.equals("elearn_true")) {
            imageView.setImageResource(R.drawable.cycl_krpia);
        }

        //안보이는 MENU
        if (menuOption.equals("false")) {
            // Only the label and icon are hidden. The cell itself is still returned and still
            // takes its slot in the grid.
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }

        return gridViews;
    }
}
