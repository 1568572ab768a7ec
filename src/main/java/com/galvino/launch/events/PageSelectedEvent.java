/*
 * Immutable value object carrying one page number, which alone decides equality, hashing and the
 * printed form.
 */
package com.galvino.launch.events;

public final class PageSelectedEvent {
    private final int page;

    public PageSelectedEvent(int currentPage) {
        this.page = currentPage;
    }

    public final int getPage() {
        return page;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PageSelectedEvent)) return false;
        PageSelectedEvent that = (PageSelectedEvent) o;
        return page == that.page;
    }

    @Override
    public int hashCode() {
        // Returning the page directly keeps events that are equal, meaning they share a page, on
        // equal hashes.
        return page;
    }

    @Override
    public String toString() {
        return "TimeSlotPreviousSelectionFlusEvent(currentPage=" + page + ")";
    }
}
