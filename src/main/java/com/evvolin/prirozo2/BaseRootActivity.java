package com.evvolin.prirozo2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the sign-in side screens (web and student sign-in, password reset), which lay out
 * their own views.
 */
public class BaseRootActivity extends AppCompatActivity {
}
