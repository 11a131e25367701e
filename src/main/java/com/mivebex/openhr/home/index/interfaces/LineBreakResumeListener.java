package com.mivebex.openhr.home.index.interfaces;

public interface LineBreakResumeListener {
    /**
     * Receives the position of the clicked resume label and the kind its layout was given.
     */
    void onResumeLabelClickListener(int position,int kind);
}
