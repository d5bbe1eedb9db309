/*
 * Builds a scrolling white text view in code and fills it with HTML fetched by a Volley GET
 * request to ApiConfig.BASE_HOST plus "/article/details/1". The request goes on the app-wide queue
 * held on CSDNApp. The view is returned empty, and its text is set later, when the response
 * arrives on the listener.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.utils.Utils;

public class SldingMenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        final TextView textView = new TextView(getActivity());
        textView.setBackgroundColor(Color.WHITE);

        StringRequest stringRequest = new StringRequest(unnamed.ApiConfig.BASE_HOST + "/article/details/1", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Utils.setHtmlToTextView(textView, response);
            }
        }, null);
        CSDNApp.mQueue.add(stringRequest);
        scrollView.addView(textView);
        return scrollView;
    }
}
