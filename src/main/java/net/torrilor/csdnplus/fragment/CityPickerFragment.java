/*
 * Shows a full-height bottom dialog that lists cities, with a side letter index, a search box and
 * the located city pinned first. onViewCreated sizes the window, then initViews loads every city
 * from CityDataUtils, prepends locatedCity, and hands the same list to the adapter and to the
 * index item decoration. That decoration must be the recycler's first, because later code fetches
 * it by index 0. Typing filters through CityDataUtils.searchCities and swaps the data in both the
 * decoration and the adapter, and clearing the box restores the full list. Tapping a city forwards
 * it to the registered listener and dismisses the dialog, while the side index scrolls to the
 * first row whose codeNamePy equals the chosen index string.
 */
package net.torrilor.csdnplus.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.CityBean;
import net.torrilor.csdnplus.dataviews.CitySideIndexBar;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.CityAdapter;
import net.torrilor.csdnplus.utils.CityIndexItemDecoration;
import net.torrilor.roundview.RoundTextView;

import unnamed.ScreenUtils;
import unnamed.KeyboardUtils;
import unnamed.OnCityClickListener;
import unnamed.CityDataUtils;
import unnamed.StringUtils;

public class CityPickerFragment extends DialogFragment implements CitySideIndexBar.OnIndexChangedListener {
    public ImageView backImage;
    public RecyclerView cityRecycler;
    public CitySideIndexBar sideIndexBar;
    public RoundTextView indexHintView;
    public EditText searchEdit;
    public CSDNEmptyView emptyView;
    public CityAdapter cityAdapter;
    public TextView searchButton;

    public LinearLayoutManager layoutManager;

    public View rootView;

    /**
     * setLocatedCity copies values into this same object, which initViews puts at index 0 of
     * cities, so the first row shows whatever this object holds when it is rendered.
     */
    public CityBean locatedCity = new CityBean(true);

     /**
      * Filled by adjustWindow from the real display metrics.
      */
     public int screenHeight;

    public int screenWidth;

     /**
      * Optional; city taps are forwarded only when it is set.
      */
     public OnCityClickListener cityClickListener;

     /**
      * Full list with locatedCity first. It is restored whenever the search box is cleared.
      */
     public List<CityBean> cities = new ArrayList<>();

     public static CityPickerFragment newInstance() {
        return new CityPickerFragment();
    }

