/*
 * Shows the current user's past push messages in a list. When the network is available, onCreate
 * calls ReadMyPushMessage, which builds the request URL and starts ReadMyPushMessage_AsyncTask.
 * That task downloads the JSON off the UI thread, and in onPostExecute it turns each _MyPushData
 * entry into a map added to mylist. ListViewAdapter then renders each map as one row of date,
 * title and message.
 */
package kr.ac.privemex.bul;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPushList extends Activity implements View.OnClickListener
{
    private ListView listview;
    private ListViewAdapter mAdapter;
    private ArrayList<HashMap<String, Object>> mylist;

	LCCommon LC = new LCCommon();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LC.MenuSetting(MyPushList.this);
		
		//ACTLIST에 추가해주기
		Main.actList.add(MyPushList.this);
		// After this activity is added to the shared Main.actList, the helper's actLists field is
		// pointed at that same list object.
		LC.actLists=Main.actList;
		
		Button homeBtn = (Button) this.findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(this);

        listview = (ListView) findViewById(android.R.id.list);
        mylist = new ArrayList<HashMap<String, Object>>();
        
		// When offline, only a toast is shown; mylist stays empty and no adapter is set.
		if (!LC.GetNetworkInfo(MyPushList.this))
		{
			Toast.makeText(this, "네트워크 연결상태를 확인해주세요", Toast.LENGTH_LONG).show();
		}else{
            ReadMyPushMessage();
        }
	}

    private void ReadMyPushMessage(){
        String libraryUrl=((LibtechGlobal)getApplicationContext()).GLOBAL_LIBRARY_URL;
        String Param = "/PushService/GetMyPushMessage";
        // The user id goes through GetSpongeEncryptString and then TxtEncoder, the same form the
        // unencrypted login path uses.
        String URL = libraryUrl+Param+"?Userid="+ LC.TxtEncoder(LC.GetSpongeEncryptString(LC.GetUserRead(MyPushList.this, "userid")));
        new ReadMyPushMessage_AsyncTask().execute(URL);
    }
    public class ListViewAdapter extends BaseAdapter
    {
        private List<HashMap<String, Object>> mData = new ArrayList<HashMap<String,Object>>();
        public ListViewAdapter(Context mContext, List<HashMap<String, Object>> data)
        {
            mData = data;
        }

        @Override
        public int getCount()
        {
            return mData.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, not the row's map.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Each call inflates a fresh row and fills its three text views from the l_date,
            // l_title and l_message keys set in onPostExecute. Those values are Strings, so the
            // CharSequence casts hold.
            View view = getLayoutInflater().inflate(R.layout.pushmsglistview, parent, false);
            TextView mDateText = (TextView) view.findViewById(R.id.text_pushDate);
            TextView mTitleText = (TextView) view.findViewById(R.id.text_pushtitle);
            TextView mMessageText = (TextView) view.findViewById(R.id.text_pushmessage);

            mDateText.setText((CharSequence) mData.get(position).get("l_date"));
            mTitleText.setText((CharSequence) mData.get(position).get("l_title"));
            mMessageText.setText((CharSequence) mData.get(position).get("l_message"));

            return view;
        }
    }
    private class ReadMyPushMessage_AsyncTask extends AsyncTask<String, Integer, JSONObject> {
        /**
         * Holds the result across the try block. It stays null when the download throws, and
         * onPostExecute treats that as a network failure.
         */
        JSONObject jsonobject = null;

        @Override
        protected JSONObject doInBackground(String... strurl) {
            try {
                jsonobject = new JSONmethod().downloadUrl(strurl[0],MyPushList.this);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return jsonobject;
        }

        protected void onPostExecute(JSONObject result) {
            if (result!=null) {
                try {
                    JSONArray jArray = result.getJSONArray("_MyPushData");
                    if (jArray != null) {
                        for (int i = 0; i < jArray.length(); i++) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            JSONObject json_data = jArray.getJSONObject(i);
                            // PushStringId must have at least 16 characters: the first 16 are kept
                            // and each 시 becomes a colon. A shorter value throws
                            // StringIndexOutOfBoundsException, which the JSONException handler
                            // does not catch.
                            String reg_date = json_data.getString("PushStringId").substring(0,16).replace("시",":");
                            String PushTitle = json_data.getString("PushStringTitle");
                            String PushMessage = json_data.getString("PushStringMessage");

                            map.put("l_date", reg_date);
                            map.put("l_title", PushTitle);
                            map.put("l_message", PushMessage);

                            mylist.add(map);
                        }

                        // The new adapter wraps mylist itself rather than a separate list of rows.
                        mAdapter = new ListViewAdapter(MyPushList.this, mylist);
                        mAdapter.notifyDataSetChanged();
                        listview.setAdapter(mAdapter);
                    }
                } catch (JSONException e) {
                    // A missing _MyPushData array or a missing field in any entry lands here.
                    // Entries added before the failure stay in mylist, but no adapter is set.
                    Log.e("log_tag", "Error parsing data "+e.toString());
                    Toast.makeText(MyPushList.this," 모바일 또는 서버 네트워크의 연결상태가 좋지 않습니다.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(MyPushList.this," 모바일 또는 서버 네트워크의 연결상태가 좋지 않습니다.", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
	// 메뉴 클릭 Event
	@Override
	public void onClick(View v)
	{
		final int id = v.getId();
		
		// Only the home button is handled; it closes this screen.
		if (id == R.id.homeBtn)
			finish();
	}
	
}
