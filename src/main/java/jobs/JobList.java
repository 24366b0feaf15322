package jobs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JobList
implements Serializable {

    private final List items = new ArrayList();
    private int totalCount;

    public JobList(int totalCount) {
        this.totalCount = totalCount;
    }

    public void add(JobPosting job) {
        items.add(job);
    }

    /**
     * Copies up to count items from offset, stopping at the list end, so an offset past the end
     * gives an empty slice with the same totalCount.
     */
    public JobList slice(int offset, int count) {
        JobList slice = new JobList(totalCount);
        for (int i = offset; i < offset + count && i < items.size(); ++i) {
            slice.items.add(items.get(i));
        }
        return slice;
    }

    /**
     * Returns the backing list itself, so changes made through it change this JobList.
     */
    public List getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