     @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CityPickerStyle);
    }

     @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initViews looks up its views from it rather than from the
        // onViewCreated argument.
        this.rootView = inflater.inflate(R.layout.fragment_city_picker, container, false);

         return this.rootView;
    }

     @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Focus is removed and the keyboard hidden so that neither stays after the dialog is
        // dismissed.
        this.searchEdit.setFocusable(false);
        this.searchEdit.clearFocus();
        KeyboardUtils.hideSoftInput(this.searchEdit);
    }

     @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ASMProbeHelp.getInstance().trackOnHiddenChanged(this, hidden, false);
    }

     @Override
    public void onResume() {
        super.onResume();
        ASMProbeHelp.getInstance().trackFragmentResume(this, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

     @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ASMProbeHelp.getInstance().trackFragmentSetUserVisibleHint(this, isVisibleToUser, false);
    }

     @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The window is sized before the views are set up. When getDialog returns null,
        // adjustWindow only records the screen size.
        adjustWindow();

        super.onViewCreated(view, savedInstanceState);

        this.initViews();

        ASMProbeHelp.getInstance().onFragmentViewCreated(this, view, savedInstanceState, false);
    }

     public final void initViews() {
        this.backImage = this.rootView.findViewById(R.id.img_back);
        this.cityRecycler = this.rootView.findViewById(R.id.recycle_city);
        this.sideIndexBar = this.rootView.findViewById(R.id.view_city_side_index_bar);
        this.indexHintView = this.rootView.findViewById(R.id.tv_index_hint);
        this.searchEdit = this.rootView.findViewById(R.id.edit_search);
        this.emptyView = this.rootView.findViewById(R.id.view_empty);
        this.searchButton = this.rootView.findViewById(R.id.tv_city_search);

        this.emptyView.setOnRefreshEnable(false);
        this.emptyView.setVisibility(View.GONE);

        this.layoutManager = new LinearLayoutManager(this.getContext());

        this.cityRecycler.setLayoutManager(this.layoutManager);

        // initViews adds to cities without clearing the list, so it relies on running only once
        // per instance.
        List<CityBean> allCities = CityDataUtils.getAllCities();
        this.cities.addAll(allCities);
        this.cities.add(0, this.locatedCity);

        // Added as the first decoration. The text watcher and filterCities cast
        // getItemDecorationAt(0) to CityIndexItemDecoration, so this decoration must stay at index
        // 0.
        this.cityRecycler.addItemDecoration(new CityIndexItemDecoration(this.getContext(), this.cities));

        this.cityAdapter = new CityAdapter(this.getContext(), this.cities);

        this.cityRecycler.setAdapter(this.cityAdapter);

        // setOverlayTextView returns the bar, which allows the chained call; this fragment
        // receives onIndexChanged.
        this.sideIndexBar.setOverlayTextView(this.indexHintView).setOnIndexChangedListener(this);
        this.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        this.cityAdapter.setOnCityClickListener(new OnCityClickListener() {
            @Override
            public void onCityClick(CityBean city) {
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(city);
                }

                dismiss();
            }
        });

        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides the empty view and restores the full list in both the
                // decoration and the adapter. Any non-empty text filters at once, on every change.
                if (StringUtils.isEmpty(s)) {
                    emptyView.setVisibility(View.GONE);
                    ((CityIndexItemDecoration) cityRecycler.getItemDecorationAt(0)).setDatas(cities);
                    cityAdapter.setDatas(cities);
                } else {
                    filterCities(s.toString());
                }
            }
        });

        this.searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button filters only when there is text, because the watcher already handles
                // an empty box.
                if (StringUtils.isNotEmpty(searchEdit.getText())) {
                    filterCities(searchEdit.getText().toString());
                }

                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });
    }

     /**
     * 调整窗口大小
     */
    public final void adjustWindow() {
        Dialog dialog = this.getDialog();

         // 窗口大小
        DisplayMetrics displayMetrics = new DisplayMetrics();

         // getActivity must be non-null here. The real metrics include the system bar areas, so
         // the height set below subtracts the status bar; for example, a 2400-pixel display with
         // an 80-pixel status bar gives a window 2320 pixels high.
         this.getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

         this.screenHeight = displayMetrics.heightPixels;

         this.screenWidth = displayMetrics.widthPixels;

         if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // ADJUST_PAN shifts the window rather than resizing it when the keyboard opens.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                //底部显示
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(this.screenWidth, this.screenHeight - ScreenUtils.getStatusBarHeight(this.getActivity()));
            }
        }
    }

     /**
     * 过滤城市信息
     *
      */
    public final void filterCities(String search) {
        List<CityBean> datas = CityDataUtils.searchCities(search);

        // When nothing matches, the adapter keeps its previous data and only the empty view is
        // made visible.
        if (datas.size() > 0) {
            emptyView.setVisibility(View.GONE);
            ((CityIndexItemDecoration) this.cityRecycler.getItemDecorationAt(0)).setDatas(datas);
            cityAdapter.setDatas(datas);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showNoData();
        }
    }

     /**
     * 设置定位的城市信息
     */
    public void setLocatedCity(CityBean city) {
        // A null city is ignored. Because the pinyin field gets a fixed prefix, the located row
        // never equals a plain index string in onIndexChanged.
        if (city != null) {
            this.locatedCity.CodeNameCn = city.CodeNameCn;
            this.locatedCity.codeid = city.codeid;
            this.locatedCity.codeNamePy = "定位 " + city.codeNamePy;
        }
    }

     public void setOnCityClickListener(OnCityClickListener callback) {
        this.cityClickListener = callback;
    }

     @Override
    public void onIndexChanged(String s, int n) {
        if (this.cityAdapter != null) {
            List datas = this.cityAdapter.getDatas();

             if (datas != null && !datas.isEmpty()) {
                // An empty index string does nothing.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                 int size = datas.size();

                 // Scans the adapter's current data, which may be a filtered list, and scrolls the
                 // first match to the top with offset 0. For example, if the first "B" city is at
                 // row 37, row 37 moves to the top. When nothing matches, the position is left
                 // unchanged.
                 for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(s, ((CityBean) datas.get(i)).codeNamePy)) {
                        if (this.layoutManager != null) {
                            // 滚动到指定位置
                            this.layoutManager.scrollToPositionWithOffset(i, 0);

                             return;
                        }
                    }
                }
            }
        }
    }
}
