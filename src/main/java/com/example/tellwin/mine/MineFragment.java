package com.example.tellwin.mine;

import androidx.fragment.app.Fragment;

public class MineFragment extends Fragment {
}
