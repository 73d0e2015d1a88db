package com.evvolin.prirozo2.utils;

/** Pop-up lists: the wallet list (WalletPopupWindow) tells its caller what the user picked. */
public class CommmonPopWindow {

    /** What the user picked in a pop-up list, or that it closed. */
    public interface UserClickListener {
        void getUserPosition(int position);

        void onDismissL();
    }
}
