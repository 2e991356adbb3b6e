// Stand-in for Fragmentation's ISupportFragment: a page that the delegates navigate.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    SupportFragmentDelegate getSupportDelegate();

    /** Called each time the page becomes visible to the user. */
    void onSupportVisible();

    /** Back pressed while this page is on top; false lets the page be popped. */
    boolean onBackPressedSupport();
}
