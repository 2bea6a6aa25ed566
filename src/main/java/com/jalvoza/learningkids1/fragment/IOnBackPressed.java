package com.jalvoza.learningkids1.fragment;

/**
 * A fragment that wants Back before its activity does. MainActivity asks the one in
 * relativeLayout_Menu; true means the fragment used the press.
 */
public interface IOnBackPressed {
    boolean onBackPressed();
}
