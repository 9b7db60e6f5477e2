/*
 * Holds the multi-select state of the grouped media view as LiveData: the chosen items, their
 * summed size and the current view style. The add and remove methods keep three structures in
 * step: the ordered selectedItems list, the selectedSet used for membership tests, and the running
 * selectedSize. They publish the list and size after a change. The download and delete actions
 * pass a copy of the selection to the media manager, then clear it through
 * removeSelectedItems(null) and return the style to VIEW_STYLE_NORMAL. Calls belong on the main
 * thread, since they use LiveData.setValue.
 */
package com.briritor.palm.view.media.model;

import androidx.annotation.IntDef;
import androidx.lifecycle.MutableLiveData;

import com.briritor.palm.media.MediaManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GroupedModel extends BaseModel {
    private static final Logger LOG = LoggerFactory.getLogger(GroupedModel.class);

    public static final int VIEW_STYLE_NORMAL = 1;
    public static final int VIEW_STYLE_SELECT = 2;
    public static final int VIEW_STYLE_TYPE = 3;

    private final MutableLiveData<Integer> viewStyle;
    private final MutableLiveData<ArrayList<MediaManager.Item>> selectedItems;
    private final MutableLiveData<Long> selectedSize;

    /**
     * Mirror of the selectedItems list that answers selectedItemsContains in constant time; every
     * add and remove updates both so they hold the same items.
     */
    private final HashSet<MediaManager.Item> selectedSet;

    public GroupedModel() {
        super();
        // Starts in normal style with an empty selection of size 0, so the getValue null checks
        // below pass from the first call.
        viewStyle = new MutableLiveData<>(VIEW_STYLE_NORMAL);
        selectedItems = new MutableLiveData<>(new ArrayList<>());
        selectedSize = new MutableLiveData<>(0L);
        selectedSet = new HashSet<>();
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

    /**
     * Adds one item if it is not already selected; e.g. selecting items of size 100 then 250
     * leaves selectedSize at 350, and selecting the 100 item again changes nothing.
     */
    public void appedSelectedItem(MediaManager.Item item) {
        ArrayList<MediaManager.Item> newItems = selectedItems.getValue();
        Long newSize = selectedSize.getValue();
        if (item != null && newItems != null && newSize != null) {
            if (!selectedItemsContains(item)) {
                newItems.add(item);

                selectedSet.add(item);
                newSize += item.getSize();

                // The list was changed in place, and setValue with the same instance still
                // notifies observers, which is what makes the add visible.
                selectedItems.setValue(newItems);
                selectedSize.setValue(newSize);
            }
        }
    }

    /**
     * Bulk form of appedSelectedItem: duplicates inside the array are skipped too, since each item
     * enters selectedSet as it is added, and list and size are published once after the loop even
     * if no item was new.
     */
    public void appedSelectedItems(MediaManager.Item[] items) {
        ArrayList<MediaManager.Item> newItems = selectedItems.getValue();
        Long newSize = selectedSize.getValue();
        if (items != null && items.length > 0 && newItems != null && newSize != null) {
            for (MediaManager.Item item : items) {
                if (!selectedItemsContains(item)) {
                    newItems.add(item);

                    selectedSet.add(item);
                    newSize += item.getSize();
                }
            }
            selectedItems.setValue(newItems);
            selectedSize.setValue(newSize);
        }
    }

    /**
     * Finds the item in the list with indexOf, which uses equals, and subtracts its size; e.g.
     * with 350 selected, removing the 100 item leaves 250. An item not in the list is ignored.
     */
    public void removeSelectedItem(MediaManager.Item item) {
        ArrayList<MediaManager.Item> newItems = selectedItems.getValue();
        Long newSize = selectedSize.getValue();
        if (item != null && newItems != null && newSize != null) {
            int index = newItems.indexOf(item);
            if (-1 != index) {
                newItems.remove(index);

                selectedSet.remove(item);
                newSize -= item.getSize();

                selectedItems.setValue(newItems);
                selectedSize.setValue(newSize);
            }
        }
    }

    /**
     * With a non-empty array, removes each listed item that is selected and publishes once. With
     * null or an empty array, clears the whole selection: a fresh empty list replaces the old one
     * and the size resets to 0, each published only if it was not already empty or zero.
     */
    public void removeSelectedItems(MediaManager.Item[] items) {
        ArrayList<MediaManager.Item> newItems = selectedItems.getValue();
        Long newSize = selectedSize.getValue();
        if (newItems != null && newSize != null) {
            if (items != null && items.length > 0) {
                for (MediaManager.Item item : items) {
                    int index = newItems.indexOf(item);
                    if (-1 != index) {
                        newItems.remove(index);

                        selectedSet.remove(item);
                        newSize -= item.getSize();
                    }
                }
                selectedItems.setValue(newItems);
                selectedSize.setValue(newSize);
            } else {
                if (!newItems.isEmpty()) {
                    selectedItems.setValue(new ArrayList<>());

                    selectedSet.clear();
                }
                if (0 != newSize) {
                    selectedSize.setValue(0L);
                }
            }
        }
    }

    public boolean selectedItemsContains(MediaManager.Item item) {
        boolean result = false;
        if (item != null) {
            result = selectedSet.contains(item);
        }
        return result;
    }

    /**
     * True only when the array is non-empty and every element is selected; null or empty returns
     * false, and a null element fails because the single-item form returns false for null.
     */
    public boolean selectedItemsContains(MediaManager.Item[] items) {
        boolean result = false;
        if (items != null && items.length > 0) {
            result = true;
            for (MediaManager.Item item : items) {
                if (!selectedItemsContains(item)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sends the selection as download type 1, the only type whose totals MainModel publishes;
     * toArray copies the list into a new array before the selection is cleared.
     */
    public void startDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        mediaMng.startDownload(1,
                               items != null ? items.toArray(new MediaManager.Item[0]) :
                                       null);

        // Clearing afterwards leaves nothing selected and the style back at normal, the same
        // ending the other actions below share.
        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void suspendDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        mediaMng.suspendDownload(1,
                                 items != null ? items.toArray(new MediaManager.Item[0]) :
                                         null);

        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void resumeDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        mediaMng.resumeDownload(1,
                                items != null ? items.toArray(new MediaManager.Item[0]) :
                                        null);

        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    public void stopDownload() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        mediaMng.stopDownload(1,
                              items != null ? items.toArray(new MediaManager.Item[0]) : null);

        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    /**
     * Deletes the selection with the same copy, clear and reset sequence as the download actions.
     */
    public void startDelete() {
        ArrayList<MediaManager.Item> items = selectedItems.getValue();
        mediaMng.startDelete(items != null ? items.toArray(new MediaManager.Item[0]) : null);

        removeSelectedItems(null);
        viewStyle.setValue(VIEW_STYLE_NORMAL);
    }

    /**
     * Only forwards the stop; selection and view style are left as they are.
     */
    public void stopDelete() {
        mediaMng.stopDelete();
    }

    /**
     * Limits annotated ints to the three view-style constants at compile time; SOURCE retention
     * keeps the annotation out of the class file.
     */
    @IntDef({VIEW_STYLE_NORMAL, VIEW_STYLE_SELECT, VIEW_STYLE_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewStyle {

    }
}
