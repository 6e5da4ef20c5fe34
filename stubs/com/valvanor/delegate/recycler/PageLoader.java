// Stand-in for the maker's library com.valvanor: the paging state of a list (next page, offset, page size, total).
package com.valvanor.delegate.recycler;

public class PageLoader {

    public static final int FIRST_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 20;

    private int pageSize = DEFAULT_PAGE_SIZE;
    private int loadedPage;
    private int loadedCount;
    private int totalCount;
    private boolean hasMore = true;
    private boolean loading;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getNextPage(boolean first) {
        return first ? FIRST_PAGE : loadedPage + 1;
    }

    public int getNextOffset(boolean first) {
        return first ? 0 : loadedCount;
    }

    /** Records a page that arrived with count items; total is the server's count, 0 if it sent none. */
    public void onPageLoaded(boolean first, int count, int total) {
        loadedPage = first ? FIRST_PAGE : loadedPage + 1;
        loadedCount = first ? count : loadedCount + count;
        totalCount = total > 0 ? total : loadedCount;
        hasMore = total > 0 ? loadedCount < total : count >= pageSize;
    }

    /** Records items given without a request: they are the whole list. */
    public void onItemsSet(int count) {
        loadedPage = FIRST_PAGE;
        loadedCount = count;
        totalCount = count;
        hasMore = false;
    }

    /** The number of items of the whole list, as far as it is known. */
    public int getTotalCount() {
        return totalCount;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    void setLoading(boolean loading) {
        this.loading = loading;
    }
}
