/*
 * Holds strings passed as varargs; toArray returns that same array, not a copy.
 */
package com.mivebex.openhr.mvp.item;

public class Content {
    private String[] contents;
    public Content(String... contents){
        this.contents = contents;
    }

    public String[] toArray(){
        return contents;
    }
}
