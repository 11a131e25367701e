package com.mivebex.openhr.home.index.interfaces;

public interface LineBreakResumeListener {
    /**
     * Receives two numbers for the clicked resume label: a code and a string index.
     */
    void onResumeLabelClickListener(int resultCodeNumber,int resultStringNumber);
}
