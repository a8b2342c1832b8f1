package io.tordenor.core.jackson.view;

/**
 * Stand-in for the maker's Jackson views (io.tordenor core): the views a field is written in.
 */
public interface View {
    interface List extends View {
    }

    interface Page extends View {
    }
}
