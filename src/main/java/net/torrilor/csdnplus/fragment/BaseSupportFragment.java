package net.torrilor.csdnplus.fragment;

import androidx.fragment.app.Fragment;

public class BaseSupportFragment extends Fragment {
}
