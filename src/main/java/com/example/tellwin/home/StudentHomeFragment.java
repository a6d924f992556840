package com.example.tellwin.home;

import androidx.fragment.app.Fragment;

public class StudentHomeFragment extends Fragment {
}
