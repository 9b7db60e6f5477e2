// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize): the design size a page asks to be scaled to.
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** true to scale against the screen width, false against the height. */
    boolean isBaseOnWidth();

    /** The design size, in dp, of the side isBaseOnWidth picks. */
    float getSizeInDp();
}
