/*
 * Builds a plain vertical RecyclerView in code, with no layout file, and fills it from the
 * backend's other-apps list. A tap opens the row's link through the system view action. The
 * request starts once in each onCreateView. The adapter begins empty and gets the apps appended
 * when the reply comes.
 */
package com.dranenex.appzonna.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dranenex.appzonna.adapter.AdapterOtherApps;
import com.dranenex.appzonna.callbacks.CallbackOthersApps;
import com.dranenex.appzonna.models.AppModel;
import com.dranenex.appzonna.rests.RestAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The maker's other apps; a tap opens the app's link. */
public class FragmentApps extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty; rows arrive through insertData when the reply comes.
        final AdapterOtherApps adapter = new AdapterOtherApps(new ArrayList<AppModel>(), getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterOtherApps.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AppModel obj, int position, String link, String title) {
                // link is the string the adapter passes for the tapped row; it is handed to
                // whichever app handles a view intent for it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        });
        RestAdapter.createAPI().getOtherApps().enqueue(new Callback<CallbackOthersApps>() {
            @Override
            public void onResponse(Call<CallbackOthersApps> call, Response<CallbackOthersApps> response) {
                // An error status or an unreadable body gives a null body, which is handled like a
                // network failure; the null throwable marks that case.
                if (response.body() != null) {
                    adapter.insertData(response.body().apps);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<CallbackOthersApps> call, Throwable t) {
                // The reply can arrive after the fragment has left its activity; with no activity
                // there is nowhere to show the toast.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Не удалось загрузить приложения", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return recyclerView;
    }
}
