/*
 * Tracks a multi-selection of media items and a running sum of their sizes, and hands that
 * selection to the media manager for batch download and delete actions. The LiveData list and the
 * HashSet mirror hold the same items: the list keeps order for observers and the set answers
 * containment checks. Each add or remove updates both, along with the size sum, before publishing.
 * Each batch action snapshots the list into an array, passes it on, then clears the selection and
 * returns the view style to normal.
 */
package com.briritor.gh4.view.media.model;

import androidx.annotation.IntDef;
import androidx.lifecycle.MutableLiveData;

import com.briritor.gh4.media.MediaManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GroupedModel extends BaseModel {

    private static final Logger LOG = LoggerFactory.getLogger(GroupedModel.class);

    @IntDef({
            VIEW_STYLE_NORMAL,
            VIEW_STYLE_SELECT,
            VIEW_STYLE_TYPE,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {
    }

    public static final int VIEW_STYLE_NORMAL = 1;
    public static final int VIEW_STYLE_SELECT = 2;
    public static final int VIEW_STYLE_TYPE   = 3;

                        /**
                         * View style starts at normal, the selection starts as an empty list and
                         * the size sum starts at 0.
                         */
                        private final MutableLiveData<Integer>                      viewStyle = new MutableLiveData<>(VIEW_STYLE_NORMAL);
                        private final MutableLiveData<ArrayList<MediaManager.Item>> selectedItems = new MutableLiveData<>(new ArrayList<>());
                        private final MutableLiveData<Long>                         selectedSize  = new MutableLiveData<>(0L);
                        /**
                         * Mirrors selectedItems so that selectedItemsContains does not scan the
                         * list. It is never published to observers.
                         */
                        private final HashSet<MediaManager.Item>                    selectedSet   = new HashSet<>();

    public GroupedModel() {
    }

    public MutableLiveData<Integer> getViewStyle() {
        return viewStyle;
    }

    public MutableLiveData<ArrayList<MediaManager.Item>> getSelectedItems() {
        return selectedItems;
    }

    public MutableLiveData<Long> getSelectedSize() {
        return selectedSize;
    }

    public void appedSelectedItem(MediaManager.Item item) {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        Long size = selectedSize.getValue();
        // If the item is null, or either LiveData holds null, nothing changes. Adding an item that
        // is already selected is a no-op, so the size sum is never counted twice. Example: with a
        // sum of 100, adding an item of size 50 gives 150, and adding it again leaves 150.
        if (null != item && null != items && null != size) {
            if (selectedItemsContains(item)) return;
            items.add(item);
            selectedSet.add(item);
            size += item.getSize();
            // The same list object is re-set after the in-place add so that observers are notified
            // of the change.
            selectedItems.setValue(items);
            selectedSize.setValue(size);
        }
    }

    public void appedSelectedItems(MediaManager.Item[] src) {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        Long size = selectedSize.getValue();
        // A null or empty array, or a null LiveData value, changes nothing.
        if (null != src && 0 < src.length && null != items && null != size) {
            for (MediaManager.Item o : src) {
                // The set is updated inside the loop, so a duplicate within src is also skipped.
                // Example: {a, a} with a of size 10 adds a once and raises the sum by 10.
                if (selectedItemsContains(o)) continue;
                items.add(o);
                selectedSet.add(o);
                size += o.getSize();
            }
            // Publishes once after the loop, even when every item was already selected.
            selectedItems.setValue(items);
            selectedSize.setValue(size);
        }
    }

    public void removeSelectedItem(MediaManager.Item item) {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        Long size = selectedSize.getValue();
        if (null != item && null != items && null != size) {
            // indexOf matches by equals. An item that is not in the list returns early and leaves
            // the size sum untouched. Example: a sum of 150 minus a removed item of size 50 gives
            // 100.
            int index = items.indexOf(item);
            if (-1 == index) return;
            items.remove(index);
            selectedSet.remove(item);
            size -= item.getSize();
            selectedItems.setValue(items);
            selectedSize.setValue(size);
        }
    }

    public void removeSelectedItems(MediaManager.Item[] src) {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        Long size = selectedSize.getValue();
        if (null != items && null != size) {
            if (null != src && 0 < src.length) {
                for (MediaManager.Item o : src) {
                    // Items that are not selected are skipped. The list and sum are published once
                    // after the loop.
                    int index = items.indexOf(o);
                    if (-1 == index) continue;
                    items.remove(index);
                    selectedSet.remove(o);
                    size -= o.getSize();
                }
                selectedItems.setValue(items);
                selectedSize.setValue(size);
            } else {
                // no items given: clear the whole selection
                if (! items.isEmpty()) {
                    // A fresh list is published rather than clearing the old one in place. Both
                    // resets happen only when needed, so an already empty selection sends no
                    // notifications.
                    selectedItems.setValue(new ArrayList<>());
                    selectedSet.clear();
                }
                if (0 != size) {
                    selectedSize.setValue(0L);
                }
            }
        }
    }

    public boolean selectedItemsContains(MediaManager.Item item) {
        return null != item && selectedSet.contains(item);
    }

    public boolean selectedItemsContains(MediaManager.Item[] src) {
        // Returns true only for a non-empty array whose every item is selected, and stops at the
        // first miss. Example: {a, b} with only a selected gives true, then false, so the result
        // is false. A null or empty array gives false.
        boolean flag = false;
        if (null != src && 0 < src.length) {
            for (MediaManager.Item o : src) {
                flag = selectedItemsContains(o);
                if (! flag) break;
            }
        }
        return flag;
    }

    public void startDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        // The array is built before removeSelectedItems(null) replaces the list, so the manager
        // receives the items that were selected. With a null list, null is passed on.
        MediaManager.Item[] src = null == items ? null : items.toArray(new MediaManager.Item[0]);
        mediaMng.startDownload(1, src);
        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void suspendDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        MediaManager.Item[] src = null == items ? null : items.toArray(new MediaManager.Item[0]);
        // Same snapshot, clear and reset sequence as startDownload, with kind 1 passed to the
        // suspend call.
        mediaMng.suspendDownload(1, src);
        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void resumeDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        MediaManager.Item[] src = null == items ? null : items.toArray(new MediaManager.Item[0]);
        mediaMng.resumeDownload(1, src);
        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void stopDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        MediaManager.Item[] src = null == items ? null : items.toArray(new MediaManager.Item[0]);
        mediaMng.stopDownload(1, src);
        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void startDelete() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        MediaManager.Item[] src = null == items ? null : items.toArray(new MediaManager.Item[0]);
        // Delete takes no kind argument. As with the downloads, the selection is cleared and the
        // style is reset right after handing it over.
        mediaMng.startDelete(src);
        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void stopDelete() {
        // Only forwards to the manager. The selection and view style are left unchanged.
        mediaMng.stopDelete();
    }
}
