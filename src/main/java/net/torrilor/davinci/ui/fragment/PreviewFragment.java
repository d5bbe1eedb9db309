package net.torrilor.davinci.ui.fragment;

import androidx.fragment.app.Fragment;

public class PreviewFragment extends Fragment {
}
