package kr.ac.privemex.bul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Menu grid adapter. mobileValues holds the labels, and mobileValues_tf holds a marker per
 * position such as "notice_true" or "false". The marker array must be at least as long as the
 * label array.
 */
public class ImageAdapter extends BaseAdapter {
    private final String[] mobileValues_tf;
    String mobile_value_boolean = "";
    int flag = 1;
    SharedPreference share = new SharedPreference();
    private Context context;
    private final String[] mobileValues;
    private String LibraryCode;

    public ImageAdapter(Context context, String[] MenuName,
                        String[] MenuName_option, String LibraryCodeValue) {
        this.context = context;
        this.mobileValues = MenuName;
        this.mobileValues_tf = MenuName_option;
        this.LibraryCode = LibraryCodeValue;
    }

    @Override
    public int getCount() {
        return mobileValues.length;
    }

    @Override
    public Object getItem(int arg0) {
        // Items carry no objects and every id is 0, so callers have to work by position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView would keep another position's label, icon and visibility, so
        // each cell is made anew.
        View gridViews = null;
        if (gridViews == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            gridViews = new View(context);

            /* get layout from iconview.xml */
            gridViews = inflater.inflate(R.layout.iconview, null);

            /* set value into textview */
            //메뉴 동적 최초1회
            if (!share.getSharedPreference(context, "enterRow").equals("empty") && flag == 1 && position == 4) {
                mobile_value_boolean = share.getSharedPreference(context, "enterRow").toLowerCase();
                flag = 2;
                position = 4;
            } else {
                // Lowercasing lets "Notice_TRUE" match "notice_true" below.
                mobile_value_boolean = mobileValues_tf[position].toLowerCase();
            }

            share.getSharedPreference(context, "lancode");

            TextView textView = gridViews.findViewById(R.id.grid_item_label);
            textView.setText(mobileValues[position]);

            TextView textView_gone = gridViews.findViewById(R.id.grid_item_title_gone);
            // The marker is kept in a hidden text view on the cell.
            textView_gone.setText(mobile_value_boolean);

            /* set image based on selected text */
            ImageView imageView = gridViews.findViewById(R.id.grid_item_image);

            // These are exact matches, so at most one applies. A marker not listed leaves the
            // layout's default image.
            if (mobile_value_boolean.equals("intro_true")) {
                imageView.setImageResource(R.drawable.library);
            }
            if (mobile_value_boolean.equals("guide_true")) {
                imageView.setImageResource(R.drawable.guide);
            }
            if (mobile_value_boolean.equals("notice_true")) {
                imageView.setImageResource(R.drawable.notice);
            }
            if (mobile_value_boolean.equals("lend_true")) {
                imageView.setImageResource(R.drawable.lend_book);
            }
            if (mobile_value_boolean.equals("bookstatus_true")) {
                imageView.setImageResource(R.drawable.book_status);
            }
            if (mobile_value_boolean.equals("myfolder_true")) {
                imageView.setImageResource(R.drawable.myfolder);
            }
            if (mobile_value_boolean.equals("wishbook_true")) {
                imageView.setImageResource(R.drawable.wishbook);
            }
            if (mobile_value_boolean.equals("msg_true")) {
                imageView.setImageResource(R.drawable.msg2);
            }
            if (mobile_value_boolean.equals("journal_true")) {
                imageView.setImageResource(R.drawable.journal);
            }
            if (mobile_value_boolean.equals("db_true")) {
                imageView.setImageResource(R.drawable.dbpia);
            }
            if (mobile_value_boolean.equals("erun_true")) {
                imageView.setImageResource(R.drawable.erun);
            }
            if (mobile_value_boolean.equals("audiobook_true")) {
                imageView.setImageResource(R.drawable.audio_book);
            }
            if (mobile_value_boolean.equals("ebook_true")) {
                imageView.setImageResource(R.drawable.ebook);
            }
            if (mobile_value_boolean.equals("clicker_true")) {
                imageView.setImageResource(R.drawable.clicker);
            }
            if (mobile_value_boolean.equals("elearn_true")) {
                imageView.setImageResource(R.drawable.cycl_krpia);
            }

            //안보이는 MENU
            if (mobile_value_boolean.equals("false")) {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
            }
        }

        return gridViews;
    }
}
