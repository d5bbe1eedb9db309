package net.torrilor.view.zxing.activity;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
}
